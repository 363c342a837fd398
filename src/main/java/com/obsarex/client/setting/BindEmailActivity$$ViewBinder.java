/*
 * Binds BindEmailActivity's header, its email and verification-code inputs, the get-code text and
 * the bind button to the activity's fields. Each view is looked up by id in source and cast to its
 * field's type. The back button, get-code text and bind button also receive a listener that
 * forwards to target.onClick, which switches on the view id. unbind sets all seven fields back to
 * null.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class BindEmailActivity$$ViewBinder<T extends com.obsarex.client.setting.BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is missing, findRequiredView fails with an error built from this description,
    // which names both the field and the onClick method that depends on it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.emailEt = finder.castView(finder.findRequiredView(source, R.id.et_bind_email_email, "field 'emailEt'"), R.id.et_bind_email_email, "field 'emailEt'");
    target.verificationEt = finder.castView(finder.findRequiredView(source, R.id.et_bind_email_verification, "field 'verificationEt'"), R.id.et_bind_email_verification, "field 'verificationEt'");
    view = finder.findRequiredView(source, R.id.tv_bind_email_get_verify, "field 'getVerifyTv' and method 'onClick'");
    target.getVerifyTv = finder.castView(view, R.id.tv_bind_email_get_verify, "field 'getVerifyTv'");
    // Clicks that arrive before the debouncing listener re-enables after a previous click are
    // dropped. Without that, a burst of taps could send several code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_email_bind, "field 'bindEmailBtn' and method 'onClick'");
    target.bindEmailBtn = finder.castView(view, R.id.btn_bind_email_bind, "field 'bindEmailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * ButterKnife.unbind in the activity's onDestroy leads here; the activity's view fields are null
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.emailEt = null;
    target.verificationEt = null;
    target.getVerifyTv = null;
    target.bindEmailBtn = null;
  }
}
