/*
 * Connects the activity's layout views to EditSchoolOfficeActivity for ButterKnife. bind looks up
 * each view by id in the source, casts it into the matching field of the target, and attaches
 * listeners that forward events back to the activity. Five views send clicks to target.onClick
 * through debouncing listeners: the header image button, the action button and three rows. The
 * switch sends its changes to target.onCheckedChanged. unbind clears the same eleven fields, so
 * any access to them after unbind sees null.
 */
package com.obsarex.client.resume;

import android.view.View;

import com.obsarex.client.R;

public class EditSchoolOfficeActivity$$ViewBinder<T extends com.obsarex.client.resume.EditSchoolOfficeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here, and the
   * quoted text names the field and, where present, the method in that error. Each view is looked
   * up once, and the same reference serves as both the field value and the listener's source.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap does not reach onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // titleTv only becomes a field and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_school_office_start_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.tv_edit_school_office_start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_school_office_start_time, "field 'startTimeRl' and method 'onClick'");
    target.startTimeRl = finder.castView(view, R.id.rl_edit_school_office_start_time, "field 'startTimeRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_school_office_end_time, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.tv_edit_school_office_end_time, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_school_office_end_time, "field 'endTimeRl' and method 'onClick'");
    target.endTimeRl = finder.castView(view, R.id.rl_edit_school_office_end_time, "field 'endTimeRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_school_office_job_des, "field 'jobDesTv'");
    target.jobDesTv = finder.castView(view, R.id.tv_edit_school_office_job_des, "field 'jobDesTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_school_office_job_des, "field 'jobDesRl' and method 'onClick'");
    target.jobDesRl = finder.castView(view, R.id.rl_edit_school_office_job_des, "field 'jobDesRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view is cast to CompoundButton before its listener is set, so the switch in the layout
    // must be one. Its checked state reaches target.onCheckedChanged with no debouncing.
    view = finder.findRequiredView(source, R.id.sBtn_edit_school_office_label_show_office, "field 'showOfficeSBtn' and method 'onCheckedChanged'");
    target.showOfficeSBtn = finder.castView(view, R.id.sBtn_edit_school_office_label_show_office, "field 'showOfficeSBtn'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0, boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_edit_school_office_job_title, "field 'jobTitleET'");
    target.jobTitleET = finder.castView(view, R.id.et_edit_school_office_job_title, "field 'jobTitleET'");
  }
  /**
   * Sets each bound field back to null, which is why the activity checks its views for null before
   * writing to them after loading.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.startTimeTv = null;
    target.startTimeRl = null;
    target.endTimeTv = null;
    target.endTimeRl = null;
    target.jobDesTv = null;
    target.jobDesRl = null;
    target.showOfficeSBtn = null;
    target.jobTitleET = null;
  }
}
