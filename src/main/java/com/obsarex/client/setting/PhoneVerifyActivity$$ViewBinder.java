/*
 * Wires the phone-verification screen's eight views into PhoneVerifyActivity's package-private
 * fields and routes four of them to the activity's onClick: back, submit, the verification image
 * and the get-code text. bind finds each id in source with the ButterKnife Finder, casts the view
 * to the field's type and stores it. unbind nulls the same eight fields. The activity's
 * ButterKnife.bind and unbind calls drive both methods, so bind needs the layout to be set first.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PhoneVerifyActivity$$ViewBinder<T extends PhoneVerifyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text names the
        // field and method for that error.
        view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // The debounced listener collapses rapid repeat taps before onClick sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
        // The right-hand header button serves as this screen's submit button. Its click also goes
        // to onClick, which tells the views apart by id.
        view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.btn_right_button_action, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone_verify_number, "field 'verifyNumberEt'");
        target.verifyNumberEt = finder.castView(view, R.id.et_phone_verify_number, "field 'verifyNumberEt'");
        // verifyImgIv is an ImageView, yet it also gets a click listener, so taps on it reach
        // onClick.
        view = finder.findRequiredView(source, R.id.iv_phone_verify_img, "field 'verifyImgIv' and method 'onClick'");
        target.verifyImgIv = finder.castView(view, R.id.iv_phone_verify_img, "field 'verifyImgIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone_verify_phone_verify, "field 'phoneVerifyEt'");
        target.phoneVerifyEt = finder.castView(view, R.id.et_phone_verify_phone_verify, "field 'phoneVerifyEt'");
        view = finder.findRequiredView(source, R.id.et_phone_verify_mobile, "field 'phoneEt'");
        target.phoneEt = finder.castView(view, R.id.et_phone_verify_mobile, "field 'phoneEt'");
        // getVerifyTv both takes clicks and is the view the activity passes to its
        // SmsCountDownTimer.
        view = finder.findRequiredView(source, R.id.tv_phone_verify_get, "field 'getVerifyTv' and method 'onClick'");
        target.getVerifyTv = finder.castView(view, R.id.tv_phone_verify_get, "field 'getVerifyTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fields that bind set; this runs from ButterKnife.unbind in the activity's
        // onDestroy.
        target.backImgBtn = null;
        target.titleTv = null;
        target.submitBtn = null;
        target.verifyNumberEt = null;
        target.verifyImgIv = null;
        target.phoneVerifyEt = null;
        target.phoneEt = null;
        target.getVerifyTv = null;
    }
}
