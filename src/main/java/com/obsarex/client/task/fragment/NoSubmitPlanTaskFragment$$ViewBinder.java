/*
 * Connects the fragment's pull-to-refresh list field to its layout: bind looks up the required
 * view by id in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class NoSubmitPlanTaskFragment$$ViewBinder<T extends NoSubmitPlanTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_no_submit_plan_list, "field 'noSubmitPlanListPTRLV'");
    target.noSubmitPlanListPTRLV = finder.castView(view, R.id.ptlv_no_submit_plan_list, "field 'noSubmitPlanListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.noSubmitPlanListPTRLV = null;
  }
}
