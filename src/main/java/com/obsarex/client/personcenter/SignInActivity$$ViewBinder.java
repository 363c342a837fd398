/*
 * Connects SignInActivity's annotated fields and its click handler to the views of the layout.
 * bind looks up each of seven view ids through the Finder, casts each view to its field's type and
 * stores it on the target. For three of those ids it also sets a click listener that forwards to
 * target.onClick. unbind clears the same seven fields, so the activity keeps no view references
 * after it is unbound.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SignInActivity$$ViewBinder<T extends com.obsarex.client.personcenter.SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids makes binding fail
   * rather than leaving a field null. The quoted text only names the field and method for that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // passed on. It then hands the view to onClick, which tells the three views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_integer, "field 'integerTv'");
    target.integerTv = finder.castView(view, R.id.tv_sign_in_integer, "field 'integerTv'");
    view = finder.findRequiredView(source, R.id.btn_sign_in_today, "field 'signInTodayBtn' and method 'onClick'");
    target.signInTodayBtn = finder.castView(view, R.id.btn_sign_in_today, "field 'signInTodayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_in_today_finished, "field 'signInTodayFinishedTv'");
    target.signInTodayFinishedTv = finder.castView(view, R.id.tv_sign_in_today_finished, "field 'signInTodayFinishedTv'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_today_earn_more_integral, "field 'earnIntegralTV' and method 'onClick'");
    target.earnIntegralTV = finder.castView(view, R.id.tv_sign_in_today_earn_more_integral, "field 'earnIntegralTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.integerTv = null;
    target.signInTodayBtn = null;
    target.signInTodayFinishedTv = null;
    target.earnIntegralTV = null;
  }
}
