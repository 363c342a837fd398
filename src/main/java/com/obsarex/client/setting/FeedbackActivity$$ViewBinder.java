/*
 * Connects the feedback screen's six layout views to the activity's fields and sends taps on the
 * back image button and the submit button to its onClick. bind requires every id to be present,
 * casts each view into its field, and attaches debouncing listeners only to those two; the title,
 * action image button and both text fields get no listener. unbind nulls the same six fields.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    // The action image button is bound as a field only; taps on it are not forwarded.
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.emailEt = finder.castView(finder.findRequiredView(source, R.id.et_feedback_email, "field 'emailEt'"), R.id.et_feedback_email, "field 'emailEt'");
    target.contentEt = finder.castView(finder.findRequiredView(source, R.id.et_feedback_content, "field 'contentEt'"), R.id.et_feedback_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_feedback_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears all six fields set by bind; the two click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.emailEt = null;
    target.contentEt = null;
    target.submitBtn = null;
  }
}
