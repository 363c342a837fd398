/*
 * Shows a screen with five tabs, each a button above a thin underline view, and one container that
 * holds a fragment per tab. A click on a tab button goes through onClick to selectTab, which
 * recolours the underlines and calls showFragment. showFragment hides every fragment created so
 * far, then adds the chosen one on first use or shows it again later. The five fragment fields are
 * the shared state: they start from fragments the FragmentManager already holds under their
 * class-name tags, so a recreated activity reuses them, and otherwise they are filled lazily. The
 * screen starts on tab one and closes on the back image button or the back key.
 */
package com.obsarex.client.other;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.other.fragment.CompaniesBlockFragment;
import com.obsarex.client.other.fragment.FailInterviewFragment;
import com.obsarex.client.other.fragment.FailOfferFragment;
import com.obsarex.client.other.fragment.MyBlackListFragment;
import com.obsarex.client.other.fragment.OnceInOfficeFragment;
import com.obsarex.util.ActivityCollector;

public class CompaniesBlockActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.btn_companies_block)
    Button companiesBlockBtn;
    @Bind(R.id.btn_companies_block_once_in_office)
    Button onceInOfficeBtn;
    @Bind(R.id.btn_companies_block_fail_offer)
    Button failOfferBtn;
    @Bind(R.id.btn_companies_block_fail_interview)
    Button failInterviewBtn;
    @Bind(R.id.btn_companies_block_fail_blacklist)
    Button failBlacklistBtn;

    @Bind(R.id.view_companies_block_one)
    View oneView;
    @Bind(R.id.view_companies_block_two)
    View twoView;
    @Bind(R.id.view_companies_block_three)
    View threeView;
    @Bind(R.id.view_companies_block_four)
    View fourView;
    @Bind(R.id.view_companies_block_five)
    View fiveView;

    @Bind(R.id.fl_companies_block_container)
    FrameLayout containerFl;

    private static final String TAG = "CompaniesBlockActivity";

    /**
     * Tab positions used by selectTab and showFragment; onClick maps each tab button id to one of
     * them, and any other value falls into the default branches.
     */
    private static final int TAB_ONE = 1;

    private static final int TAB_TWO = 2;

    private static final int TAB_THREE = 3;

    private static final int TAB_FOUR = 4;

    private static final int TAB_FIVE = 5;

    private ActivityCollector activityHelper;

    /**
     * Each field is null until its fragment is found by tag in onCreate or first added in
     * showFragment; hideFragments skips null entries, so only fragments that exist are hidden.
     */
    private CompaniesBlockFragment companiesBlockFragment;
    private OnceInOfficeFragment onceInOfficeFragment;
    private FailOfferFragment failOfferFragment;
    private FailInterviewFragment failInterviewFragment;
    private MyBlackListFragment blackListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run before initView selects tab one: after a recreate the FragmentManager
        // has restored the earlier fragments, and without picking them up here showFragment would
        // add a second copy of the same tab into the container. The tags looked up must stay equal
        // to the tags passed to transaction.add.
        companiesBlockFragment = (CompaniesBlockFragment) getSupportFragmentManager().findFragmentByTag(CompaniesBlockFragment.class.getSimpleName());
        onceInOfficeFragment = (OnceInOfficeFragment) getSupportFragmentManager().findFragmentByTag(OnceInOfficeFragment.class.getSimpleName());
        failOfferFragment = (FailOfferFragment) getSupportFragmentManager().findFragmentByTag(FailOfferFragment.class.getSimpleName());
        failInterviewFragment = (FailInterviewFragment) getSupportFragmentManager().findFragmentByTag(FailInterviewFragment.class.getSimpleName());
        blackListFragment = (MyBlackListFragment) getSupportFragmentManager().findFragmentByTag(MyBlackListFragment.class.getSimpleName());
        super.setContentView(R.layout.activity_companies_block);
        // Binding must follow setContentView, because the binder looks the ids up in the layout
        // just set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Registers with the shared ActivityCollector instance; onDestroy removes it again.
        activityHelper = ActivityCollector.getInstance();
        activityHelper.addActivity(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_companies_block_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Selecting tab one here needs the views bound in onCreate, since selectTab writes to the
        // underline views.
        selectTab(TAB_ONE);
    }

    /**
     * 点击按钮后相应的改变
     */
    private void selectTab(int position) {
        // Clearing first leaves only the chosen underline coloured. Example: with tab two shown, a
        // tap on the fail-offer button calls selectTab(3), which makes all five views transparent,
        // colours threeView and shows the FailOfferFragment. A position outside one to five only
        // clears the highlights and changes no fragment.
        clearTabHighlights();
        switch (position) {
            case TAB_ONE:
                oneView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_companies_block_line_bottom_color));
                showFragment(TAB_ONE);
                break;
            case TAB_TWO:
                twoView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_companies_block_line_bottom_color));
                showFragment(TAB_TWO);
                break;
            case TAB_THREE:
                threeView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_companies_block_line_bottom_color));
                showFragment(TAB_THREE);
                break;
            case TAB_FOUR:
                fourView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_companies_block_line_bottom_color));
                showFragment(TAB_FOUR);
                break;
            case TAB_FIVE:
                fiveView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_companies_block_line_bottom_color));
                showFragment(TAB_FIVE);
                break;
            default:

                break;
        }

    }

    /**
     * 清除tab view中的状态
     */
    private void clearTabHighlights() {
        oneView.setBackgroundColor(Color.TRANSPARENT);
        twoView.setBackgroundColor(Color.TRANSPARENT);
        threeView.setBackgroundColor(Color.TRANSPARENT);
        fourView.setBackgroundColor(Color.TRANSPARENT);
        fiveView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 显示对应位置的fragment，首次显示时添加
     */
    @SuppressLint("CommitTransaction")
    private void showFragment(int position){
        // Hiding and showing go into one transaction, so the old tab disappears and the new one
        // appears in a single step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        switch (position) {
            case TAB_ONE:
                // On first use the fragment is created and added to the container under its class
                // simple name, the same tag onCreate looks up; later selections only show the
                // instance kept in the field, so its state survives tab switches.
                if (companiesBlockFragment == null) {
                    companiesBlockFragment = new CompaniesBlockFragment();
                    transaction.add(R.id.fl_companies_block_container,
                            companiesBlockFragment, CompaniesBlockFragment.class.getSimpleName());
                } else {
                    transaction.show(companiesBlockFragment);
                }
                break;

            case TAB_TWO:
                if (onceInOfficeFragment == null) {
                    onceInOfficeFragment = new OnceInOfficeFragment();
                    transaction.add(R.id.fl_companies_block_container,
                            onceInOfficeFragment, OnceInOfficeFragment.class.getSimpleName());
                } else {
                    transaction.show(onceInOfficeFragment);
                }
                break;

            case TAB_THREE:
                if (failOfferFragment == null) {
                    failOfferFragment = new FailOfferFragment();
                    transaction.add(R.id.fl_companies_block_container,
                            failOfferFragment, FailOfferFragment.class.getSimpleName());
                } else {
                    transaction.show(failOfferFragment);
                }
                break;

            case TAB_FOUR:
                if (failInterviewFragment == null) {
                    failInterviewFragment = new FailInterviewFragment();
                    transaction.add(R.id.fl_companies_block_container,
                            failInterviewFragment, FailInterviewFragment.class.getSimpleName());
                } else {
                    transaction.show(failInterviewFragment);
                }
                break;

            case TAB_FIVE:
                if (blackListFragment == null) {
                    blackListFragment = new MyBlackListFragment();
                    transaction.add(R.id.fl_companies_block_container,
                            blackListFragment, MyBlackListFragment.class.getSimpleName());
                } else {
                    transaction.show(blackListFragment);
                }
                break;

            default:
                break;
        }

        // commitNowAllowingStateLoss runs the transaction at once, so the fields and the
        // FragmentManager agree before the next tap, and it does not throw if the activity state
        // has already been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction){

        // Hides every fragment that exists, including the one about to be shown; showFragment then
        // calls show on that one in the same transaction.
        if (companiesBlockFragment != null) {
            transaction.hide(companiesBlockFragment);
        }

        if (onceInOfficeFragment != null) {
            transaction.hide(onceInOfficeFragment);
        }

        if(failOfferFragment != null){
            transaction.hide(failOfferFragment);
        }

        if(failInterviewFragment != null){
            transaction.hide(failInterviewFragment);
        }

        if(blackListFragment != null){
            transaction.hide(blackListFragment);
        }

    }


    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_companies_block, R.id.btn_companies_block_once_in_office,
            R.id.btn_companies_block_fail_offer, R.id.btn_companies_block_fail_interview,R.id.btn_companies_block_fail_blacklist})
    public void onClick(View view) {
        // The back image button closes the activity; each tab button selects its tab by position.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                break;

            case R.id.btn_companies_block:
                selectTab(TAB_ONE);
                break;

            case R.id.btn_companies_block_once_in_office:
                selectTab(TAB_TWO);
                break;

            case R.id.btn_companies_block_fail_offer:
                selectTab(TAB_THREE);
                break;

            case R.id.btn_companies_block_fail_interview:
               selectTab(TAB_FOUR);
                break;

            case R.id.btn_companies_block_fail_blacklist:
                selectTab(TAB_FIVE);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity here; other keys reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of resume and pause in pairs, bracketing the time this
        // activity is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields; the activity is then removed from the collector, with a
        // null check for the case where onCreate never reached initView.
        super.onDestroy();
        // Unbind all.
        ButterKnife.unbind(this);

        if (activityHelper != null) {
            activityHelper.removeActivity(this);
        }
    }

}
