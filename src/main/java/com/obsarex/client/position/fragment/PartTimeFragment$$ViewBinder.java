/*
 * Finds the fragment's list, filter button and count label by id in the given source, casts each
 * into the matching field of the target, and sends clicks on the filter button to the target's
 * onClick. unbind sets those same three fields back to null.
 */
package com.obsarex.client.position.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PartTimeFragment$$ViewBinder<T extends PartTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_partTime_list, "field 'partTimePtfv'");
    target.partTimePtfv = finder.castView(view, R.id.ptlv_partTime_list, "field 'partTimePtfv'");
    // The filter button is the only view here that gets both a field and a click listener.
    view = finder.findRequiredView(source, R.id.fab_partTime_filter, "field 'filterFab' and method 'onClick'");
    target.filterFab = finder.castView(view, R.id.fab_partTime_filter, "field 'filterFab'");
    // ButterKnife's DebouncingOnClickListener is meant to drop a repeated click that arrives
    // before the earlier one has been handled, and it forwards the rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_partTime_count, "field 'partTimeCountTV'");
    target.partTimeCountTV = finder.castView(view, R.id.tv_partTime_count, "field 'partTimeCountTV'");
  }

  @Override
  public void unbind(T target) {
    target.partTimePtfv = null;
    target.filterFab = null;
    target.partTimeCountTV = null;
  }
}
