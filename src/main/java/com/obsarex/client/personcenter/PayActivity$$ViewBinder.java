/*
 * Binds the twelve PayActivity view fields to their layout views by id, and sends clicks on seven
 * of those views to the activity's one onClick method. bind runs when the activity calls
 * ButterKnife.bind after setting its content view. For each view it looks the view up, casts it to
 * the field's type and stores it on the target, and it gives each clickable view a debouncing
 * listener. unbind clears the same fields so the destroyed activity stops holding its views.
 */
package com.obsarex.client.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The generic bound T lets this binder serve PayActivity or a subclass of it. Each field it writes
 * must stay non-private in PayActivity, or these direct assignments will not compile.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, citing the quoted description, when the id is not in the
		// layout. A renamed or removed view therefore fails at bind time instead of later as a
		// null field.
		view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
		target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
		// The debouncing listener drops a click that comes right after another one. This keeps a
		// double tap from running onClick twice, for example submitting the same recharge twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Title and action views get no listener because they are not in the activity's @OnClick
		// id list. Only the seven ids listed there get one.
		view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
		view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
		target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
		view = finder.findRequiredView(source, R.id.tv_pay_account, "field 'accountTv'");
		target.accountTv = finder.castView(view, R.id.tv_pay_account, "field 'accountTv'");
		view = finder.findRequiredView(source, R.id.tv_pay_balance, "field 'balanceTv'");
		target.balanceTv = finder.castView(view, R.id.tv_pay_balance, "field 'balanceTv'");
		view = finder.findRequiredView(source, R.id.et_pay_money, "field 'moneyEt'");
		target.moneyEt = finder.castView(view, R.id.et_pay_money, "field 'moneyEt'");
		view = finder.findRequiredView(source, R.id.cb_pay_alipay, "field 'aliPayCb' and method 'onClick'");
		target.aliPayCb = finder.castView(view, R.id.cb_pay_alipay, "field 'aliPayCb'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.cb_pay_bank, "field 'bankPayCb' and method 'onClick'");
		target.bankPayCb = finder.castView(view, R.id.cb_pay_bank, "field 'bankPayCb'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.cb_pay_weChat, "field 'weChatCb' and method 'onClick'");
		target.weChatCb = finder.castView(view, R.id.cb_pay_weChat, "field 'weChatCb'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_pay_recharge, "field 'rechargeBtn' and method 'onClick'");
		target.rechargeBtn = finder.castView(view, R.id.btn_pay_recharge, "field 'rechargeBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pay_agreement, "field 'agreementTV' and method 'onClick'");
		target.agreementTV = finder.castView(view, R.id.tv_pay_agreement, "field 'agreementTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'payMethodTV' and method 'onClick'");
		target.payMethodTV = finder.castView(view, R.id.tv_pay_method, "field 'payMethodTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Nulls the same twelve fields that bind assigns. A field added to bind needs a matching line
	 * here, or the activity keeps a reference to that view after unbinding.
	 */
	@Override public void unbind(T target) {
		target.backImgBtn = null;
		target.titleTv = null;
		target.actionImgBtn = null;
		target.accountTv = null;
		target.balanceTv = null;
		target.moneyEt = null;
		target.aliPayCb = null;
		target.bankPayCb = null;
		target.weChatCb = null;
		target.rechargeBtn = null;
		target.agreementTV = null;
		target.payMethodTV = null;
	}
}
