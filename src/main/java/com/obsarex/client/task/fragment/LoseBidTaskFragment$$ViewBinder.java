/*
 * Binds the layout's pull-to-refresh list, found by its id, to the fragment's loseBidTaskListPTRLV
 * field, and clears that field on unbind so the fragment's null checks skip the list once its view
 * is gone.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

/**
 * LoseBidTaskFragment view binder
 */
public class LoseBidTaskFragment$$ViewBinder<T extends LoseBidTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptlv_lose_bid_task_list, "field 'loseBidTaskListPTRLV'");
        target.loseBidTaskListPTRLV = finder.castView(view, R.id.ptlv_lose_bid_task_list, "field 'loseBidTaskListPTRLV'");
    }

    @Override public void unbind(T target) {
        target.loseBidTaskListPTRLV = null;
    }
}
