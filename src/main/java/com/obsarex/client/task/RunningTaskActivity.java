/*
 * Hosts five task-list fragments in one container and switches between them with a row of five
 * radio buttons. onCreate first looks up any fragments the fragment manager already holds under
 * their class simple names, so a recreated activity reuses the restored instances instead of
 * adding duplicates. showTab hides every known fragment and unchecks every button. It then adds
 * the chosen fragment on first use or shows the existing one, checks its button and commits at
 * once. The starting tab comes from the "type" extra, and the running tab is used when no extras
 * were passed.
 */
package com.obsarex.client.task;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.task.fragment.AcceptanceTaskFragment;
import com.obsarex.client.task.fragment.MakeSureThePaymentTaskFragment;
import com.obsarex.client.task.fragment.RequestOfPaymentTaskfragment;
import com.obsarex.client.task.fragment.RunningTaskFragment;
import com.obsarex.client.task.fragment.ToEvaluateTaskFragment;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.ActivityCollector;

public class RunningTaskActivity extends BaseActivity {
    /**
     * Values 1 to 5 match the "type" extra and the radio buttons one to five in order.
     */
    public static final int TAB_RUNNING = 0x01;
    public static final int TAB_ACCEPTANCE = 0x02;
    public static final int TAB_REQUEST_PAYMENT = 0x03;
    public static final int TAB_MAKE_SURE_PAYMENT = 0x04;
    public static final int TAB_TO_EVALUATE = 0x05;
    private static final String TAG = "RunningTaskActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rBtn_header_choose_five_button_one)
    RadioButton runningRB;
    @Bind(R.id.rBtn_header_choose_five_button_two)
    RadioButton acceptanceRB;
    @Bind(R.id.rBtn_header_choose_five_button_three)
    RadioButton requestOfPaymentRB;
    @Bind(R.id.rBtn_header_choose_five_button_four)
    RadioButton makeSureThePaymentRB;
    @Bind(R.id.rBtn_header_choose_five_button_five)
    RadioButton toEvaluateRB;
    @Bind(R.id.fl_running_task_container)
    FrameLayout containerFL;

