/*
 * Binds the status screen's eight views into WithdrawAndRefundStatusActivity's fields and routes
 * taps on the header arrow and the two buttons to its onClick. bind runs from ButterKnife.bind
 * after setContentView. unbind runs from ButterKnife.unbind in onDestroy and sets each of the same
 * eight fields to null.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * Typed to WithdrawAndRefundStatusActivity so bind can assign its package-private fields; it must
 * stay in that package.
 */
public class WithdrawAndRefundStatusActivity$$ViewBinder<T extends WithdrawAndRefundStatusActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // A required lookup: a layout missing this ID makes binding fail with the quoted
        // description, so activity_withdraw_status must carry every ID used here.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");

        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");

        // repayBtn also gets a listener, so its taps reach the activity's onClick just as the back
        // controls' taps do.
        view = finder.findRequiredView(source, R.id.btn_withdraw_status_repay, "field 'repayBtn' and method 'onClick'");
        target.repayBtn = finder.castView(view, R.id.btn_withdraw_status_repay, "field 'repayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The two LinearLayouts are bound without listeners, and castView needs a LinearLayout
        // under each ID.
        view = finder.findRequiredView(source, R.id.ll_withdraw_status_fail, "field 'failLl'");
        target.failLl = finder.castView(view, R.id.ll_withdraw_status_fail, "field 'failLl'");

        view = finder.findRequiredView(source, R.id.btn_withdraw_status_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.btn_withdraw_status_back, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_withdraw_status_success, "field 'successLl'");
        target.successLl = finder.castView(view, R.id.ll_withdraw_status_success, "field 'successLl'");

        view = finder.findRequiredView(source, R.id.tv_withdraw_status_desc, "field 'statusDescTV'");
        target.statusDescTV = finder.castView(view, R.id.tv_withdraw_status_desc, "field 'statusDescTV'");

    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned; the three listeners stay attached to their views.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.repayBtn = null;
        target.failLl = null;
        target.backBtn = null;
        target.successLl = null;
        target.statusDescTV = null;
    }
}
