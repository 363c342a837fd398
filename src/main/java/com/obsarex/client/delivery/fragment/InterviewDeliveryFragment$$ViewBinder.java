/*
 * Fills InterviewDeliveryFragment's interviewDeliveryPtrl from the ptrl_interview_delivery_list
 * view on bind, failing if that view is absent. It sets the field back to null on unbind, which
 * the fragment's null checks rely on.
 */
package com.obsarex.client.delivery.fragment;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class InterviewDeliveryFragment$$ViewBinder<T extends InterviewDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.interviewDeliveryPtrl = finder.castView(finder.findRequiredView(source,
        R.id.ptrl_interview_delivery_list, "field 'interviewDeliveryPtrl'"), R.id.ptrl_interview_delivery_list, "field 'interviewDeliveryPtrl'");
  }

  @Override public void unbind(T target) {
    target.interviewDeliveryPtrl = null;
  }
}
