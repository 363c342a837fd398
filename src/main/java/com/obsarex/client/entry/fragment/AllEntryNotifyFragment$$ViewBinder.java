/*
 * Binds and unbinds the fragment's pull-to-refresh list. bind looks up the required view by id,
 * casts it and stores it in the target's field, and unbind sets the field back to null so the
 * fragment's null checks see the view is gone.
 */
package com.obsarex.client.entry.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class AllEntryNotifyFragment$$ViewBinder<T extends AllEntryNotifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_all_entry_notify_list, "field 'allEntryNotifyListPtrl'");
    target.allEntryNotifyListPtrl = finder.castView(view, R.id.ptrl_all_entry_notify_list, "field 'allEntryNotifyListPtrl'");
  }

  @Override public void unbind(T target) {
    target.allEntryNotifyListPtrl = null;
  }
}
