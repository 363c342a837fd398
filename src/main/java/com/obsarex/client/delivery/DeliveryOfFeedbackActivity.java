/*
 * Hosts a four-tab screen whose header radio buttons switch between delivery lists kept in one
 * container. onCreate sets the layout, binds the views and recovers any tab fragments the fragment
 * manager restored under their class-name tags; initViews then fills the header and shows the
 * first tab. Each tab click clears all checks, checks its own button and calls showFragment, which
 * in a single transaction hides every known fragment and then adds or shows the chosen one. The
 * four fragment fields are shared state: null means the fragment was never added, and once set it
 * is reused rather than recreated.
 */
package com.obsarex.client.delivery;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.delivery.fragment.AllDeliveryFragment;
import com.obsarex.client.delivery.fragment.InterviewDeliveryFragment;
import com.obsarex.client.delivery.fragment.InvitationDeliveryFragment;
import com.obsarex.client.delivery.fragment.SearchDeliveryFragment;
import com.obsarex.util.ActivityCollector;

/** 反馈中送达的页面操作 */
public class DeliveryOfFeedbackActivity extends BaseActivity {
    private static final String TAG = "DeliveryOfFeedbackActivity";

    /**
     * These are the tab codes showFragment accepts; a value outside 0 to 3 matches no case, so the
     * transaction would only hide fragments.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_SEARCH = 1;
    private static final int TAB_INVITATION = 2;
    private static final int TAB_INTERVIEW = 3;

    @Bind(R.id.imgBtn_header_reorder)   ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)         TextView    titleTv;
    @Bind(R.id.imgBtn_header_action)    ImageButton allDeliveryImgBtn;
    @Bind(R.id.rBtn_header_choose_one)  RadioButton chooseOneRbtn;
    @Bind(R.id.rBtn_header_choose_two)  RadioButton chooseTwoRbtn;
    @Bind(R.id.rBtn_header_choose_three)RadioButton chooseThreeRbtn;
    @Bind(R.id.rBtn_header_choose_four) RadioButton chooseFourRbtn;

    private AllDeliveryFragment allFragment;
    private SearchDeliveryFragment searchFragment;
    private InvitationDeliveryFragment invitationFragment;
    private InterviewDeliveryFragment interviewFragment;

    /**
     * Set in initViews; onDestroy checks it for null before removing this activity from the
     * registry.
     */
    private ActivityCollector registry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_delivery_of_feedback);

        ButterKnife.bind(this);
        // After recreation the fragment manager restores the fragments added earlier, so looking
        // them up by the same tags showFragment uses keeps the fields pointing at them and stops a
        // second copy from being added on top.
        allFragment = (AllDeliveryFragment) getSupportFragmentManager()
                .findFragmentByTag(AllDeliveryFragment.class.getSimpleName());
        searchFragment = (SearchDeliveryFragment) getSupportFragmentManager()
                .findFragmentByTag(SearchDeliveryFragment.class.getSimpleName());
        invitationFragment = (InvitationDeliveryFragment) getSupportFragmentManager()
                .findFragmentByTag(InvitationDeliveryFragment.class.getSimpleName());
        interviewFragment = (InterviewDeliveryFragment) getSupportFragmentManager()
                .findFragmentByTag(InterviewDeliveryFragment.class.getSimpleName());
        initViews();
    }

    private void initViews() {
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_delivery_of_feedback_header);
        // Clears the action button's image; this screen gives that button no click handler.
        allDeliveryImgBtn.setImageBitmap(null);

        registry = ActivityCollector.getInstance();
        registry.addActivity(this);

        chooseTwoRbtn.setText(R.string.text_delivery_of_feedback_search);
        chooseThreeRbtn.setText(R.string.text_delivery_of_feedback_invitation);
        chooseFourRbtn.setText(R.string.text_delivery_of_feedback_offer_accept_interview);

        // Runs after the tab texts are set; on a recreated activity it still returns to the first
        // tab, hiding whichever restored fragment was showing.
        selectDefaultTab();
    }

    private void selectDefaultTab() {
        chooseOneRbtn.setChecked(true);
        showFragment(TAB_ALL);
    }

    /**
     * Hiding everything first leaves only the chosen fragment visible. Example: with the all and
     * search fragments already added, TAB_SEARCH hides both and then shows search; a first visit
     * to TAB_INVITATION hides those two and adds a new invitation fragment.
     */
    private void showFragment(int tab) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        switch (tab) {
            case TAB_ALL:
                if (allFragment == null) {
                    allFragment = new AllDeliveryFragment();
                    // The tag must match the lookup in onCreate, or a recreated activity would
                    // lose track of this fragment and add a duplicate.
                    ft.add(R.id.fl_delivery_of_feedback_container,
                            allFragment, AllDeliveryFragment.class.getSimpleName());
                } else {
                    ft.show(allFragment);
                }
                break;
            case TAB_SEARCH:
                if (searchFragment == null) {
                    searchFragment = new SearchDeliveryFragment();
                    ft.add(R.id.fl_delivery_of_feedback_container,
                            searchFragment, SearchDeliveryFragment.class.getSimpleName());
                } else {
                    ft.show(searchFragment);
                }
                break;
            case TAB_INVITATION:
                if (invitationFragment == null) {
                    invitationFragment = new InvitationDeliveryFragment();
                    ft.add(R.id.fl_delivery_of_feedback_container,
                            invitationFragment, InvitationDeliveryFragment.class.getSimpleName());
                } else {
                    ft.show(invitationFragment);
                }
                break;
            case TAB_INTERVIEW:
                if (interviewFragment == null) {
                    interviewFragment = new InterviewDeliveryFragment();
                    ft.add(R.id.fl_delivery_of_feedback_container,
                            interviewFragment, InterviewDeliveryFragment.class.getSimpleName());
                } else {
                    ft.show(interviewFragment);
                }
                break;
        }
        // Commits synchronously and skips the state-loss check, so the switch still goes through
        // after the activity state has been saved, and the fragment is attached before this method
        // returns.
        ft.commitNowAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction ft) {
        if (allFragment != null) {
            ft.hide(allFragment);
        }
        if (searchFragment != null) {
            ft.hide(searchFragment);
        }
        if (invitationFragment != null) {
            ft.hide(invitationFragment);
        }
        if (interviewFragment != null) {
            ft.hide(interviewFragment);
        }
    }

    @OnClick({
            R.id.imgBtn_header_reorder,
            R.id.rBtn_header_choose_two,
            R.id.rBtn_header_choose_three,
            R.id.rBtn_header_choose_four,
            R.id.rBtn_header_choose_one })
    public void onClick(View view) {
        // Each tab case clears all four checks and then checks its own button, so only the tab
        // being shown stays checked.
        switch (view.getId()) {
            // The header back button finishes the activity just as the Back key does in onKeyDown.
            case R.id.imgBtn_header_reorder:
                finish();
                break;
            case R.id.rBtn_header_choose_one:
                clearTabChecks();
                chooseOneRbtn.setChecked(true);
                showFragment(TAB_ALL);
                break;
            case R.id.rBtn_header_choose_two:
                clearTabChecks();
                chooseTwoRbtn.setChecked(true);
                showFragment(TAB_SEARCH);
                break;
            case R.id.rBtn_header_choose_three:
                clearTabChecks();
                chooseThreeRbtn.setChecked(true);
                showFragment(TAB_INVITATION);
                break;
            case R.id.rBtn_header_choose_four:
                clearTabChecks();
                chooseFourRbtn.setChecked(true);
                showFragment(TAB_INTERVIEW);
                break;
        }
    }

    private void clearTabChecks() {
        chooseOneRbtn.setChecked(false);
        chooseTwoRbtn.setChecked(false);
        chooseThreeRbtn.setChecked(false);
        chooseFourRbtn.setChecked(false);
    }

    /**
     * Back finishes and is consumed; every other key goes to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume call to the analytics agent is paired with the pause call in onPause.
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
        // Unbinding nulls the view fields; the registry removal runs only if initViews got far
        // enough to register this activity.
        ButterKnife.unbind(this);
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
