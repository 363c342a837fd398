/*
 * Connects ProgressReportingListActivity's four view fields to views found by id in the given
 * source, and sends clicks on the left header image button to the activity's onClick. bind must
 * run before the activity uses those fields, and unbind clears them again.
 */
package com.obsarex.client.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ProgressReportingListActivity$$ViewBinder<T extends ProgressReportingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description string when the id is not in
    // the layout, so every id here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeats before
    // calling target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.btn_right_button_action, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.rv_progress_reporing_list, "field 'progressReporingListRV'");
    target.progressReporingListRV = finder.castView(view, R.id.rv_progress_reporing_list, "field 'progressReporingListRV'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the layout's views.
    target.backImgBtn = null;
    target.titleTV = null;
    target.addBtn = null;
    target.progressReporingListRV = null;
  }
}
