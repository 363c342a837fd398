/*
 * Finds the pull-to-refresh list by id in the given source, casts it and stores it in the
 * fragment's acceptedInterviewPtrl field; unbind sets that field back to null.
 */
package com.obsarex.client.interview.fragment;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class AcceptedInterviewFragment$$ViewBinder<T extends AcceptedInterviewFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.acceptedInterviewPtrl = finder.castView(finder.findRequiredView(source, R.id.ptrl_accepted_interview_list, "field 'acceptedInterviewPtrl'"), R.id.ptrl_accepted_interview_list, "field 'acceptedInterviewPtrl'");
  }

  @Override public void unbind(T target) {
    target.acceptedInterviewPtrl = null;
  }
}
