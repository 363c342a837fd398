/*
 * Fills AllInterviewFragment's waitToInterviewListPtl with the required view found by
 * ptrl_all_interview_list, cast to the field's type, and resets that field to null on unbind,
 * which ButterKnife.unbind in onDestroyView triggers.
 */
package com.obsarex.client.interview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class AllInterviewFragment$$ViewBinder<T extends AllInterviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_all_interview_list, "field 'waitToInterviewListPtl'");
    target.waitToInterviewListPtl = finder.castView(view, R.id.ptrl_all_interview_list, "field 'waitToInterviewListPtl'");
  }

  @Override public void unbind(T target) {
    target.waitToInterviewListPtl = null;
  }
}
