/*
 * Connects the fragment's list field to its layout: bind finds the required view with id
 * ptlv_evaluation_of_bid_list, casts it and stores it in the target, and unbind sets that field
 * back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class EvaluationOfBidFragment$$ViewBinder<T extends EvaluationOfBidFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_evaluation_of_bid_list, "field 'evaluationOfBidListPTRLV'");
    target.evaluationOfBidListPTRLV = finder.castView(view, R.id.ptlv_evaluation_of_bid_list, "field 'evaluationOfBidListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.evaluationOfBidListPTRLV = null;
  }
}