    /**
     * Each fragment field stays null until its tab is first shown or a restored instance is found
     * in onCreate; null means it has not been added yet.
     */
    private RunningTaskFragment runningFragment;
    private AcceptanceTaskFragment acceptanceFragment;
    private RequestOfPaymentTaskfragment requestPaymentFragment;
    private MakeSureThePaymentTaskFragment makeSurePaymentFragment;
    private ToEvaluateTaskFragment toEvaluateFragment;
    private ActivityTransitions animator;
    private ActivityCollector activityCollector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run before setContentView and bind. The tags are the same getSimpleName
        // strings showTab uses when adding, so the two must stay in step.
        runningFragment = (RunningTaskFragment) getSupportFragmentManager().findFragmentByTag(RunningTaskFragment.class.getSimpleName());
        acceptanceFragment = (AcceptanceTaskFragment) getSupportFragmentManager().findFragmentByTag(AcceptanceTaskFragment.class.getSimpleName());
        requestPaymentFragment = (RequestOfPaymentTaskfragment) getSupportFragmentManager().findFragmentByTag(RequestOfPaymentTaskfragment.class.getSimpleName());
        makeSurePaymentFragment = (MakeSureThePaymentTaskFragment) getSupportFragmentManager().findFragmentByTag(MakeSureThePaymentTaskFragment.class.getSimpleName());
        toEvaluateFragment = (ToEvaluateTaskFragment) getSupportFragmentManager().findFragmentByTag(ToEvaluateTaskFragment.class.getSimpleName());
        super.setContentView(R.layout.activity_running_task_list);
        ButterKnife.bind(this);
        // initView needs the bound views, so it runs after ButterKnife.bind.
        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        animator  = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(getString(R.string.text_tasks_running_title));
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle extras = getIntent().getExtras();
        // With no extras the running tab is shown; with extras but no "type" key, getInt returns
        // 0, which matches no case in showTab.
        if (extras == null) {
            showTab(TAB_RUNNING);
        } else {
            showTab(extras.getInt("type")); // 根据传递不同的type选择显示对应的Fragment
        }
    }

    // 根据按钮的不同tab展现不同的Fragment
    public void showTab(int type) {
        // One transaction carries the hides together with the add or show, so the switch is
        // applied as a single step at commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        // Unchecking all five first leaves exactly the chosen button checked; an unknown type
        // leaves no button checked and every existing fragment hidden.
        clearTabChecks();
        switch (type) {
            case TAB_RUNNING:
                // A fragment is added to the container only once; after that it is only hidden and
                // shown, never removed.
                if (runningFragment == null) {
                    runningFragment = new RunningTaskFragment();
                    transaction.add(R.id.fl_running_task_container, runningFragment, RunningTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(runningFragment);
                }
                runningRB.setChecked(true);
                break;

            case TAB_ACCEPTANCE:
                // For example, the first showTab(TAB_ACCEPTANCE) creates AcceptanceTaskFragment
                // and adds it under the tag "AcceptanceTaskFragment"; later calls only show that
                // same instance.
                if (acceptanceFragment == null) {
                    acceptanceFragment = new AcceptanceTaskFragment();
                    transaction.add(R.id.fl_running_task_container, acceptanceFragment, AcceptanceTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(acceptanceFragment);
                }
                acceptanceRB.setChecked(true);
                break;

            case TAB_REQUEST_PAYMENT:
                if (requestPaymentFragment == null) {
                    requestPaymentFragment = new RequestOfPaymentTaskfragment();
                    transaction.add(R.id.fl_running_task_container, requestPaymentFragment, RequestOfPaymentTaskfragment.class.getSimpleName());
                } else {
                    transaction.show(requestPaymentFragment);
                }
                requestOfPaymentRB.setChecked(true);
                break;

            case TAB_MAKE_SURE_PAYMENT:
                if (makeSurePaymentFragment == null) {
                    makeSurePaymentFragment = new MakeSureThePaymentTaskFragment();
                    transaction.add(R.id.fl_running_task_container, makeSurePaymentFragment, MakeSureThePaymentTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(makeSurePaymentFragment);
                }
                makeSureThePaymentRB.setChecked(true);
                break;

            case TAB_TO_EVALUATE:
                if (toEvaluateFragment == null) {
                    toEvaluateFragment = new ToEvaluateTaskFragment();
                    transaction.add(R.id.fl_running_task_container, toEvaluateFragment, ToEvaluateTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(toEvaluateFragment);
                }
                toEvaluateRB.setChecked(true);
                break;
        }
        // commitNowAllowingStateLoss applies the transaction before it returns and does not throw
        // once the state is saved, but such a change may be lost on restore.
        transaction.commitNowAllowingStateLoss();
    }

    // 清除Tab被选项
    private void clearTabChecks() {
        runningRB.setChecked(false);
        acceptanceRB.setChecked(false);
        requestOfPaymentRB.setChecked(false);
        makeSureThePaymentRB.setChecked(false);
        toEvaluateRB.setChecked(false);
    }

    // 隐藏所有Fragments
    private void hideAllFragments(FragmentTransaction transaction) {
        // The null checks are needed because fragments are created lazily, and only fragments that
        // exist can be hidden.
        if (runningFragment != null) {
            transaction.hide(runningFragment);
        }
        if (acceptanceFragment != null) {
            transaction.hide(acceptanceFragment);
        }
        if (requestPaymentFragment != null) {
            transaction.hide(requestPaymentFragment);
        }
        if (makeSurePaymentFragment != null) {
            transaction.hide(makeSurePaymentFragment);
        }
        if (toEvaluateFragment != null) {
            transaction.hide(toEvaluateFragment);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_header_choose_five_button_one, R.id.rBtn_header_choose_five_button_two,
              R.id.rBtn_header_choose_five_button_three, R.id.rBtn_header_choose_five_button_four, R.id.rBtn_header_choose_five_button_five})
    public void onClick(View v) {
        // The back button closes the screen; each radio button maps to its tab constant, one
        // through five.
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                animator.transitionPullInLeftPushOutRight(RunningTaskActivity.this);
                break;
            case R.id.rBtn_header_choose_five_button_one:
                showTab(TAB_RUNNING);
                break;
            case R.id.rBtn_header_choose_five_button_two:
                showTab(TAB_ACCEPTANCE);
                break;
            case R.id.rBtn_header_choose_five_button_three:
                showTab(TAB_REQUEST_PAYMENT);
                break;
            case R.id.rBtn_header_choose_five_button_four:
                showTab(TAB_MAKE_SURE_PAYMENT);
                break;
            case R.id.rBtn_header_choose_five_button_five:
                showTab(TAB_TO_EVALUATE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            animator.transitionPullInLeftPushOutRight(RunningTaskActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired across the lifecycle of this
        // screen.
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
        // Releases the bound views, and the collector call below undoes the addActivity from
        // initView.
        ButterKnife.unbind(this);

        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }
}
