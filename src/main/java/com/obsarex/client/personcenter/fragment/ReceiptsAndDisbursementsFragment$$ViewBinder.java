/*
 * Binds ReceiptsAndDisbursementsFragment's list field: bind finds the required view with id
 * ptrl_receipts_and_disbursements_list in source and casts it into
 * receiptsAndDisbursementsListPTRLV, and unbind sets that field back to null.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class ReceiptsAndDisbursementsFragment$$ViewBinder<T extends ReceiptsAndDisbursementsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptrl_receipts_and_disbursements_list, "field 'receiptsAndDisbursementsListPTRLV'");
        target.receiptsAndDisbursementsListPTRLV = finder.castView(view, R.id.ptrl_receipts_and_disbursements_list, "field 'receiptsAndDisbursementsListPTRLV'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs, the fragment's null checks on the list field skip their view calls in
        // late callbacks.
        target.receiptsAndDisbursementsListPTRLV = null;
    }
}
