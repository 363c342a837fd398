package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

/**
 * Binds the pull-to-refresh list of submitted plans.
 */
public class SubmitedPlanTaskFragment$$ViewBinder<T extends SubmitedPlanTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_submited_plan_list, "field 'submitedPlanListPTRLV'");
    target.submitedPlanListPTRLV = finder.castView(view, R.id.ptlv_submited_plan_list, "field 'submitedPlanListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.submitedPlanListPTRLV = null;
  }
}
