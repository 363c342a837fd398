/*
 * Connects each of the seven view fields of BindPhoneActivity to the layout view with the matching
 * id, and routes clicks on the back, get-code and bind views to the activity's single onClick.
 * bind must run after the activity's layout is set, because every lookup is required. unbind
 * clears the same seven fields so the views are not held after the page is gone.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing view reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // ButterKnife's debouncing listener drops a second click arriving right after the first, so a
    // double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    // The action button is bound here even though it has no click handler; the activity only hides
    // it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.et_bind_phone_phoneNum, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.et_bind_phone_phoneNum, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.et_bind_phone_verification, "field 'verificationEt'");
    target.verificationEt = finder.castView(view, R.id.et_bind_phone_verification, "field 'verificationEt'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone_get_verify, "field 'getVerifyTv' and method 'onClick'");
    target.getVerifyTv = finder.castView(view, R.id.tv_bind_phone_get_verify, "field 'getVerifyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_phone_bind, "field 'bindBtn' and method 'onClick'");
    target.bindBtn = finder.castView(view, R.id.btn_bind_phone_bind, "field 'bindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views themselves.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.phoneNumEt = null;
    target.verificationEt = null;
    target.getVerifyTv = null;
    target.bindBtn = null;
  }
}
