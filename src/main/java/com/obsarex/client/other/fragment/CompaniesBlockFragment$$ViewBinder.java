/*
 * Connects CompaniesBlockFragment to its layout: bind finds the pull-to-refresh list by id and
 * stores it in the fragment's field, and unbind clears that field.
 */
package com.obsarex.client.other.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class CompaniesBlockFragment$$ViewBinder<T extends CompaniesBlockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.ptlv_companies_block_list, "field 'companiesBlockPtlv'");
    target.companiesBlockPtlv = finder.castView(view, R.id.ptlv_companies_block_list, "field 'companiesBlockPtlv'");
  }

  @Override public void unbind(T target) {
    target.companiesBlockPtlv = null;
  }
}
