/*
 * Connects the email verification screen's layout views to the activity's fields and forwards taps
 * on four of them to its single onClick handler. bind looks up each view by id in the source and
 * casts it into the matching field. For the back image button, submit button, image view and
 * get-code text, it also attaches a debouncing listener that calls target.onClick. unbind clears
 * the same eight fields, so the activity must not touch them again until bind runs.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EmailVerifyActivity$$ViewBinder<T extends EmailVerifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so each id must exist in the inflated layout; the quoted string
   * names the field and method for the library's error when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // Debouncing listeners drop taps that follow too soon after one already handled, so a quick
    // double tap on back or submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_right_button_action, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.verifyNumberEt = finder.castView(finder.findRequiredView(source, R.id.et_email_verify_number, "field 'verifyNumberEt'"), R.id.et_email_verify_number, "field 'verifyNumberEt'");
    target.emailEt = finder.castView(finder.findRequiredView(source, R.id.et_email_verify_email, "field 'emailEt'"), R.id.et_email_verify_email, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.iv_email_verify_img, "field 'verifyImgIv' and method 'onClick'");
    target.verifyImgIv = finder.castView(view, R.id.iv_email_verify_img, "field 'verifyImgIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailVerifyEt = finder.castView(finder.findRequiredView(source, R.id.et_email_verify_email_verify, "field 'emailVerifyEt'"), R.id.et_email_verify_email_verify, "field 'emailVerifyEt'");
    view = finder.findRequiredView(source, R.id.tv_email_verify_get, "field 'getVerifyTv' and method 'onClick'");
    target.getVerifyTv = finder.castView(view, R.id.tv_email_verify_get, "field 'getVerifyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.submitBtn = null;
    target.verifyNumberEt = null;
    target.emailEt = null;
    target.verifyImgIv = null;
    target.emailVerifyEt = null;
    target.getVerifyTv = null;
  }
}
