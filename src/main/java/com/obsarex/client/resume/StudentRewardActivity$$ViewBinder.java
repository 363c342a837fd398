/*
 * Binds an award-list activity's back button, title, action button, add row and pull-to-refresh
 * list into its fields, and releases them again. bind looks up each view by resource ID and casts
 * it into the matching field. The description string names the field, and the method where there
 * is one, in the error ButterKnife raises when a required view is absent. unbind clears the same
 * five fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import com.obsarex.client.R;

public class StudentRewardActivity$$ViewBinder<T extends com.obsarex.client.resume.StudentRewardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on back or add does
    // not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_student_reward_add, "field 'addStudentRewardRl' and method 'onClick'");
    target.addStudentRewardRl = finder.castView(view, R.id.rl_student_reward_add, "field 'addStudentRewardRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.prlv_student_reward_list, "field 'studentRewardPtrl'");
    target.studentRewardPtrl = finder.castView(view, R.id.prlv_student_reward_list, "field 'studentRewardPtrl'");
  }

  /**
   * Must list every field that bind sets. Only the activity's references are cleared; the click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addStudentRewardRl = null;
    target.studentRewardPtrl = null;
  }
}
