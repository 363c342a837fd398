package com.obsarex.client.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * Binds the login fields and buttons; every button sends its clicks to onViewClicked.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_login_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.et_login_password, "field 'passwordEt'");
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    view = finder.findRequiredView(source, R.id.btn_login_login, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.btn_login_login, "field 'loginBtn'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = finder.castView(view, R.id.tv_login_register, "field 'registerTv'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.tv_login_forget_password, "field 'forgetPasswordTv' and method 'onViewClicked'");
    target.forgetPasswordTv = finder.castView(view, R.id.tv_login_forget_password, "field 'forgetPasswordTv'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.imgBtn_login_wechat, "field 'wechatImgBtn' and method 'onViewClicked'");
    target.wechatImgBtn = finder.castView(view, R.id.imgBtn_login_wechat, "field 'wechatImgBtn'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.imgBtn_login_qq, "field 'qqImgBtn' and method 'onViewClicked'");
    target.qqImgBtn = finder.castView(view, R.id.imgBtn_login_qq, "field 'qqImgBtn'");
    view.setOnClickListener(clickListener);
  }

  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.passwordEt = null;
    target.loginBtn = null;
    target.registerTv = null;
    target.forgetPasswordTv = null;
    target.wechatImgBtn = null;
    target.qqImgBtn = null;
  }
}
