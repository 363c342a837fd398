package com.obsarex.client.registerenterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsarex.client.R;
import com.obsarex.client.registerenterprise.RegisterEnterpriseMainStepActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 支付结果页面. The pay dialog sets the status through setPayStatus; each status shows one
 * panel. Repay goes back to the order page, finish closes the whole registration flow.
 */
public class RegisterEnterprisePayResultFragment extends Fragment {
    /** Same values as PayStatusActivity's "pay_status". */
    public static final int STATUS_SUCCESS = 0x01, STATUS_FAIL = 0x02, STATUS_WAIT = 0x03;

    @Bind(R.id.ll_register_enterprise_pay_result_success)
    LinearLayout successLL;
    @Bind(R.id.ll_register_enterprise_pay_result_fail)
    LinearLayout failLL;
    @Bind(R.id.ll_register_enterprise_pay_result_wait)
    LinearLayout waitLL;
    @Bind(R.id.btn_register_enterprise_pay_result_repay)
    Button repayBtn;
    @Bind(R.id.btn_register_enterprise_pay_result_finish)
    Button finishBtn;

    private View rootView;
    /** 0 until a status is set, which shows no panel. */
    private int payStatus;
    private RegisterEnterpriseMainStepActivity mainStepActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_enterprise_pay_result, container, false);
        ButterKnife.bind(this, rootView);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainStepActivity = (RegisterEnterpriseMainStepActivity) getActivity();
        showPayStatus();
        return rootView;
    }

    /**
     * Kept for a view made later, so it may be called before or after the page is shown.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
        if (null != rootView) {
            showPayStatus();
        }
    }

    private void showPayStatus() {
        successLL.setVisibility(payStatus == STATUS_SUCCESS ? View.VISIBLE : View.GONE);
        failLL.setVisibility(payStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        waitLL.setVisibility(payStatus == STATUS_WAIT ? View.VISIBLE : View.GONE);
        // Only an unpaid order can be paid again.
        repayBtn.setVisibility(payStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_register_enterprise_pay_result_repay, R.id.btn_register_enterprise_pay_result_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_enterprise_pay_result_repay:
                mainStepActivity.showStep(RegisterEnterpriseMainStepActivity.STEP_THREE);
                break;

            case R.id.btn_register_enterprise_pay_result_finish:
                // Same exit as back on this page: the queued flow activities close with this one.
                ActivityCollector.getInstance().finishPendingActivities();
                mainStepActivity.finish();
                new ActivityTransitions().transitionPullInLeftPushOutRight(mainStepActivity);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        rootView = null;
    }
}
