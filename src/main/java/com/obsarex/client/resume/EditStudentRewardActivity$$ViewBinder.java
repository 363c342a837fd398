/*
 * Wires EditStudentRewardActivity's seven annotated view fields to the views found by resource id
 * in the given source. It routes clicks on three views and check changes on the switch to the
 * activity's handlers, and unbind clears the fields again.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * ButterKnife.bind finds this binder for the activity and calls bind with the activity as both
 * target and source, and ButterKnife.unbind calls unbind.
 */
public class EditStudentRewardActivity$$ViewBinder<T extends com.obsarex.client.resume.EditStudentRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that also needs a listener, so the lookup result is reused for both the
    // field and the listener.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // All three click listeners call the same target.onClick, which tells the views apart by id.
    // The debouncing base class collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // Views without a listener are looked up and cast in one expression.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_student_reward_time, "field 'timeTv'"), R.id.tv_edit_student_reward_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_student_reward_time, "field 'timeRl' and method 'onClick'");
    target.timeRl = finder.castView(view, R.id.rl_edit_student_reward_time, "field 'timeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.awardsEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_student_reward_awards, "field 'awardsEt'"), R.id.et_edit_student_reward_awards, "field 'awardsEt'");
    // The CompoundButton cast below needs the switch view to extend CompoundButton, or binding
    // fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.sBtn_edit_student_reward_label_show_student_reward, "field 'showStudentRewardSBtn' and method 'onCheckedChanged'");
    target.showStudentRewardSBtn = finder.castView(view, R.id.sBtn_edit_student_reward_label_show_student_reward, "field 'showStudentRewardSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
      ) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Only the fields are cleared. Listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.timeTv = null;
    target.timeRl = null;
    target.awardsEt = null;
    target.showStudentRewardSBtn = null;
  }
}
