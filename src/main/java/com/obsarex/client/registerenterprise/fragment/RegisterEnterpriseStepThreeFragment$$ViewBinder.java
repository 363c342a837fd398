package com.obsarex.client.registerenterprise.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RegisterEnterpriseStepThreeFragment$$ViewBinder<T extends RegisterEnterpriseStepThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_register_enterprise_package, "field 'packageLV'");
    target.packageLV = finder.castView(view, R.id.lv_register_enterprise_package, "field 'packageLV'");
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_three_next, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = finder.castView(view, R.id.btn_register_enterprise_step_three_next, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_three_review, "field 'reviewTV'");
    target.reviewTV = finder.castView(view, R.id.tv_register_enterprise_step_three_review, "field 'reviewTV'");
  }

  @Override
  public void unbind(T target) {
    target.packageLV = null;
    target.nextBtn = null;
    target.reviewTV = null;
  }
}
