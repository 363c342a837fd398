/*
 * Connects the list view field of NoPassRequestOfPaymentTaskFragment to its layout. bind looks up
 * the required view by id and casts it to PullToRefreshListView, and unbind sets the field back to
 * null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class NoPassRequestOfPaymentTaskFragment$$ViewBinder<T extends NoPassRequestOfPaymentTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the field description when the id is absent, instead of leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.ptlv_no_pass_requesting_of_payment_list, "field 'noPassRequestingOfPaymentListPTRLV'");
    target.noPassRequestingOfPaymentListPTRLV = (PullToRefreshListView) finder.castView(view, R.id.ptlv_no_pass_requesting_of_payment_list, "field 'noPassRequestingOfPaymentListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.noPassRequestingOfPaymentListPTRLV = null;
  }
}
