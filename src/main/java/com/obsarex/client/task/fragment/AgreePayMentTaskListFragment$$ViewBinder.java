/*
 * Finds the required pull-to-refresh list view in the source and stores it in the fragment's
 * field; unbind nulls that field so the fragment keeps no reference to the destroyed view.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class AgreePayMentTaskListFragment$$ViewBinder<T extends AgreePayMentTaskListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_agree_pay_ment_list, "field 'agreePayMentListPTRLV'");
    target.agreePayMentListPTRLV = (PullToRefreshListView) finder.castView(view, R.id.ptlv_agree_pay_ment_list, "field 'agreePayMentListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.agreePayMentListPTRLV = null;
  }
}
