/*
 * Looks up the pull-to-refresh list view by its id in the given source and stores it in the
 * fragment's recommendTaskListPTRLV field; unbind sets that field back to null so the fragment no
 * longer holds the view.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obsarex.client.R;

public class RecommendTaskFragment$$ViewBinder<T extends com.obsarex.client.task.fragment.RecommendTaskFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_recommend_task_list, "field 'recommendTaskListPTRLV'");
    target.recommendTaskListPTRLV = finder.castView(view, R.id.ptlv_recommend_task_list, "field 'recommendTaskListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.recommendTaskListPTRLV = null;
  }
}
