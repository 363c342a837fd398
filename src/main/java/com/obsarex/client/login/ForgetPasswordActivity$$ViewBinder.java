/*
 * Connects the forgot-password screen's layout to ForgetPasswordActivity. bind looks up nine views
 * by id in the given source, casts each one and stores it in the matching field of the target.
 * unbind sets those same nine fields back to null. The back button, the get-code text and the
 * confirm button also get a click listener that forwards to the target's onClick, which tells them
 * apart by view id. bind must run before the activity reads any of these fields, and the fields
 * must not be used after unbind.
 */
package com.obsarex.client.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, using the quoted description, if the id is not in the layout, so
   * every id here must exist in the bound layout. The single local view is reused for each lookup
   * in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once. getVerifyTv and confirmBtn get the same
    // wiring further down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.et_forget_password_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_forget_password_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_forget_password_verification, "field 'verificationEt'");
    target.verificationEt = finder.castView(view, R.id.et_forget_password_verification, "field 'verificationEt'");
    view = finder.findRequiredView(source, R.id.tv_forget_password_get_verify, "field 'getVerifyTv' and method 'onClick'");
    target.getVerifyTv = finder.castView(view, R.id.tv_forget_password_get_verify, "field 'getVerifyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_password_new_password, "field 'newPasswordEt'");
    target.newPasswordEt = finder.castView(view, R.id.et_forget_password_new_password, "field 'newPasswordEt'");
    view = finder.findRequiredView(source, R.id.et_forget_password_again_new_password, "field 'againNewPasswordEt'");
    target.againNewPasswordEt = finder.castView(view, R.id.et_forget_password_again_new_password, "field 'againNewPasswordEt'");
    view = finder.findRequiredView(source, R.id.btn_forget_password_confirm, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.btn_forget_password_confirm, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the nine fields that bind set. The click listeners are left attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.phoneEt = null;
    target.verificationEt = null;
    target.getVerifyTv = null;
    target.newPasswordEt = null;
    target.againNewPasswordEt = null;
    target.confirmBtn = null;
  }
}
