/*
 * Runs the enterprise service sign-up flow in one activity by swapping step fragments in one
 * container and recording the visible step in currentStep. showStep hides every known page, then
 * adds or shows the requested one in a single transaction that is committed at once. The fourth
 * step appears instead as a dialog through showStepFiveDialog. Back, from either the header button
 * or the hardware key, goes through handleBack, which steps currentStep backwards and closes the
 * flow from the first page or the pay result. On create, fragments restored by tag are reused, and
 * license data from the intent is posted to the event bus.
 */
package com.obsarex.client.registerenterprise;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.registerenterprise.fragment.RegisterEnterprisePayResultFragment;
import com.obsarex.client.registerenterprise.fragment.RegisterEnterpriseStepFiveFragment;
import com.obsarex.client.registerenterprise.fragment.RegisterEnterpriseStepFourFragment;
import com.obsarex.client.registerenterprise.fragment.RegisterEnterpriseStepThreeFragment;
import com.obsarex.client.registerenterprise.fragment.RegisterEnterpriseStepTwoFragment;
import com.obsarex.entity.PerceptioningLicenseEntity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通企业服务引导页面
 *
 */
public class RegisterEnterpriseMainStepActivity extends BaseActivity {

    /**
     * 开通企业服务的页面步骤
     */
    public static final int STEP_ONE = 1;
    /**
     * These values are stored in currentStep. STEP_ONE, STEP_TWO and STEP_THREE select
     * stepTwoFragment, stepThreeFragment and stepFourFragment in showStep, and STEP_FOUR is set
     * only while the dialog is up. Passing STEP_FOUR to showStep hides every page and leaves
     * currentStep unchanged.
     */
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;
    /** 支付结果页面 */
    public static final int STEP_PAY_RESULT = 5;

    private static final String TAG = "RegisterEnterpriseMainStepActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    /**
     * Both registrations made in initData are undone in onDestroy.
     */
    private ActivityCollector activityCollector;
    private ActivityTransitions transition;

    /** 碎片管理器 */
    private FragmentManager fragmentManager;
    /** 第一步 */
    private RegisterEnterpriseStepTwoFragment stepTwoFragment;
    /** 第二步 */
    private RegisterEnterpriseStepThreeFragment stepThreeFragment;
    /** 第三步 */
    private RegisterEnterpriseStepFourFragment stepFourFragment;
    /** 第四步，以对话框显示 */
    private RegisterEnterpriseStepFiveFragment stepFiveFragment;
    /**
     * Each fragment field stays null until its step is first shown or it is found by tag after
     * recreation, and hideFragments and showStep read null as not yet added.
     */
    private RegisterEnterprisePayResultFragment payResultFragment;

    /** 当前步骤 */
    private int currentStep;

    /** 证件信息 */
    private PerceptioningLicenseEntity licenseInfo;

