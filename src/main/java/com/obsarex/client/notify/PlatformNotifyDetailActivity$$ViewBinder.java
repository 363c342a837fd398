/*
 * Connects PlatformNotifyDetailActivity to its layout. bind looks up the three header views and
 * the title, time and content text views by id, casts each one and stores it in the matching
 * activity field. The back button also gets a click listener that calls the no-argument onClick().
 * unbind sets all six fields back to null. findRequiredView fails when an id is missing from the
 * inflated layout, and the quoted field name goes into its message.
 */
package com.obsarex.client.notify;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PlatformNotifyDetailActivity$$ViewBinder<T extends PlatformNotifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener collapses rapid repeated taps, so finish and the transition run only
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_training_notify_detail_title, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_training_notify_detail_title, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_training_notify_detail_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_training_notify_detail_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.tv_training_notify_detail_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_training_notify_detail_content, "field 'contentTv'");
  }
  /**
   * After this call the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
