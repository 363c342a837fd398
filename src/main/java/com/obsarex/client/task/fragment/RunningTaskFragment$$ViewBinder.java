/*
 * Binds and unbinds the fragment's pull-to-refresh list: bind looks up the required view by its id
 * and assigns it to runningTaskListPTRL, and unbind sets that field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class RunningTaskFragment$$ViewBinder<T extends RunningTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_running_task_list, "field 'runningTaskListPTRL'");
    target.runningTaskListPTRL = finder.castView(view, R.id.ptlv_running_task_list, "field 'runningTaskListPTRL'");
  }

  @Override public void unbind(T target) {
    target.runningTaskListPTRL = null;
  }
}
