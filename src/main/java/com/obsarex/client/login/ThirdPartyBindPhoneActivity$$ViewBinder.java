/*
 * Connects ThirdPartyBindPhoneActivity's annotated fields to views in its layout and detaches them
 * again. bind looks up seven required views by id, casts each one to its field's type and assigns
 * it. For the back button, the bind button and the get-code text it also installs a click listener
 * that forwards to the activity's single onClick, which then branches on the view id. unbind only
 * makes sense after bind and clears the same seven fields.
 */
package com.obsarex.client.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ThirdPartyBindPhoneActivity$$ViewBinder<T extends ThirdPartyBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so an error for a missing view
    // says which binding failed. The same view reference is reused below to attach the listener.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Each click reaches doClick through the debouncing listener, which hands it to the activity.
    // All three listeners forward to the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found, cast and assigned in a single expression, with no
    // local kept.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.phoneET = finder.castView(finder.findRequiredView(source, R.id.et_third_party_bind_phone_num, "field 'phoneET'"), R.id.et_third_party_bind_phone_num, "field 'phoneET'");
    target.verificationCodeET = finder.castView(finder.findRequiredView(source, R.id.et_third_party_bind_phone_verification, "field 'verificationCodeET'"), R.id.et_third_party_bind_phone_verification, "field 'verificationCodeET'");
    view = finder.findRequiredView(source, R.id.btn_third_party_bind_phone_bind, "field 'bindBtn' and method 'onClick'");
    target.bindBtn = finder.castView(view, R.id.btn_third_party_bind_phone_bind, "field 'bindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_third_party_bind_phone_get_verify, "field 'getVerifyTV' and method 'onClick'");
    target.getVerifyTV = finder.castView(view, R.id.tv_third_party_bind_phone_get_verify, "field 'getVerifyTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the fields assigned in bind. The click listeners set there are not removed from
   * the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.phoneET = null;
    target.verificationCodeET = null;
    target.bindBtn = null;
    target.getVerifyTV = null;
  }
}
