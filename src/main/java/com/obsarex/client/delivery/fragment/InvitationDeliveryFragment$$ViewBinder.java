/*
 * Fills InvitationDeliveryFragment's rejectPtrl from the ptrl_reject_list view on bind, failing if
 * that view is absent, and sets it back to null on unbind.
 */
package com.obsarex.client.delivery.fragment;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class InvitationDeliveryFragment$$ViewBinder<T extends InvitationDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rejectPtrl = finder.castView(finder.findRequiredView(source,
        R.id.ptrl_reject_list, "field 'rejectPtrl'"), R.id.ptrl_reject_list, "field 'rejectPtrl'");
  }

  @Override public void unbind(T target) {
    target.rejectPtrl = null;
  }
}
