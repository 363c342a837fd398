/*
 * Binds and releases the pull-to-refresh list for OverdueEntryNotifyFragment. bind looks up the
 * required view with id ptrl_overdue_entry_notify_list in the source, casts it and stores it in
 * the target's field. unbind sets that field back to null, which is why the fragment null-checks
 * it in late callbacks.
 */
package com.obsarex.client.entry.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

/**
 * {@link OverdueEntryNotifyFragment} ViewBinder
 */

public class OverdueEntryNotifyFragment$$ViewBinder<T extends OverdueEntryNotifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.overdueEntryNotifyListPtrl = finder.castView((View) finder.findRequiredView(source, R.id.ptrl_overdue_entry_notify_list, "field 'overdueEntryNotifyListPtrl'"), R.id.ptrl_overdue_entry_notify_list, "field 'overdueEntryNotifyListPtrl'");
    }

    @Override
    public void unbind(T target) {
        target.overdueEntryNotifyListPtrl = null;
    }
}
