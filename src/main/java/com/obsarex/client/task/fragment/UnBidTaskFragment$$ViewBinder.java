/*
 * Binds the fragment's pull-to-refresh list field to the view with id ptlv_unbid_task_list and
 * clears it on unbind; findRequiredView throws if the inflated layout lacks that view.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class UnBidTaskFragment$$ViewBinder<T extends UnBidTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_unbid_task_list, "field 'unbidTaskListPTRLV'");
    target.unbidTaskListPTRLV = finder.castView(view, R.id.ptlv_unbid_task_list, "field 'unbidTaskListPTRLV'");
  }

  @Override public void unbind(T target) {
    // Clearing the field is why the fragment's callbacks and loader test it for null after the
    // view is destroyed.
    target.unbidTaskListPTRLV = null;
  }
}
