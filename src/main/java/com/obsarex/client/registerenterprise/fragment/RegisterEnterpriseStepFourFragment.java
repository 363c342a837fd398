package com.obsarex.client.registerenterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obsarex.client.R;
import com.obsarex.client.registerenterprise.RegisterEnterpriseMainStepActivity;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.entity.WorkerPackageEntity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * Order step of enterprise registration: shows the package checked on the package page, and once
 * the pay agreement is accepted opens the pay dialog over this page.
 */
public class RegisterEnterpriseStepFourFragment extends Fragment {
    @Bind(R.id.tv_register_enterprise_step_four_package_name)
    TextView packageNameTV;
    @Bind(R.id.tv_register_enterprise_step_four_money)
    TextView moneyTV;
    @Bind(R.id.cb_register_enterprise_step_four_agreement)
    CheckBox agreementCB;
    @Bind(R.id.tv_register_enterprise_step_four_agreement)
    TextView agreementTV;
    @Bind(R.id.btn_register_enterprise_step_four_pay)
    Button payBtn;

    private View rootView;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transitions;
    private RegisterEnterpriseMainStepActivity mainStepActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_enterprise_step_four, container, false);
        ButterKnife.bind(this, rootView);
        progressHud = new SVProgressHUD(getActivity());
        navigator = new ActivityNavigator(getActivity());
        transitions = new ActivityTransitions();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainStepActivity = (RegisterEnterpriseMainStepActivity) getActivity();
        showPackage();
        return rootView;
    }

    /**
     * The page is added once and then only shown again, so the package is read anew each time it
     * becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && null != rootView) {
            showPackage();
        }
    }

    private void showPackage() {
        WorkerPackageEntity.DataEntity item = RegisterEnterpriseStepThreeFragment.findSelectedPackage(getFragmentManager());
        if (null == item) {
            packageNameTV.setText("");
            moneyTV.setText("");
            return;
        }
        packageNameTV.setText(item.getTitle());
        moneyTV.setText(getString(R.string.text_register_enterprise_pay_money, item.getActualMoney()));
    }

    @OnClick({R.id.tv_register_enterprise_step_four_agreement, R.id.btn_register_enterprise_step_four_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_enterprise_step_four_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("type", TermsOfServiceActivity.PAY_AGREEMENT);
                navigator.startActivity(TermsOfServiceActivity.class, bundle);
                transitions.transitionPullInRightPushOutLeft(getActivity());
                break;

            case R.id.btn_register_enterprise_step_four_pay:
                if (null == RegisterEnterpriseStepThreeFragment.findSelectedPackage(getFragmentManager())) {
                    progressHud.b(getString(R.string.text_register_enterprise_package_hint_select));
                } else if (!agreementCB.isChecked()) {
                    progressHud.b(getString(R.string.text_register_enterprise_agreement_hint));
                } else {
                    mainStepActivity.showStepFiveDialog();
                }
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
