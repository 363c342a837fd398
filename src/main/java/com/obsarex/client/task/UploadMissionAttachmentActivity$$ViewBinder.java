/*
 * Connects UploadMissionAttachmentActivity's layout to its fields. bind looks each of six views up
 * by id in the source, casts it to the field's type and stores it on the target. The back, select
 * and submit buttons also get a listener that forwards the click to the target's single onClick.
 * unbind nulls the same six fields, so bind must run before any of them is read.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class UploadMissionAttachmentActivity$$ViewBinder<T extends UploadMissionAttachmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id listed
    // here; the quoted description only appears in that failure message.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Clicks pass through a debouncing listener, which drops a repeat click arriving too soon
    // after the last, and then to target.onClick, which tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.fileNameTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_mission_attachment_file_name, "field 'fileNameTV'"), R.id.tv_upload_mission_attachment_file_name, "field 'fileNameTV'");
    view = finder.findRequiredView(source, R.id.btn_upload_mission_attachment_select, "field 'selectFileBtn' and method 'onClick'");
    target.selectFileBtn = finder.castView(view, R.id.btn_upload_mission_attachment_select, "field 'selectFileBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload_mission_attachment_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_upload_mission_attachment_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field bind set, so the activity keeps no view references afterwards; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.fileNameTV = null;
    target.selectFileBtn = null;
    target.submitBtn = null;
  }
}
