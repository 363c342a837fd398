/*
 * Hosts four bidding-task tabs as fragments in one container and switches between them with radio
 * buttons in a shared header. onCreate recovers any fragments already attached by tag, then sets
 * the layout, binds the views and lets initView pick the starting tab from the intent's "type"
 * extra. showFragment is the single path for tab changes: it clears all radio checks, hides every
 * existing fragment, then checks the chosen tab and shows or lazily adds its fragment in one
 * transaction. The activity registers itself with a shared collector in initView, removes itself
 * in onDestroy, and reports resume and pause to the analytics agent.
 */
package com.obsarex.client.task;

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
import com.obsarex.client.task.fragment.DeliverBidDocumentTaskFragment;
import com.obsarex.client.task.fragment.PlanSubmitTaskFragment;
import com.obsarex.client.task.fragment.RecommendTaskFragment;
import com.obsarex.client.task.fragment.SignContractTaskFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;

public class BiddingTaskActivity extends BaseActivity {
    private static final String TAG = "BiddingTaskActivity";

    /**
     * Tab codes; a caller must put one of these values in the "type" intent extra to open a given
     * tab.
     */
    private static final int TAB_RECOMMEND = 1;
    private static final int TAB_DELIVER_BID = 2;
    private static final int TAB_PLAN_SUBMIT = 3;
    private static final int TAB_SIGN_CONTRACT = 4;

    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTV;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImageBtn;
    @Bind(R.id.rBtn_header_choose_one) RadioButton chooseOneRbtn;
    @Bind(R.id.rBtn_header_choose_two) RadioButton chooseTwoRbtn;
    @Bind(R.id.rBtn_header_choose_three) RadioButton chooseThreeRbtn;
    @Bind(R.id.rBtn_header_choose_four) RadioButton chooseFourRbtn;

    /**
     * Each fragment stays null until its tab is first shown or until onCreate finds it by tag.
     * After that it is kept and reused, not recreated.
     */
    private RecommendTaskFragment recommendFragment;
    private DeliverBidDocumentTaskFragment deliverBidFragment;
    private PlanSubmitTaskFragment planSubmitFragment;
    private SignContractTaskFragment signContractFragment;

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking up by tag before any transaction lets a recreated activity reuse the fragments
        // the manager restored instead of adding duplicates. These tag strings must match the ones
        // passed to add in showFragment.
        recommendFragment = (RecommendTaskFragment) getSupportFragmentManager().findFragmentByTag("RecommendTaskFragment");
        deliverBidFragment = (DeliverBidDocumentTaskFragment) getSupportFragmentManager().findFragmentByTag("DeliverBidDocumentTaskFragment");
        planSubmitFragment = (PlanSubmitTaskFragment) getSupportFragmentManager().findFragmentByTag("PlanSubmitTaskFragment");
        signContractFragment = (SignContractTaskFragment) getSupportFragmentManager().findFragmentByTag("SignContractTaskFragment");
        super.setContentView(R.layout.activity_bidding_task);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_bidding_title);
        // Clearing the bitmap leaves the header's action button with no image on this screen.
        actionImageBtn.setImageBitmap(null);

        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);

        chooseOneRbtn.setText(R.string.text_tasks_recommend);
        chooseTwoRbtn.setText(R.string.text_tasks_deliver_bid_document);
        chooseThreeRbtn.setText(R.string.text_tasks_plan_submit);
        chooseFourRbtn.setText(R.string.text_tasks_sign_a_contract);

        // With no extras the recommend tab opens. With extras, getInt returns 0 when "type" is
        // absent, and 0 matches no tab code in showFragment.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            showFragment(TAB_RECOMMEND);
        } else {
            showFragment(bundle.getInt("type"));
        }
    }

    /**
     * Dispatches by view id. The back button finishes the activity, and each radio button maps to
     * its tab code; for example, choose_three gives TAB_PLAN_SUBMIT (3).
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_header_choose_one, R.id.rBtn_header_choose_two,
              R.id.rBtn_header_choose_three, R.id.rBtn_header_choose_four})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                break;
            case R.id.rBtn_header_choose_one:
                showFragment(TAB_RECOMMEND);
                break;
            case R.id.rBtn_header_choose_two:
                showFragment(TAB_DELIVER_BID);
                break;
            case R.id.rBtn_header_choose_three:
                showFragment(TAB_PLAN_SUBMIT);
                break;
            case R.id.rBtn_header_choose_four:
                showFragment(TAB_SIGN_CONTRACT);
                break;
            default:
                break;
        }
    }

    /**
     * A type outside 1 to 4 still clears every check and hides every fragment, so nothing is
     * shown. commitNowAllowingStateLoss runs the transaction at once, so the fragment fields and
     * the visible fragment agree before this returns, and it does not throw if state was already
     * saved.
     */
    private void showFragment(int type) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

        // Unchecking all four first means only the tab chosen below ends up checked.
        clearCheckedTabs();
        // The hides are queued before the add or show below in the same transaction, so the chosen
        // fragment ends up visible and all others hidden.
        hideFragments(tran);

        switch (type) {
            case TAB_RECOMMEND:
                chooseOneRbtn.setChecked(true);
                if (recommendFragment == null) {
                    recommendFragment = new RecommendTaskFragment();
                    tran.add(R.id.fl_bidding_task_container, recommendFragment, "RecommendTaskFragment");
                } else {
                    tran.show(recommendFragment);
                }
                break;
            case TAB_DELIVER_BID:
                chooseTwoRbtn.setChecked(true);
                if (deliverBidFragment == null) {
                    deliverBidFragment = new DeliverBidDocumentTaskFragment();
                    tran.add(R.id.fl_bidding_task_container, deliverBidFragment, "DeliverBidDocumentTaskFragment");
                } else {
                    tran.show(deliverBidFragment);
                }
                break;
            case TAB_PLAN_SUBMIT:
                chooseThreeRbtn.setChecked(true);
                if (planSubmitFragment == null) {
                    planSubmitFragment = new PlanSubmitTaskFragment();
                    tran.add(R.id.fl_bidding_task_container, planSubmitFragment, "PlanSubmitTaskFragment");
                } else {
                    tran.show(planSubmitFragment);
                }
                break;
            case TAB_SIGN_CONTRACT:
                chooseFourRbtn.setChecked(true);
                if (signContractFragment == null) {
                    signContractFragment = new SignContractTaskFragment();
                    tran.add(R.id.fl_bidding_task_container, signContractFragment, "SignContractTaskFragment");
                } else {
                    tran.show(signContractFragment);
                }
                break;
        }

        tran.commitNowAllowingStateLoss();
    }

    private void clearCheckedTabs() {
        chooseOneRbtn.setChecked(false);
        chooseTwoRbtn.setChecked(false);
        chooseThreeRbtn.setChecked(false);
        chooseFourRbtn.setChecked(false);
    }

    private void hideFragments(FragmentTransaction tran) {
        if (recommendFragment != null) {
            tran.hide(recommendFragment);
        }

        if (deliverBidFragment != null) {
            tran.hide(deliverBidFragment);
        }

        if (planSubmitFragment != null) {
            tran.hide(planSubmitFragment);
        }

        if (signContractFragment != null) {
            tran.hide(signContractFragment);
        }
    }

    /**
     * The back key finishes the activity and returns true, so super never sees it; every other key
     * falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                BiddingTaskActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees each resume matched by a
        // pause.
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
        // Nulls the bound view fields after the base teardown.
        ButterKnife.unbind(this);
        // activityCollector is assigned only in initView, hence the null check before removing
        // this activity.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
