/*
 * Wires FullTimeFragment's three annotated views from an inflated layout and routes clicks on the
 * filter button to target.onClick through a listener that drops rapid repeat clicks. bind must run
 * before the fragment touches these fields, and unbind sets them back to null.
 */
package com.obsarex.client.position.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class FullTimeFragment$$ViewBinder<T extends FullTimeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field in that error.
        target.fullTimePtlv = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.ptlv_fullTime_list, "field 'fullTimePtlv'"), R.id.ptlv_fullTime_list, "field 'fullTimePtlv'");
        View view = (View) finder.findRequiredView(source, R.id.fab_fullTime_filter, "field 'filterFab' and method 'onClick'");
        target.filterFab = (FloatingActionButton) finder.castView(view, R.id.fab_fullTime_filter, "field 'filterFab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.fulltimeCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fulltime_count, "field 'fulltimeCountTV'"), R.id.tv_fulltime_count, "field 'fulltimeCountTV'");
    }

    @Override
    public void unbind(T target) {
        // Because these fields are nulled here, the fragment checks its views for null in late
        // network and parse callbacks.
        target.fullTimePtlv = null;
        target.filterFab = null;
        target.fulltimeCountTV = null;
    }
}
