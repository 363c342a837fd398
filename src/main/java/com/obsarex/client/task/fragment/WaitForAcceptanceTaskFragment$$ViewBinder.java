/*
 * Connects the fragment's pull-to-refresh list field to its layout view: bind looks up the
 * required view by id and casts it into the target, and unbind clears the field so the fragment
 * keeps no view reference.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class WaitForAcceptanceTaskFragment$$ViewBinder<T extends WaitForAcceptanceTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_wait_for_acceptance_list, "field 'waitForAcceptanceListPTRLV'");
    target.waitForAcceptanceListPTRLV = finder.castView(view, R.id.ptlv_wait_for_acceptance_list, "field 'waitForAcceptanceListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.waitForAcceptanceListPTRLV = null;
  }
}
