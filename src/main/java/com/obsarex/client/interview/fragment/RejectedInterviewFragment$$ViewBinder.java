/*
 * Fills RejectedInterviewFragment's rejectedInterviewPtrl with the required view found by
 * ptrl_rejected_interview_list, cast to the field's type, and sets that field back to null on
 * unbind, which ButterKnife.unbind in onDestroyView triggers.
 */
package com.obsarex.client.interview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class RejectedInterviewFragment$$ViewBinder<T extends RejectedInterviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_rejected_interview_list, "field 'rejectedInterviewPtrl'");
    target.rejectedInterviewPtrl = finder.castView(view, R.id.ptrl_rejected_interview_list, "field 'rejectedInterviewPtrl'");
  }

  @Override public void unbind(T target) {
    target.rejectedInterviewPtrl = null;
  }
}
