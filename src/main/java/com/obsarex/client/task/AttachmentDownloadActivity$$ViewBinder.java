/*
 * Wires an AttachmentDownloadActivity to its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching target field. For the back button and the two
 * attachment buttons it also installs a listener that forwards the click to target.onClick. unbind
 * clears the same six fields; bind must run after the activity's layout is set.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AttachmentDownloadActivity$$ViewBinder<T extends AttachmentDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; the description string names the field, and the method where one is
    // wired, for the error findRequiredView raises when the id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_attachment_download_name, "field 'downloadNameTv'");
    target.downloadNameTv = finder.castView(view, R.id.tv_attachment_download_name, "field 'downloadNameTv'");
    view = finder.findRequiredView(source, R.id.btn_attachment_download_file, "field 'downloadFileBtn' and method 'onClick'");
    target.downloadFileBtn = finder.castView(view, R.id.btn_attachment_download_file, "field 'downloadFileBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_attachment_view_file, "field 'viewFileBtn' and method 'onClick'");
    target.viewFileBtn = finder.castView(view, R.id.btn_attachment_view_file, "field 'viewFileBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the six fields assigned in bind, so the activity stops referencing its views;
   * the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.downloadNameTv = null;
    target.downloadFileBtn = null;
    target.viewFileBtn = null;
  }
}
