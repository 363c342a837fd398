/*
 * Connects WithdrawListActivity's annotated fields to the views of its layout and sends their
 * clicks to its onClick. bind looks up each view by id from the source, casts it to the field's
 * type and stores it on the target. The two header image buttons and the four header radio buttons
 * also get a debouncing click listener that forwards to target.onClick. unbind clears the same
 * eight fields, so its list must stay in step with the fields bind fills.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class WithdrawListActivity$$ViewBinder<T extends com.obsarex.client.personcenter.WithdrawListActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is not in the layout, so
		// every view bound here is mandatory. The text names both the field and the method that
		// need the view.
		view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
		target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
		// DebouncingOnClickListener drops a quick second tap, so a double tap on the back button
		// does not reach onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The title view needs no listener, so its lookup and cast happen in one expression
		// without keeping the View.
		target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
		view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'addImgBtn' and method 'onClick'");
		target.addImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action, "field 'addImgBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Like the header buttons, each radio button passes its own View to the shared onClick,
		// which tells the views apart with getId().
		view = (View) finder.findRequiredView(source, R.id.rBtn_header_choose_one, "field 'allRbtn' and method 'onClick'");
		target.allRbtn = (RadioButton) finder.castView(view, R.id.rBtn_header_choose_one, "field 'allRbtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rBtn_header_choose_two, "field 'checkPendingRbtn' and method 'onClick'");
		target.checkPendingRbtn = (RadioButton) finder.castView(view, R.id.rBtn_header_choose_two, "field 'checkPendingRbtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rBtn_header_choose_three, "field 'passedRbtn' and method 'onClick'");
		target.passedRbtn = (RadioButton) finder.castView(view, R.id.rBtn_header_choose_three, "field 'passedRbtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rBtn_header_choose_four, "field 'rejectedRbtn' and method 'onClick'");
		target.rejectedRbtn = (RadioButton) finder.castView(view, R.id.rBtn_header_choose_four, "field 'rejectedRbtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.withdrawListPtrl = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_withdraw_list, "field 'withdrawListPtrl'"), R.id.ptrl_withdraw_list, "field 'withdrawListPtrl'");
	}

	@Override
	public void unbind(T target) {
		// Nulls every field bind set, so the activity keeps no view references once
		// ButterKnife.unbind runs from onDestroy.
		target.backImgBtn = null;
		target.titleTv = null;
		target.addImgBtn = null;
		target.allRbtn = null;
		target.checkPendingRbtn = null;
		target.passedRbtn = null;
		target.rejectedRbtn = null;
		target.withdrawListPtrl = null;
	}

}
