/*
 * Wires the contract screen's layout into LookContractTaskActivity: bind looks up five required
 * views by id, casts each into the matching field, and routes clicks on the header back button to
 * the activity's onClick; unbind sets the same five fields back to null.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class LookContractTaskActivity$$ViewBinder<T extends LookContractTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a second tap that arrives right after the first, so onClick,
    // which finishes the activity, does not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.pb_look_contract_task_progress, "field 'progressPB'");
    target.progressPB = finder.castView(view, R.id.pb_look_contract_task_progress, "field 'progressPB'");
    view = finder.findRequiredView(source, R.id.wv_look_contract_task_info, "field 'taskInfoWV'");
    target.taskInfoWV = finder.castView(view, R.id.wv_look_contract_task_info, "field 'taskInfoWV'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.progressPB = null;
    target.taskInfoWV = null;
  }
}
