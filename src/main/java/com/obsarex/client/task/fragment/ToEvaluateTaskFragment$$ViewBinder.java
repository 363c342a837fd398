/*
 * Binds the fragment's list field to the view with id ptlv_to_evaluate_list and sets it back to
 * null on unbind.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class ToEvaluateTaskFragment$$ViewBinder<T extends ToEvaluateTaskFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptlv_to_evaluate_list, "field 'toEvaluateListPTRL'");
        target.toEvaluateListPTRL = finder.castView(view, R.id.ptlv_to_evaluate_list, "field 'toEvaluateListPTRL'");
    }

    @Override
    public void unbind(T target) {
        // Nulling here is what lets the fragment's later callbacks detect a destroyed view with a
        // null check.
        target.toEvaluateListPTRL = null;
    }
}
