/*
 * Connects the views of the account security layout to the fields of AccountSecurityActivity and
 * sends their clicks to its single onClick method. bind looks up each view by id through the
 * finder and casts it to the field's type. On eight of the views it also attaches a debouncing
 * listener. unbind sets the same fourteen fields back to null. The activity calls ButterKnife.bind
 * in onCreate before it touches any of these fields, and calls ButterKnife.unbind in onDestroy.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The type parameter lets the binder write straight into the package-private fields of the
 * activity or of a subclass of it, because it sits in the same package.
 */
public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each clickable view, so that the listener is attached to
    // the exact view that was just found and cast.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout. The
    // description string names the field and the method, so the error message points at the
    // binding that broke.
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView uses the same id and description to report a view whose type does not match the
    // field.
    target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a click that arrives straight after another one. A quick
    // double tap therefore does not start two screens or two authorization flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which tells the views apart by getId.
        // Adding a view here without a matching case there makes the click do nothing.
        target.onClick(p0);
      }
    });
    // The title, the action button and the four value labels get no listener, so each of them is
    // found and cast in a single expression.
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_account_security_phone, "field 'phoneBtn' and method 'onClick'");
    target.phoneBtn = (Button) finder.castView(view, R.id.btn_account_security_phone, "field 'phoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_account_security_email, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = (Button) finder.castView(view, R.id.btn_account_security_email, "field 'emailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_account_security_weChat, "field 'weChatBtn' and method 'onClick'");
    target.weChatBtn = (Button) finder.castView(view, R.id.btn_account_security_weChat, "field 'weChatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_account_security_qq, "field 'qqBtn' and method 'onClick'");
    target.qqBtn = (Button) finder.castView(view, R.id.btn_account_security_qq, "field 'qqBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The set-password and modify-password rows are TextViews that take clicks. showUserInfo
    // decides which of the two becomes visible.
    view = (View) finder.findRequiredView(source, R.id.tv_account_security_setting_password, "field 'settingPasswordTv' and method 'onClick'");
    target.settingPasswordTv = (TextView) finder.castView(view, R.id.tv_account_security_setting_password, "field 'settingPasswordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_account_security_modify_password, "field 'modifyPasswordTv' and method 'onClick'");
    target.modifyPasswordTv = (TextView) finder.castView(view, R.id.tv_account_security_modify_password, "field 'modifyPasswordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone label is read back by onClick when it opens the change-phone screen, so its text
    // has to be the number the profile load put there.
    target.phoneTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_security_phone, "field 'phoneTv'"), R.id.tv_account_security_phone, "field 'phoneTv'");
    target.emailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_security_email, "field 'emailTv'"), R.id.tv_account_security_email, "field 'emailTv'");
    target.weChatTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_security_weChat, "field 'weChatTv'"), R.id.tv_account_security_weChat, "field 'weChatTv'");
    target.qqTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_security_qq, "field 'qqTv'"), R.id.tv_account_security_qq, "field 'qqTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_account_security_confidention, "field 'confidentionTV' and method 'onClick'");
    target.confidentionTV = (TextView) finder.castView(view, R.id.tv_account_security_confidention, "field 'confidentionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity holds no view references after onDestroy.
   * showUserInfo null-checks most of these fields for that reason.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.phoneBtn = null;
    target.emailBtn = null;
    target.weChatBtn = null;
    target.qqBtn = null;
    target.settingPasswordTv = null;
    target.modifyPasswordTv = null;
    target.phoneTv = null;
    target.emailTv = null;
    target.weChatTv = null;
    target.qqTv = null;
    target.confidentionTV = null;
  }
}
