/*
 * Binds the nine header and form views of EditTaskPlanActivity's layout into its fields and
 * connects their clicks. For each id, findRequiredView looks up the view and castView converts it
 * to the field's type. Five of the views also get a DebouncingOnClickListener: back, select time,
 * download, upload and submit. Each of these listeners forwards to target.onClick, which chooses
 * its action by view id. EditTaskPlanActivity calls ButterKnife.bind in onCreate and
 * ButterKnife.unbind in onDestroy, so bind and unbind bracket the activity's life.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EditTaskPlanActivity$$ViewBinder<T extends EditTaskPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the id, so
    // every id here must exist in activity_edit_task_plan; castView then converts to the field's
    // declared type, ImageButton for backImgBtn.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // so a quick double tap, on submit for example, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title and action views are bound without a listener; the activity only sets their image and
    // text.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_edit_task_select_time, "field 'selectTimeTV' and method 'onClick'");
    target.selectTimeTV = finder.castView(view, R.id.tv_edit_task_select_time, "field 'selectTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.executePlanContentET = finder.castView(finder.findRequiredView(source, R.id.tv_edit_task_execute_plan_content, "field 'executePlanContentET'"), R.id.tv_edit_task_execute_plan_content, "field 'executePlanContentET'");
    target.fileNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_edit_task_file_name, "field 'fileNameTV'"), R.id.tv_edit_task_file_name, "field 'fileNameTV'");
    view = finder.findRequiredView(source, R.id.tv_edit_task_download_enclosure, "field 'downloadEnclosureBtn' and method 'onClick'");
    target.downloadEnclosureBtn = finder.castView(view, R.id.tv_edit_task_download_enclosure, "field 'downloadEnclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_task_upload_enclosure, "field 'uploadEnclosureBtn' and method 'onClick'");
    target.uploadEnclosureBtn = finder.castView(view, R.id.tv_edit_task_upload_enclosure, "field 'uploadEnclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_task_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_edit_task_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields lets the views be released after onDestroy; any code reading these fields
   * after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.selectTimeTV = null;
    target.executePlanContentET = null;
    target.fileNameTV = null;
    target.downloadEnclosureBtn = null;
    target.uploadEnclosureBtn = null;
    target.submitBtn = null;
  }
}
