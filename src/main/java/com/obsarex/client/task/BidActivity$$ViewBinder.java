/*
 * Connects the views of the bid layout to the fields of a BidActivity, and sends clicks on five of
 * them to its onClick. bind looks up each view by resource id in the given source through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. findRequiredView
 * fails when the layout lacks the id, and the quoted description names the field in that failure.
 * The five views that need a click handler also get a DebouncingOnClickListener. unbind sets every
 * field that bind filled back to null, so it belongs after bind, once the views are no longer
 * used.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded by BidActivity so the binder can write that class's package-private fields
 * directly, which works because both sit in this package.
 */
public class BidActivity$$ViewBinder<T extends com.obsarex.client.task.BidActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local because this id needs both a field and a click listener, and
        // the description names both bindings so a missing view reports each one.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // Repeated rapid clicks are filtered by the debouncing listener, so a double tap reaches
        // onClick once. The tapped view itself is passed on, and onClick tells the buttons apart
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one expression. castView fails if
        // the view's class does not match the field's declared type.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
        target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.bidNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_bid_name, "field 'bidNameTv'"), R.id.tv_bid_name, "field 'bidNameTv'");
        target.bidMoneyTv = finder.castView(finder.findRequiredView(source, R.id.tv_bid_money, "field 'bidMoneyTv'"), R.id.tv_bid_money, "field 'bidMoneyTv'");
        target.cashDepositTv = finder.castView(finder.findRequiredView(source, R.id.tv_bid_cash_deposit, "field 'cashDepositTv'"), R.id.tv_bid_cash_deposit, "field 'cashDepositTv'");
        target.fileNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_bid_file_name, "field 'fileNameTV'"), R.id.tv_bid_file_name, "field 'fileNameTV'");
        target.resumesTV = finder.castView(finder.findRequiredView(source, R.id.tv_bid_resume, "field 'resumesTV'"), R.id.tv_bid_resume, "field 'resumesTV'");
        // Same pattern as the back button: one lookup serves both the payBtn field and its click
        // listener.
        view = finder.findRequiredView(source, R.id.btn_bid_pay, "field 'payBtn' and method 'onClick'");
        target.payBtn = finder.castView(view, R.id.btn_bid_pay, "field 'payBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.skillDescEt = finder.castView(finder.findRequiredView(source, R.id.et_bid_skill_desc, "field 'skillDescEt'"), R.id.et_bid_skill_desc, "field 'skillDescEt'");
        target.causeEt = finder.castView(finder.findRequiredView(source, R.id.et_bid_cause, "field 'causeEt'"), R.id.et_bid_cause, "field 'causeEt'");
        view = finder.findRequiredView(source, R.id.btn_bid_down, "field 'downBtn' and method 'onClick'");
        target.downBtn = finder.castView(view, R.id.btn_bid_down, "field 'downBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bid_complaint, "field 'complaintBtn' and method 'onClick'");
        target.complaintBtn = finder.castView(view, R.id.btn_bid_complaint, "field 'complaintBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bid_select_resume, "field 'seletctResumeBtn' and method 'onClick'");
        target.seletctResumeBtn = finder.castView(view, R.id.btn_bid_select_resume, "field 'seletctResumeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Drops every view reference the bind step stored. ButterKnife.unbind in BidActivity.onDestroy
     * reaches this method.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.bidNameTv = null;
        target.bidMoneyTv = null;
        target.cashDepositTv = null;
        target.fileNameTV = null;
        target.resumesTV = null;
        target.payBtn = null;
        target.skillDescEt = null;
        target.causeEt = null;
        target.downBtn = null;
        target.complaintBtn = null;
        target.seletctResumeBtn = null;
    }
}
