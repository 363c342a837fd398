/*
 * Connects ModifyJobIntensionActivity to its layout. bind looks up fifteen views by resource id,
 * stores each one in the matching field of the target activity, and gives eight of them a click
 * listener that passes the clicked view to target.onClick. unbind sets the same fifteen fields
 * back to null. Every other method of the activity that touches these views depends on bind having
 * run first.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ModifyJobIntensionActivity$$ViewBinder<T extends com.obsarex.client.resume.ModifyJobIntensionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is handled in the same two steps: findRequiredView locates it under source, then
   * castView turns it into the field's declared type. The description string is the text
   * ButterKnife puts in its error when the id is absent or the cast fails, so a missing view stops
   * binding at that point.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button's id is shared with a generic header layout. The activity relabels the
    // button in its own code, so this binding only depends on the id and not on the icon.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener comes from ButterKnife and shares one enabled flag across all its
    // instances. A second tap that arrives before the main loop re-enables the flag is dropped,
    // including a tap on a different bound row. All eight listeners forward to the same
    // target.onClick, which chooses the action by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title text view is bound for display only and gets no listener. Each row label below,
    // whose name ends in Tv, is handled the same way.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.tv_modify_job_intension_address, "field 'addressTv'");
    // Each row layout whose name ends in Rl is the click target for its section, while the paired
    // TextView only displays the chosen value. Adding a row therefore takes a lookup pair here and
    // a matching case in the activity's onClick.
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_address, "field 'addressRl' and method 'onClick'");
    target.addressRl = finder.castView(view, R.id.rl_modify_job_intension_address, "field 'addressRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_function, "field 'functionTv'");
    target.functionTv = finder.castView(view, R.id.tv_modify_job_intension_function, "field 'functionTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_function, "field 'functionRl' and method 'onClick'");
    target.functionRl = finder.castView(view, R.id.rl_modify_job_intension_function, "field 'functionRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_salary_expectation, "field 'salaryExpectationTv'");
    target.salaryExpectationTv = finder.castView(view, R.id.tv_modify_job_intension_salary_expectation, "field 'salaryExpectationTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_salary_expectation, "field 'salaryExpectationRl' and method 'onClick'");
    target.salaryExpectationRl = finder.castView(view, R.id.rl_modify_job_intension_salary_expectation, "field 'salaryExpectationRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_work_style, "field 'workStyleTv'");
    target.workStyleTv = finder.castView(view, R.id.tv_modify_job_intension_work_style, "field 'workStyleTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_work_style, "field 'workStyleRl' and method 'onClick'");
    target.workStyleRl = finder.castView(view, R.id.rl_modify_job_intension_work_style, "field 'workStyleRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_industry, "field 'industryTv'");
    target.industryTv = finder.castView(view, R.id.tv_modify_job_intension_industry, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_industry, "field 'industryRl' and method 'onClick'");
    target.industryRl = finder.castView(view, R.id.rl_modify_job_intension_industry, "field 'industryRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_job_intension_come_to_position_time, "field 'comeToPositionTimeTv'");
    target.comeToPositionTimeTv = finder.castView(view, R.id.tv_modify_job_intension_come_to_position_time, "field 'comeToPositionTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_job_intension_come_to_position_time, "field 'comeToPositionTimeRl' and method 'onClick'");
    target.comeToPositionTimeRl = finder.castView(view, R.id.rl_modify_job_intension_come_to_position_time, "field 'comeToPositionTimeRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The fields are nulled in the same set that bind filled. Any code that runs after unbind, such
   * as a background task finishing late, has to check these fields for null before it uses them.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionBtn = null;
    target.addressTv = null;
    target.addressRl = null;
    target.functionTv = null;
    target.functionRl = null;
    target.salaryExpectationTv = null;
    target.salaryExpectationRl = null;
    target.workStyleTv = null;
    target.workStyleRl = null;
    target.industryTv = null;
    target.industryRl = null;
    target.comeToPositionTimeTv = null;
    target.comeToPositionTimeRl = null;
  }
}
