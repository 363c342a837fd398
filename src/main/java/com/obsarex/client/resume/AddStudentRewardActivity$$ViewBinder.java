/*
 * Connects the activity's seven view fields to views found by id and sends their events back to
 * it. bind looks up each view through the finder against the given source, casts it to the field's
 * type and stores it on the target. The back image button, save button and time row all forward
 * clicks to the target's single onClick, which tells them apart by view id. The switch forwards
 * check changes to onCheckedChanged. unbind only clears the fields, so it belongs after bind and
 * before the target is dropped.
 */
package com.obsarex.client.resume;

import android.view.View;

import com.obsarex.client.R;

public class AddStudentRewardActivity$$ViewBinder<T extends com.obsarex.client.resume.AddStudentRewardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, and each listener below is attached to the view it
    // holds at that moment, before it is reassigned.
    View view;
    // The quoted text names the field and method that need this id, and it goes into the finder's
    // error when a required view is absent.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    ((View)view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
        target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    ((View)view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
        target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_student_reward_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_add_student_reward_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_student_reward_time, "field 'timeRl' and method 'onClick'");
    target.timeRl = finder.castView(view, R.id.rl_add_student_reward_time, "field 'timeRl'");
    ((View)view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
        target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_add_student_reward_awards, "field 'awardsEt'");
    target.awardsEt = finder.castView(view, R.id.et_add_student_reward_awards, "field 'awardsEt'");
    view = finder.findRequiredView(source, R.id.sBtn_add_student_reward_label_show_student_reward, "field 'showStudentRewardSBtn' and method 'onCheckedChanged'");
    target.showStudentRewardSBtn = finder.castView(view, R.id.sBtn_add_student_reward_label_show_student_reward, "field 'showStudentRewardSBtn'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton buttonView, 
          boolean isChecked
        ) {
        target.onCheckedChanged(buttonView,isChecked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the target's references are cleared here.
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.timeTv = null;
    target.timeRl = null;
    target.awardsEt = null;
    target.showStudentRewardSBtn = null;
  }
}
