/*
 * Binds RechargeRecordListFragment's rechargeRecordListPtrl field: bind finds the required view
 * with id ptrl_recharge_record_list in source and casts it to the field's type, and unbind sets
 * the field back to null.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class RechargeRecordListFragment$$ViewBinder<T extends RechargeRecordListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptrl_recharge_record_list, "field 'rechargeRecordListPtrl'");
        target.rechargeRecordListPtrl = finder.castView(view, R.id.ptrl_recharge_record_list, "field 'rechargeRecordListPtrl'");
    }

    @Override public void unbind(T target) {
        target.rechargeRecordListPtrl = null;
    }
}
