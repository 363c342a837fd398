/*
 * Binds the views of ChangePhoneActivity's layout to its fields and sends clicks on the back
 * button, the get-code text and the change button to its single onViewClicked handler. bind must
 * run before the activity touches any bound field. unbind nulls every field that bind set, so the
 * activity no longer holds views once it is torn down.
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

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // broken layout id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // A DebouncingOnClickListener drops further clicks that arrive in the same main-thread cycle
    // as one it has handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next three are bound as fields only, with no click listener, as is tipTV
    // below.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.phoneNumET = finder.castView(finder.findRequiredView(source, R.id.et_change_phone_phoneNum, "field 'phoneNumET'"), R.id.et_change_phone_phoneNum, "field 'phoneNumET'");
    target.verificationET = finder.castView(finder.findRequiredView(source, R.id.et_change_phone_verification, "field 'verificationET'"), R.id.et_change_phone_verification, "field 'verificationET'");
    view = finder.findRequiredView(source, R.id.tv_change_phone_get_verify, "field 'getVerifyTV' and method 'onViewClicked'");
    target.getVerifyTV = finder.castView(view, R.id.tv_change_phone_get_verify, "field 'getVerifyTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipTV = finder.castView(finder.findRequiredView(source, R.id.tv_change_phone_tip, "field 'tipTV'"), R.id.tv_change_phone_tip, "field 'tipTV'");
    view = finder.findRequiredView(source, R.id.btn_change_phone_change, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = finder.castView(view, R.id.btn_change_phone_change, "field 'changeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Runs through ButterKnife.unbind in the activity's onDestroy and clears the same eight fields
    // that bind assigned.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.phoneNumET = null;
    target.verificationET = null;
    target.getVerifyTV = null;
    target.tipTV = null;
    target.changeBtn = null;
  }
}
