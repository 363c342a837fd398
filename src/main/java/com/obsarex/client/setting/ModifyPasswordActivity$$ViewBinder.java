/*
 * Wires the password-change screen's views into ModifyPasswordActivity's package-private fields
 * and routes its two clickable views to the activity's onClick. bind looks up each id in source
 * through the ButterKnife Finder, casts the view to the field's type and stores it. unbind nulls
 * the same six fields. The activity's ButterKnife.bind and ButterKnife.unbind calls drive these
 * two methods, so bind needs the layout to be set first.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted text names the
        // field and method for that error message.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // The debouncing listener collapses rapid repeat taps before they reach the activity's
        // onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view = finder.findRequiredView(source, R.id.et_modify_password_old_password, "field 'oldPasswordEt'");
        target.oldPasswordEt = finder.castView(view, R.id.et_modify_password_old_password, "field 'oldPasswordEt'");
        view = finder.findRequiredView(source, R.id.et_modify_password_new_password, "field 'newPasswordEt'");
        target.newPasswordEt = finder.castView(view, R.id.et_modify_password_new_password, "field 'newPasswordEt'");
        view = finder.findRequiredView(source, R.id.btn_modify_password_save, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.btn_modify_password_save, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the six fields that bind set, so the activity stops holding its views
        // after onDestroy.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.oldPasswordEt = null;
        target.newPasswordEt = null;
        target.saveBtn = null;
    }
}
