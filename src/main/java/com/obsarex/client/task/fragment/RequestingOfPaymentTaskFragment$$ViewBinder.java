/*
 * Connects the fragment's pull-to-refresh list field to the view with id
 * ptlv_requesting_of_payment_list on bind and sets that field back to null on unbind.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class RequestingOfPaymentTaskFragment$$ViewBinder<T extends RequestingOfPaymentTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.requestingOfPaymentListPTRLV = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.ptlv_requesting_of_payment_list, "field 'requestingOfPaymentListPTRLV'"), R.id.ptlv_requesting_of_payment_list, "field 'requestingOfPaymentListPTRLV'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field lets the fragment's late network and task callbacks see that the view
        // is gone through their null checks.
        target.requestingOfPaymentListPTRLV = null;
    }
}
