/*
 * Connects the fragment's list field to its layout: bind finds the required view with id
 * ptlv_finished_task_list, casts it and stores it in the target, and unbind sets that field back
 * to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class FinishedTaskFragment$$ViewBinder<T extends FinishedTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_finished_task_list, "field 'finishedTaskListPTRLV'");
    target.finishedTaskListPTRLV = finder.castView(view, R.id.ptlv_finished_task_list, "field 'finishedTaskListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.finishedTaskListPTRLV = null;
  }
}
