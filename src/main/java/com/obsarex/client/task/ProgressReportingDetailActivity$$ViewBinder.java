/*
 * Wires the progress-report detail screen's header, three text views and download button into the
 * activity's fields through ButterKnife's Finder. The back and download buttons both call the
 * single onClick(View), which tells them apart by view id. The unbind method later clears every
 * field it set.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ProgressReportingDetailActivity$$ViewBinder<T extends ProgressReportingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description mentions both the field and the method, because this view gets a field and a
    // click handler.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The clicked view is passed through so the shared onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_progress_reporting_detail_report_time, "field 'reportTimeTV'");
    target.reportTimeTV = finder.castView(view, R.id.tv_progress_reporting_detail_report_time, "field 'reportTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_progress_reporting_detail_desc, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.tv_progress_reporting_detail_desc, "field 'descTV'");
    view = finder.findRequiredView(source, R.id.tv_progress_reporting_detail_to_confirm_problem, "field 'toConfirmProblemTV'");
    target.toConfirmProblemTV = finder.castView(view, R.id.tv_progress_reporting_detail_to_confirm_problem, "field 'toConfirmProblemTV'");
    // The download button is a required view, so a layout without it fails the binding here.
    view = finder.findRequiredView(source, R.id.btn_progress_reporting_detail_download, "field 'downloadBtn' and method 'onClick'");
    target.downloadBtn = finder.castView(view, R.id.btn_progress_reporting_detail_download, "field 'downloadBtn'");
    // This is the same debounced dispatch as the back button, and it reaches the same
    // onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay on the views; only the activity's references are cleared.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.reportTimeTV = null;
    target.descTV = null;
    target.toConfirmProblemTV = null;
    target.downloadBtn = null;
  }
}
