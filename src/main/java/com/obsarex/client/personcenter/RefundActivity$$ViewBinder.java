/*
 * Binds the views of a RefundActivity layout into the activity's fields and sends clicks on six of
 * them to target.onViewClicked. bind looks up each id in source through the finder, which fails
 * when a required view is missing, then casts the view to the field's type. Clickable views also
 * get a debouncing listener. bind must run before the activity reads any of these fields, and
 * unbind sets all twelve of them back to null.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

@SuppressWarnings("unchecked")
public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description strings only feed the finder's error text when an id is missing or
     * its view has the wrong type; they do not change what gets bound.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in the local variable so the same instance both fills the field
        // and receives the click listener.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handling are found and cast in one expression, and no listener
        // is attached to them.
        target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
        target.refundExchangeRateTV = finder.castView(finder.findRequiredView(source, R.id.tv_refund_exchange_rate, "field 'refundExchangeRateTV'"), R.id.tv_refund_exchange_rate, "field 'refundExchangeRateTV'");
        target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.refundMoneyTV = finder.castView(finder.findRequiredView(source, R.id.tv_refund_money, "field 'refundMoneyTV'"), R.id.tv_refund_money, "field 'refundMoneyTV'");
        // The id tv_refund_amount fills an EditText field, so the layout must declare an EditText
        // under that id or castView fails.
        target.refundAmountET = finder.castView(finder.findRequiredView(source, R.id.tv_refund_amount, "field 'refundAmountET'"), R.id.tv_refund_amount, "field 'refundAmountET'");
        target.refundReasonET = finder.castView(finder.findRequiredView(source, R.id.et_refund_reason, "field 'refundReasonET'"), R.id.et_refund_reason, "field 'refundReasonET'");
        // Each of the three pay-method checkboxes also routes its click to onViewClicked, which
        // clears all three boxes and then checks only the tapped one.
        view = finder.findRequiredView(source, R.id.cb_refund_alipay, "field 'refundAlipayCB' and method 'onViewClicked'");
        target.refundAlipayCB = finder.castView(view, R.id.cb_refund_alipay, "field 'refundAlipayCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_refund_weChat, "field 'refundWeChatCB' and method 'onViewClicked'");
        target.refundWeChatCB = finder.castView(view, R.id.cb_refund_weChat, "field 'refundWeChatCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_refund_bank, "field 'refundBankCB' and method 'onViewClicked'");
        target.refundBankCB = finder.castView(view, R.id.cb_refund_bank, "field 'refundBankCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_refund_confirm, "field 'refundBtn' and method 'onViewClicked'");
        target.refundBtn = finder.castView(view, R.id.btn_refund_confirm, "field 'refundBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_refund_agreement, "field 'refundAgreementTV' and method 'onViewClicked'");
        target.refundAgreementTV = finder.castView(view, R.id.tv_refund_agreement, "field 'refundAgreementTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the listeners attached in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTV = null;
        target.refundExchangeRateTV = null;
        target.actionImgBtn = null;
        target.refundMoneyTV = null;
        target.refundAmountET = null;
        target.refundReasonET = null;
        target.refundAlipayCB = null;
        target.refundWeChatCB = null;
        target.refundBankCB = null;
        target.refundBtn = null;
        target.refundAgreementTV = null;
    }
}
