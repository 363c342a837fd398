/*
 * Binds the second registration screen's widgets into a RegisterTwoStepActivity and hooks up its
 * back and register buttons. bind looks up each required view by id and casts it into the matching
 * field. For those two buttons it also sets a DebouncingOnClickListener that forwards the click to
 * onViewClicked. unbind nulls the six fields but leaves the listeners on the views.
 */
package com.obsarex.client.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

@SuppressWarnings("unchecked")
public class RegisterTwoStepActivity$$ViewBinder<T extends RegisterTwoStepActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.imgBtn_header_reorder,
				"field 'backImgBtn' and method 'onViewClicked'");
		target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder,
				"field 'backImgBtn'");
		// ButterKnife's DebouncingOnClickListener ignores repeated clicks arriving in quick
		// succession, so a rapid double tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_header_title,
				"field 'titleTV'");
		target.titleTV = finder.castView(view, R.id.tv_header_title,
				"field 'titleTV'");
		view = (View) finder.findRequiredView(source,
				R.id.imgBtn_header_action, "field 'actionImgBtn'");
		target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action,
				"field 'actionImgBtn'");
		view = (View) finder.findRequiredView(source,
				R.id.et_register_step_account, "field 'accountET'");
		target.accountET = finder.castView(view,
				R.id.et_register_step_account, "field 'accountET'");
		view = (View) finder.findRequiredView(source,
				R.id.et_register_step_password, "field 'passwordET'");
		target.passwordET = finder.castView(view,
				R.id.et_register_step_password, "field 'passwordET'");
		view = (View) finder.findRequiredView(source,
				R.id.btn_register_step_register,
				"field 'registerBtn' and method 'onViewClicked'");
		target.registerBtn = finder.castView(view,
				R.id.btn_register_step_register, "field 'registerBtn'");
		// Same forwarding for the register button; onViewClicked tells the two apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners set in bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.backImgBtn = null;
		target.titleTV = null;
		target.actionImgBtn = null;
		target.accountET = null;
		target.passwordET = null;
		target.registerBtn = null;
	}
}
