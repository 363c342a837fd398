/*
 * Binds and releases the pull-to-refresh list for RejectEntryNotifyFragment. bind finds the
 * required view with id ptrl_reject_entry_notify_list in the source, casts it and stores it in the
 * target's field; unbind sets that field to null, which the fragment's null checks rely on.
 */
package com.obsarex.client.entry.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

/**
 * {@link RejectEntryNotifyFragment} ViewBinder
 */

public class RejectEntryNotifyFragment$$ViewBinder<T extends RejectEntryNotifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rejectEntryNotifyListPtrl = finder.castView((View) finder.findRequiredView(source, R.id.ptrl_reject_entry_notify_list, "field 'rejectEntryNotifyListPtrl'"), R.id.ptrl_reject_entry_notify_list, "field 'rejectEntryNotifyListPtrl'");
    }

    @Override
    public void unbind(T target) {
        target.rejectEntryNotifyListPtrl = null;
    }
}
