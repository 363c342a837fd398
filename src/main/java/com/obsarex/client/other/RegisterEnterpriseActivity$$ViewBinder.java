/*
 * Connects the enterprise registration layout to its activity. bind looks up eight views by id and
 * stores each in the matching field of the target. It also hooks the back image button and the
 * confirm button to the target's onViewClicked through debounced listeners. unbind clears the same
 * eight fields, so bind has to run after the layout is set and before any field is read.
 */
package com.obsarex.client.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * 企业注册页面控件绑定
 */
public class RegisterEnterpriseActivity$$ViewBinder<T extends RegisterEnterpriseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the instance cast into the field is the same one that
        // receives the listener.
        View view;
        // findRequiredView throws when the id is not found in source, and the description string
        // goes into that error message; castView likewise fails if the view is not an ImageButton.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // Debounced listeners share one flag, so a second quick tap on either button is dropped
        // before the first click has been handled; this keeps a fast double tap on confirm from
        // calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        target.titleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");


        target.actionImgBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");


        target.enterpriseNameET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_enterprise_name, "field 'enterpriseNameET'"), R.id.et_register_enterprise_name, "field 'enterpriseNameET'");

        target.contactPhoneET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_enterprise_phone, "field 'contactPhoneET'"), R.id.et_register_enterprise_phone, "field 'contactPhoneET'");
        target.newPasswordET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_enterprise_new_password, "field 'newPasswordET'"), R.id.et_register_enterprise_new_password, "field 'newPasswordET'");
        target.againNewPasswordET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_enterprise_again_new_password, "field 'againNewPasswordET'"), R.id.et_register_enterprise_again_new_password, "field 'againNewPasswordET'");
        view = (View) finder.findRequiredView(source, R.id.btn_register_enterprise_confirm, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = (Button) finder.castView(view, R.id.btn_register_enterprise_confirm, "field 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to the views; reading a field
        // after this returns null.
        target.backImgBtn = null;
        target.titleTV = null;
        target.actionImgBtn = null;
        target.enterpriseNameET = null;
        target.contactPhoneET = null;
        target.newPasswordET = null;
        target.againNewPasswordET = null;
        target.confirmBtn = null;
    }
}
