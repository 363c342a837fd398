/*
 * Binds PayMoneyFragment's payMoneyListPTRLV field to the ptrl_pay_money_list view in bind, using
 * ButterKnife's required lookup and cast, and sets the field back to null in unbind.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class PayMoneyFragment$$ViewBinder<T extends PayMoneyFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_pay_money_list, "field 'payMoneyListPTRLV'");
    target.payMoneyListPTRLV = finder.castView(view, R.id.ptrl_pay_money_list, "field 'payMoneyListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.payMoneyListPTRLV = null;
  }
}
