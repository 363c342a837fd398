package com.obsarex.client.registerenterprise.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RegisterEnterpriseStepFiveFragment$$ViewBinder<T extends RegisterEnterpriseStepFiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_five_money, "field 'moneyTV'");
    target.moneyTV = finder.castView(view, R.id.tv_register_enterprise_step_five_money, "field 'moneyTV'");
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_five_pay, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = finder.castView(view, R.id.btn_register_enterprise_step_five_pay, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_five_cancel, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = finder.castView(view, R.id.btn_register_enterprise_step_five_cancel, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.moneyTV = null;
    target.payBtn = null;
    target.cancelBtn = null;
  }
}
