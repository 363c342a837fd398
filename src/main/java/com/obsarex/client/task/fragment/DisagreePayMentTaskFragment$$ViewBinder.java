/*
 * Connects the fragment to its layout's pull-to-refresh list: bind looks up the required view by
 * id and casts it into disagreePayMentListPTRLV, and unbind sets that field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class DisagreePayMentTaskFragment$$ViewBinder<T extends com.obsarex.client.task.fragment.DisagreePayMentTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_disagree_pay_ment_list, "field 'disagreePayMentListPTRLV'");
    target.disagreePayMentListPTRLV = (PullToRefreshListView) finder.castView(view, R.id.ptlv_disagree_pay_ment_list, "field 'disagreePayMentListPTRLV'");
  }

  @Override
  public void unbind(final T target) {
    // Because the field is cleared here, the fragment's late HTTP and AsyncTask callbacks check
    // disagreePayMentListPTRLV for null before using it.
    target.disagreePayMentListPTRLV = null;
  }
}
