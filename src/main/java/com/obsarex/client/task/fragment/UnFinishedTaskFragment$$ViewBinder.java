/*
 * Binds the fragment's pull-to-refresh list field to the view with id ptlv_unfinished_task_list
 * and clears it on unbind; findRequiredView throws if the inflated layout lacks that view.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class UnFinishedTaskFragment$$ViewBinder<T extends UnFinishedTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_unfinished_task_list, "field 'unfinishedTaskListPTRLV'");
    target.unfinishedTaskListPTRLV = finder.castView(view, R.id.ptlv_unfinished_task_list, "field 'unfinishedTaskListPTRLV'");
  }

  @Override public void unbind(T target) {
    // Clearing the field is why the fragment's failure, success and loader paths test it for null
    // after the view is destroyed.
    target.unfinishedTaskListPTRLV = null;
  }
}
