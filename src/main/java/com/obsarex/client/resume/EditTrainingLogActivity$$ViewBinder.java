/*
 * Binds the edit activity's ten view fields to their layout views and sends clicks on five of them
 * to the activity's single click handler. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on target. For clickable views the same
 * looked-up view gets a debouncing listener that calls target.onClick, where the view id picks the
 * action. unbind clears every field bind set, so bind has to run before the fields are used and
 * unbind once the views are gone.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EditTrainingLogActivity$$ViewBinder<T extends com.obsarex.client.resume.EditTrainingLogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails when the id is missing from source, and the
   * quoted text names the field or method in that error. The local view is reused for every id
   * that needs both a field and a click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener passes only the first of several rapid clicks to doClick, so a
    // double tap on back or save does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nameEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_training_log_title, "field 'nameEt'"), R.id.et_edit_training_log_title, "field 'nameEt'");
    target.addressEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_training_log_address, "field 'addressEt'"), R.id.et_edit_training_log_address, "field 'addressEt'");
    target.typeTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_training_log_type, "field 'typeTv'"), R.id.tv_edit_training_log_type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_training_log_type, "field 'typeRl' and method 'onClick'");
    target.typeRl = finder.castView(view, R.id.rl_edit_training_log_type, "field 'typeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_training_log_start_time, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = finder.castView(view, R.id.tv_edit_training_log_start_time, "field 'startTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_training_log_end_time, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = finder.castView(view, R.id.tv_edit_training_log_end_time, "field 'endTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.peopleEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_training_log_people, "field 'peopleEt'"), R.id.et_edit_training_log_people, "field 'peopleEt'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which are
   * discarded along with the activity.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.nameEt = null;
    target.addressEt = null;
    target.typeTv = null;
    target.typeRl = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.peopleEt = null;
  }
}
