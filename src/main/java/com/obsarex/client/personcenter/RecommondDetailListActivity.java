/*
 * Shows recommendation records in two tabs, each a fragment in one container, chosen by the
 * header's first two radio buttons. initViews sets up the header, hides the third choice and picks
 * up any fragments the fragment manager already holds by tag, then opens the first tab. showTab
 * hides both fragments, adds the chosen one the first time or shows it after that, and commits at
 * once, so only one tab is visible.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.fragment.CompanyRecommendDetailFragment;
import com.obsarex.client.personcenter.fragment.PersonageRecommendDetailFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * @discription：推荐记录activity
 **/
public class RecommondDetailListActivity extends BaseActivity {
    private static final String TAG = RecommondDetailListActivity.class.getSimpleName();
    /**
     * Tab ids for showTab; any other value hides both fragments and leaves no radio button
     * checked.
     */
    private static final int PERSONAGE_TAB = 1;
    private static final int COMPANY_TAB = 2;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rBtn_header_choose_three_one)
    RadioButton chooseOneRBtn;
    @Bind(R.id.rBtn_header_choose_three_two)
    RadioButton chooseTwoRBtn;
    @Bind(R.id.rBtn_header_choose_three_three)
    RadioButton chooseThreeRBtn;
    @Bind(R.id.rl_header_choose_three_three)
    RelativeLayout chooseThreeRL;

    private ActivityCollector activityCollector;
    private ActivityTransitions transition;
    private ActivityNavigator navigator;

    /**
     * Cached so each fragment is created and added once; later tab switches only hide and show it.
     */
    private PersonageRecommendDetailFragment personageFragment;
    private CompanyRecommendDetailFragment companyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recommond_detail_list);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        transition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_recommond_detail_title);
        // Clears the header action image; the action button has no click route on this screen.
        actionImgBtn.setImageBitmap(null);

        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);

        chooseOneRBtn.setText(R.string.text_recommond_detail_personage_detail);
        chooseTwoRBtn.setText(R.string.text_recommond_detail_company_detail);
        // Only two tabs are used, so the third choice's row is removed from the layout.
        chooseThreeRL.setVisibility(View.GONE);
        FragmentManager fm = this.getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold these fragments
        // under their class names. Reusing them here keeps showTab from adding a second copy into
        // the container.
        personageFragment = (PersonageRecommendDetailFragment) fm.findFragmentByTag(PersonageRecommendDetailFragment.class.getSimpleName());
        companyFragment = (CompanyRecommendDetailFragment) fm.findFragmentByTag(CompanyRecommendDetailFragment.class.getSimpleName());
        //默认选中数据列表
        showTab(PERSONAGE_TAB);
    }

    /**
     * Resets all radio checks and queues hiding of every known fragment. It then checks the chosen
     * button and adds or shows its fragment in the same transaction. For example, the first switch
     * from the personage tab to the company tab hides personageFragment and adds companyFragment.
     */
    private void showTab(int type) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clearTabChecks();
        hideFragments(transaction);
        switch (type) {
            case PERSONAGE_TAB:
                chooseOneRBtn.setChecked(true);
                if (personageFragment == null) {
                    personageFragment = new PersonageRecommendDetailFragment();
                    // The tag must match the one looked up in initViews so a restored fragment is
                    // found again.
                    transaction.add(R.id.fl_recommond_details_container, personageFragment, PersonageRecommendDetailFragment.class.getSimpleName());
                } else {
                    transaction.show(personageFragment);
                }
                break;
            case COMPANY_TAB:
                chooseTwoRBtn.setChecked(true);
                if (companyFragment == null) {
                    companyFragment = new CompanyRecommendDetailFragment();
                    transaction.add(R.id.fl_recommond_details_container, companyFragment, CompanyRecommendDetailFragment.class.getSimpleName());
                } else {
                    transaction.show(companyFragment);
                }
                break;
            default:
                break;
        }
        // Commits synchronously and even after state has been saved, so the fragment is attached
        // before this method returns.
        transaction.commitNowAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (personageFragment != null) {
            transaction.hide(personageFragment);
        }
        if (companyFragment != null) {
            transaction.hide(companyFragment);
        }

    }

    /**
     * Unchecks all three buttons, so after showTab at most the chosen one stays checked.
     */
    private void clearTabChecks() {
        chooseOneRBtn.setChecked(false);
        chooseTwoRBtn.setChecked(false);
        chooseThreeRBtn.setChecked(false);
    }

    /**
     * Selecting the current tab again calls showTab again, which only hides and re-shows the same
     * fragment.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_header_choose_three_one, R.id.rBtn_header_choose_three_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                this.finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rBtn_header_choose_three_one:
                showTab(PERSONAGE_TAB);
                break;
            case R.id.rBtn_header_choose_three_two:
                showTab(COMPANY_TAB);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key to finish with the same exit transition as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecommondDetailListActivity.this.finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activityCollector is set only in initViews, hence the null check before removal.
        ButterKnife.unbind(this);
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
