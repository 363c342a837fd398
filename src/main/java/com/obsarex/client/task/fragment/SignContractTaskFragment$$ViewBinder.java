/*
 * Binds and unbinds the list field of SignContractTaskFragment. bind finds the required view with
 * id ptlv_sign_contract_task_list in the source and casts it to PullToRefreshListView. unbind sets
 * the field back to null, so the fragment's null checks on that field see the cleared state.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class SignContractTaskFragment$$ViewBinder<T extends com.obsarex.client.task.fragment.SignContractTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_sign_contract_task_list, "field 'signContractTaskListPTRLV'");
    target.signContractTaskListPTRLV = (PullToRefreshListView) finder.castView(view, R.id.ptlv_sign_contract_task_list, "field 'signContractTaskListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.signContractTaskListPTRLV = null;
  }
}
