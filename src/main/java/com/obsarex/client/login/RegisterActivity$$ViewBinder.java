/*
 * Wires the register screen's header and form widgets into a RegisterActivity. bind looks up each
 * required view by resource id in the source, casts it to the type of the matching field and
 * stores it there. unbind clears the same eight fields. Each lookup carries a description naming
 * its field, so ButterKnife can name that field when a view is missing. bind must run before the
 * activity touches any of these fields, and after unbind they are null again.
 */
package com.obsarex.client.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

@SuppressWarnings("unchecked")
public class RegisterActivity$$ViewBinder<T extends RegisterActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each cast result is written straight into its
		// target field, so the order of the pairs below doesn't matter.
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.imgBtn_header_reorder, "field 'backImgBtn'");
		target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder,
				"field 'backImgBtn'");
		view = (View) finder.findRequiredView(source, R.id.tv_header_title,
				"field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.tv_header_title,
				"field 'titleTv'");
		view = (View) finder.findRequiredView(source,
				R.id.imgBtn_header_action, "field 'actionImgBtn'");
		target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action,
				"field 'actionImgBtn'");
		view = (View) finder.findRequiredView(source,
				R.id.et_register_account, "field 'accountEt'");
		target.accountEt = finder.castView(view, R.id.et_register_account,
				"field 'accountEt'");
		view = (View) finder.findRequiredView(source,
				R.id.et_register_verification, "field 'verificationEt'");
		target.verificationEt = finder.castView(view,
				R.id.et_register_verification, "field 'verificationEt'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_register_get_verify, "field 'getVerficationTv'");
		target.getVerficationTv = finder.castView(view,
				R.id.tv_register_get_verify, "field 'getVerficationTv'");
		view = (View) finder.findRequiredView(source,
				R.id.btn_register_register, "field 'registerBtn'");
		target.registerBtn = finder.castView(view,
				R.id.btn_register_register, "field 'registerBtn'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_register_agreement, "field 'agreementTV'");
		target.agreementTV = finder.castView(view,
				R.id.tv_register_agreement, "field 'agreementTV'");
	}

	/**
	 * Nulls exactly the fields set in bind so the activity stops holding its views; bind sets no
	 * listeners, so there are none to remove here.
	 */
	@Override
	public void unbind(T target) {
		target.backImgBtn = null;
		target.titleTv = null;
		target.actionImgBtn = null;
		target.accountEt = null;
		target.verificationEt = null;
		target.getVerficationTv = null;
		target.registerBtn = null;
		target.agreementTV = null;
	}
}
