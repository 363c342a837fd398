/*
 * Wires the WithdrawActivity layout to the activity. bind looks up each view ID under source,
 * casts it into the matching field of target, and puts a debouncing click listener on six of the
 * views. Each listener forwards to target.onClick, which switches on the view ID. unbind sets
 * every field that bind filled back to null; the listeners stay on the views. ButterKnife.bind and
 * ButterKnife.unbind in the activity drive these two methods, so bind runs after setContentView
 * and unbind runs in onDestroy.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded by WithdrawActivity so bind can write its package-private view fields directly,
 * which is why this binder has to stay in the same package.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached before the next
        // findRequiredView call replaces it.
        View view;
        // findRequiredView fails with the quoted description when the layout has no view with this
        // ID, so every ID used here must exist in activity_withdraw.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        // castView casts to the field's declared type, here ImageButton; a view of another type
        // under this ID makes binding fail.
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // The debouncing listener drops taps that follow one another too quickly, so rapid
        // repeated taps do not each reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method calls the same onClick, and the activity tells the
                // views apart by getId().
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");

        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");

        view = finder.findRequiredView(source, R.id.tv_withdraw_money, "field 'withdrawMoneyTv'");
        target.withdrawMoneyTv = finder.castView(view, R.id.tv_withdraw_money, "field 'withdrawMoneyTv'");

        view = finder.findRequiredView(source, R.id.tv_withdraw_bank, "field 'bankNameTv'");
        target.bankNameTv = finder.castView(view, R.id.tv_withdraw_bank, "field 'bankNameTv'");

        view = finder.findRequiredView(source, R.id.tv_withdraw_name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.tv_withdraw_name, "field 'nameTv'");

        // The ID carries a tv_ prefix but the field is an EditText, so the layout must declare an
        // EditText here or the cast fails; the same holds for tv_withdraw_amount below.
        view = finder.findRequiredView(source, R.id.tv_withdraw_account, "field 'withdrawAccountEt'");
        target.withdrawAccountEt = finder.castView(view, R.id.tv_withdraw_account, "field 'withdrawAccountEt'");

        view = finder.findRequiredView(source, R.id.tv_withdraw_amount, "field 'withdrawAmountEt'");
        target.withdrawAmountEt = finder.castView(view, R.id.tv_withdraw_amount, "field 'withdrawAmountEt'");

        // The confirm button is debounced like the rest, which keeps a quick double tap from
        // reaching attemptWithdraw twice.
        view = finder.findRequiredView(source, R.id.btn_withdraw_confirm, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = finder.castView(view, R.id.btn_withdraw_confirm, "field 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The three payment checkboxes get click listeners, not checked-change listeners. The
        // activity's onClick clears all three and then re-checks the one that was tapped.
        view = finder.findRequiredView(source, R.id.cb_withdraw_alipay, "field 'withdrawAlipayCB' and method 'onClick'");
        target.withdrawAlipayCB = finder.castView(view, R.id.cb_withdraw_alipay, "field 'withdrawAlipayCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.cb_withdraw_weChat, "field 'withdrawWeChatCB' and method 'onClick'");
        target.withdrawWeChatCB = finder.castView(view, R.id.cb_withdraw_weChat, "field 'withdrawWeChatCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.cb_withdraw_bank, "field 'withdrawBankCB' and method 'onClick'");
        target.withdrawBankCB = finder.castView(view, R.id.cb_withdraw_bank, "field 'withdrawBankCB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_withdraw_exchange_rate, "field 'withdrawExchangeRateTV'");
        target.withdrawExchangeRateTV = finder.castView(view, R.id.tv_withdraw_exchange_rate, "field 'withdrawExchangeRateTV'");

        // The agreement text is a plain TextView, but it becomes tappable through this listener.
        view = finder.findRequiredView(source, R.id.tv_withdraw_agreement, "field 'withdrawAgreementTV' and method 'onClick'");
        target.withdrawAgreementTV = finder.castView(view, R.id.tv_withdraw_agreement, "field 'withdrawAgreementTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls each of the fourteen fields that bind set, in the same order; the click listeners
        // are not removed and still hold target.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.withdrawMoneyTv = null;
        target.bankNameTv = null;
        target.nameTv = null;
        target.withdrawAccountEt = null;
        target.withdrawAmountEt = null;
        target.confirmBtn = null;
        target.withdrawAlipayCB = null;
        target.withdrawWeChatCB = null;
        target.withdrawBankCB = null;
        target.withdrawExchangeRateTV = null;
        target.withdrawAgreementTV = null;
    }
}