    private OnActionListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_register_enterprise);
        // Binding must follow setContentView, because the header views are looked up in the
        // inflated layout and initData uses them at once.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);

        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_register_enterprise_header_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // 重建时复用已恢复的碎片
        FragmentManager restoredManager = getSupportFragmentManager();
        // The tags must match those used in showStep. A fragment found here is then only shown, so
        // no second copy is added to the container.
        stepTwoFragment = (RegisterEnterpriseStepTwoFragment) restoredManager
                .findFragmentByTag("RegisterEnterpriseStepTwoFragment");
        stepThreeFragment = (RegisterEnterpriseStepThreeFragment) restoredManager
                .findFragmentByTag("RegisterEnterpriseStepThreeFragment");
        stepFourFragment = (RegisterEnterpriseStepFourFragment) restoredManager
                .findFragmentByTag("RegisterEnterpriseStepFourFragment");
        stepFiveFragment = (RegisterEnterpriseStepFiveFragment) restoredManager
                .findFragmentByTag("RegisterEnterpriseStepFiveFragment");
        payResultFragment = (RegisterEnterprisePayResultFragment) restoredManager
                .findFragmentByTag("RegisterEnterprisePayResultFragment");

        // The first page is committed here, but its view (and its bus registration) is made only
        // when the activity starts, so the license event is posted sticky for it to receive then.
        showStep(STEP_ONE);

        // Without extras the flow still opens on the first page, but no license event is posted.
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        // If the key is missing, licenseInfo is null and the event is still posted with it.
        licenseInfo = extras.getParcelable("perceptioningLicenseInfo");

        EventMessages.LicenseInfoEvent event = new EventMessages.LicenseInfoEvent();
        event.setLicenseInfo(licenseInfo);
        EventBus.getDefault().postSticky(event);
    }

    public void showStep(int step) {
        // The manager is cached in the field because showStepFiveDialog uses it. showStep must
        // therefore run before the dialog is shown, and initData ensures this.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //隐藏全部碎片
        hideFragments(fragmentTransaction);
        switch (step) {
            case STEP_ONE:
                currentStep = STEP_ONE;
                // On the first visit the fragment is added under its tag; later visits only show
                // it, so what the user entered on that page is kept when moving back and forth.
                if (null == stepTwoFragment) {
                    stepTwoFragment = new RegisterEnterpriseStepTwoFragment();
                    fragmentTransaction.add(R.id.fl_register_enterprise_content, stepTwoFragment,
                            "RegisterEnterpriseStepTwoFragment");
                } else {
                    fragmentTransaction.show(stepTwoFragment);
                }
                break;

            case STEP_TWO:
                currentStep = STEP_TWO;
                if (null == stepThreeFragment) {
                    stepThreeFragment = new RegisterEnterpriseStepThreeFragment();
                    fragmentTransaction.add(R.id.fl_register_enterprise_content, stepThreeFragment,
                            "RegisterEnterpriseStepThreeFragment");
                } else {
                    fragmentTransaction.show(stepThreeFragment);
                }
                break;

            case STEP_THREE:
                currentStep = STEP_THREE;
                if (null == stepFourFragment) {
                    stepFourFragment = new RegisterEnterpriseStepFourFragment();
                    fragmentTransaction.add(R.id.fl_register_enterprise_content, stepFourFragment,
                            "RegisterEnterpriseStepFourFragment");
                } else {
                    fragmentTransaction.show(stepFourFragment);
                }
                break;

            case STEP_PAY_RESULT:
                currentStep = STEP_PAY_RESULT;
                if (null == payResultFragment) {
                    payResultFragment = new RegisterEnterprisePayResultFragment();
                    fragmentTransaction.add(R.id.fl_register_enterprise_content, payResultFragment,
                            "RegisterEnterprisePayResultFragment");
                } else {
                    fragmentTransaction.show(payResultFragment);
                }
                break;

            default:
                break;
        }
        // The transaction is applied at once, so the fields and the container agree when showStep
        // returns. It does not throw if state has already been saved, but such a change can be
        // lost on recreation.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * 隐藏全部碎片
     *
     * @param fragmentTransaction  碎片事务管理器
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (null != stepTwoFragment) {
            fragmentTransaction.hide(stepTwoFragment);
        }
        if (null != stepThreeFragment) {
            fragmentTransaction.hide(stepThreeFragment);
        }
        if (null != stepFourFragment) {
            fragmentTransaction.hide(stepFourFragment);
        }
        if (null != payResultFragment) {
            fragmentTransaction.hide(payResultFragment);
        }
    }

    public void showStepFiveDialog() {
        // currentStep becomes STEP_FOUR so that back dismisses the dialog, while the page beneath
        // stays the one showStep last showed. The same dialog instance is reused on later calls.
        currentStep = STEP_FOUR;
        if (null == stepFiveFragment) {
            stepFiveFragment = new RegisterEnterpriseStepFiveFragment();
        }
        stepFiveFragment.show(fragmentManager, "RegisterEnterpriseStepFiveFragment");
    }

    public void dismissStepFiveDialog() {
        // currentStep always returns to STEP_THREE, whatever step was current before the dialog
        // opened.
        currentStep = STEP_THREE;
        if (null != stepFiveFragment) {
            stepFiveFragment.dismiss();
        }
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, so every other id falls through.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                handleBack();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上一步
     */
    private void handleBack() {
        // Example: from STEP_THREE, back calls showStep(STEP_TWO), which hides stepFourFragment
        // and shows stepThreeFragment. From STEP_ONE or STEP_PAY_RESULT, back closes the flow
        // instead.
        switch (currentStep) {
            case STEP_ONE:
            case STEP_PAY_RESULT:
                activityCollector.finishPendingActivities();
                finish();
                //页面切换动画
                transition.transitionPullInLeftPushOutRight(this);
                break;

            case STEP_TWO:
                showStep(STEP_ONE);
                break;

            case STEP_THREE:
                showStep(STEP_TWO);
                break;

            case STEP_FOUR:
                // Back from the dialog only closes it and does not change the page.
                dismissStepFiveDialog();
                break;

            default:
                break;
        }
    }

    public void setCallback(OnActionListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This report is paired with the one in onPause to track the analytics session.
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
        // Unbinding sets the three header view fields back to null.
        ButterKnife.unbind(this);

        // activityCollector is set only in initData, so this check covers a destroy that happens
        // before initData ran.
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }
}
