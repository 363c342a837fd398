/*
 * Binds the fragment's pull-to-refresh list from the inflated layout into its willfulPtrl field,
 * and sets that field back to null on unbind so the fragment holds no view reference afterwards.
 */
package com.obsarex.client.delivery.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class SearchDeliveryFragment$$ViewBinder<T extends SearchDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_willful_list, "field 'willfulPtrl'");
    target.willfulPtrl = finder.castView(view, R.id.ptrl_willful_list, "field 'willfulPtrl'");
  }

  @Override public void unbind(T target) {
    target.willfulPtrl = null;
  }
}
