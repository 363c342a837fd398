/*
 * Connects an EditProgressReportingActivity to its layout. bind looks up thirteen views by id in
 * source and stores each in the matching field of target. Five of them get a click listener that
 * forwards to target.onClick, where a switch on the view id picks the action. unbind clears the
 * same thirteen fields. bind has to run before any code reads those fields, and after unbind they
 * are all null.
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

public class EditProgressReportingActivity$$ViewBinder<T extends EditProgressReportingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder.findRequiredView, so every id must be present in source. The
   * quoted text names the field, and the method where one is attached, for the error raised when a
   * view is missing. castView converts the view to the field's declared type, for example Button
   * for submitBtn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener passes a click to doClick only if no other such click was taken
    // since the main thread last ran, so a quick double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header title and action button get no listener and are only filled in by the activity.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_plan, "field 'reportPlanTV'");
    target.reportPlanTV = finder.castView(view, R.id.tv_add_progress_report_plan, "field 'reportPlanTV'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_plan_time, "field 'reportPlanTimeTV'");
    target.reportPlanTimeTV = finder.castView(view, R.id.tv_add_progress_report_plan_time, "field 'reportPlanTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_plan_content, "field 'reportPlanContentTV'");
    target.reportPlanContentTV = finder.castView(view, R.id.tv_add_progress_report_plan_content, "field 'reportPlanContentTV'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_file_name, "field 'fileNameTV'");
    target.fileNameTV = finder.castView(view, R.id.tv_add_progress_report_file_name, "field 'fileNameTV'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_download_enclosure, "field 'downloadEnclosureBtn' and method 'onClick'");
    target.downloadEnclosureBtn = finder.castView(view, R.id.tv_add_progress_report_download_enclosure, "field 'downloadEnclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_progress_report_content, "field 'reportContentET'");
    target.reportContentET = finder.castView(view, R.id.et_add_progress_report_content, "field 'reportContentET'");
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_upload_enclosure, "field 'uploadEnclosureBtn' and method 'onClick'");
    target.uploadEnclosureBtn = finder.castView(view, R.id.tv_add_progress_report_upload_enclosure, "field 'uploadEnclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_progress_report_schedule, "field 'reportScheduleET'");
    target.reportScheduleET = finder.castView(view, R.id.et_add_progress_report_schedule, "field 'reportScheduleET'");
    // The same target.onClick serves all five listeners, so a new clickable view also needs its id
    // handled in that method's switch.
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.tv_add_progress_report_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // downloadPlanBtn is bound to the report-enclosure id, so on this page it opens the report
    // attachment, not the plan one; the activity's switch keys on the id, not the field name.
    view = finder.findRequiredView(source, R.id.tv_add_progress_report_download_report_enclosure, "field 'downloadPlanBtn' and method 'onClick'");
    target.downloadPlanBtn = finder.castView(view, R.id.tv_add_progress_report_download_report_enclosure, "field 'downloadPlanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.reportPlanTV = null;
    target.reportPlanTimeTV = null;
    target.reportPlanContentTV = null;
    target.fileNameTV = null;
    target.downloadEnclosureBtn = null;
    target.reportContentET = null;
    target.uploadEnclosureBtn = null;
    target.reportScheduleET = null;
    target.submitBtn = null;
    target.downloadPlanBtn = null;
  }
}
