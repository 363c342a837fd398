/*
 * Binds the fragment's pull-to-refresh list to its field when the view is created and clears it in
 * unbind; a layout without that id fails at bind time.
 */
package com.obsarex.client.delivery.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class AllDeliveryFragment$$ViewBinder<T extends com.obsarex.client.delivery.fragment.AllDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_all_delivery_list, "field 'allDeliveryPtrl'");
    target.allDeliveryPtrl = finder.castView(view, R.id.ptrl_all_delivery_list, "field 'allDeliveryPtrl'");
  }

  @Override
  public void unbind(T target) {
    target.allDeliveryPtrl = null;
  }
}
