/*
 * Wires the password screen's views into SettingPasswordActivity and clears them again. bind looks
 * up each view by its resource id and stores it in the matching field of the activity. The back
 * button and the save button also get a click listener that forwards the clicked view to
 * onViewClicked. unbind sets the same six fields to null.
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

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout. The
    // found view is kept in view so that the listener is attached to the same instance that is
    // cast into the field.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Both listeners call the same onViewClicked, which tells the two buttons apart by id, so a
    // new clickable id also needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title, action and password views get no listener, so each is found and cast in one
    // expression with no local.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.passwordET = finder.castView(finder.findRequiredView(source, R.id.et_setting_password_password, "field 'passwordET'"), R.id.et_setting_password_password, "field 'passwordET'");
    target.againPasswordET = finder.castView(finder.findRequiredView(source, R.id.et_setting_password_again_password, "field 'againPasswordET'"), R.id.et_setting_password_again_password, "field 'againPasswordET'");
    view = finder.findRequiredView(source, R.id.btn_setting_password_save, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = finder.castView(view, R.id.btn_setting_password_save, "field 'settingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are cleared; the click listeners stay attached to the views.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.passwordET = null;
    target.againPasswordET = null;
    target.settingBtn = null;
  }
}
