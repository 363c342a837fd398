/*
 * Stores the fragment's pull-to-refresh list view in the target. bind looks up the required view
 * with id ptrl_sale_record_list, casts it, and assigns it to saleRecordListPtrl. unbind sets that
 * field back to null.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class SaleRecordListFragment$$ViewBinder<T extends com.obsarex.client.personcenter.fragment.SaleRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_sale_record_list, "field 'saleRecordListPtrl'");
    target.saleRecordListPtrl = finder.castView(view, R.id.ptrl_sale_record_list, "field 'saleRecordListPtrl'");
  }

  @Override public void unbind(T target) {
    target.saleRecordListPtrl = null;
  }
}
