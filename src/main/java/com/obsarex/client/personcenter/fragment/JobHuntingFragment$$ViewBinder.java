/*
 * Connects JobHuntingFragment to its layout. bind looks up the required view with id
 * ptrl_job_hunting_list in source, casts it and stores it in jobHuntingListPTRLV. unbind sets that
 * field back to null, which the fragment's callbacks check.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class JobHuntingFragment$$ViewBinder<T extends JobHuntingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_job_hunting_list, "field 'jobHuntingListPTRLV'");
    target.jobHuntingListPTRLV = finder.castView(view, R.id.ptrl_job_hunting_list, "field 'jobHuntingListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.jobHuntingListPTRLV = null;
  }
}
