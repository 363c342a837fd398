/*
 * Connects the activity's layout views to its fields when ButterKnife.bind runs, and clears those
 * fields again on unbind. bind looks up eight views by id, casts each to its field's declared type
 * and stores it on the target. The back button, the time text, the upload button and the submit
 * button also get a listener that forwards to target.onClick, so one switch in the activity
 * handles all four. unbind must clear every field that bind sets.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AddTaskPlanActivity$$ViewBinder<T extends AddTaskPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // renamed or removed view shows up at bind time instead of as a null field later. The same
    // view object is then used for both the cast and the listener.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_add_plan_select_time, "field 'selectTimeTV' and method 'onClick'");
    target.selectTimeTV = finder.castView(view, R.id.tv_add_plan_select_time, "field 'selectTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.executePlanContentET = finder.castView(finder.findRequiredView(source, R.id.tv_add_plan_execute_plan_content, "field 'executePlanContentET'"), R.id.tv_add_plan_execute_plan_content, "field 'executePlanContentET'");
    view = finder.findRequiredView(source, R.id.tv_add_plan_upload_enclosure, "field 'uploadEnclosureBtn' and method 'onClick'");
    target.uploadEnclosureBtn = finder.castView(view, R.id.tv_add_plan_upload_enclosure, "field 'uploadEnclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fileNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_add_plan_file_name, "field 'fileNameTV'"), R.id.tv_add_plan_file_name, "field 'fileNameTV'");
    view = finder.findRequiredView(source, R.id.btn_add_plan_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_add_plan_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * ButterKnife.unbind in the activity's onDestroy leads here. Every field set in bind is nulled,
   * so the activity's view fields must not be touched afterwards.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.selectTimeTV = null;
    target.executePlanContentET = null;
    target.uploadEnclosureBtn = null;
    target.fileNameTV = null;
    target.submitBtn = null;
  }
}
