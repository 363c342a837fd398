package com.obsarex.client.registerenterprise.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RegisterEnterpriseStepFourFragment$$ViewBinder<T extends RegisterEnterpriseStepFourFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_four_package_name, "field 'packageNameTV'");
    target.packageNameTV = finder.castView(view, R.id.tv_register_enterprise_step_four_package_name, "field 'packageNameTV'");
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_four_money, "field 'moneyTV'");
    target.moneyTV = finder.castView(view, R.id.tv_register_enterprise_step_four_money, "field 'moneyTV'");
    view = finder.findRequiredView(source, R.id.cb_register_enterprise_step_four_agreement, "field 'agreementCB'");
    target.agreementCB = finder.castView(view, R.id.cb_register_enterprise_step_four_agreement, "field 'agreementCB'");
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_four_agreement, "field 'agreementTV' and method 'onViewClicked'");
    target.agreementTV = finder.castView(view, R.id.tv_register_enterprise_step_four_agreement, "field 'agreementTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_four_pay, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = finder.castView(view, R.id.btn_register_enterprise_step_four_pay, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.packageNameTV = null;
    target.moneyTV = null;
    target.agreementCB = null;
    target.agreementTV = null;
    target.payBtn = null;
  }
}
