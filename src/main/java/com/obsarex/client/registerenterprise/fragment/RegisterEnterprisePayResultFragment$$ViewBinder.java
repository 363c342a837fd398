package com.obsarex.client.registerenterprise.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RegisterEnterprisePayResultFragment$$ViewBinder<T extends RegisterEnterprisePayResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_register_enterprise_pay_result_success, "field 'successLL'");
    target.successLL = finder.castView(view, R.id.ll_register_enterprise_pay_result_success, "field 'successLL'");
    view = finder.findRequiredView(source, R.id.ll_register_enterprise_pay_result_fail, "field 'failLL'");
    target.failLL = finder.castView(view, R.id.ll_register_enterprise_pay_result_fail, "field 'failLL'");
    view = finder.findRequiredView(source, R.id.ll_register_enterprise_pay_result_wait, "field 'waitLL'");
    target.waitLL = finder.castView(view, R.id.ll_register_enterprise_pay_result_wait, "field 'waitLL'");
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_pay_result_repay, "field 'repayBtn' and method 'onViewClicked'");
    target.repayBtn = finder.castView(view, R.id.btn_register_enterprise_pay_result_repay, "field 'repayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_pay_result_finish, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = finder.castView(view, R.id.btn_register_enterprise_pay_result_finish, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.successLL = null;
    target.failLL = null;
    target.waitLL = null;
    target.repayBtn = null;
    target.finishBtn = null;
  }
}
