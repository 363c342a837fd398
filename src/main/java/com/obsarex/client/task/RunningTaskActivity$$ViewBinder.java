/*
 * Connects RunningTaskActivity's nine view fields to views found by id in the given source. It
 * makes the header back button and the five radio buttons report clicks to the activity's single
 * onClick, which tells them apart by view id. The title, the action image button and the fragment
 * container get no listener. unbind sets the same nine fields back to null.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RunningTaskActivity$$ViewBinder<T extends RunningTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when an id is missing, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Each listener is ButterKnife's debouncing kind and passes the clicked view on, so onClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // The five radio buttons are bound in order from one to five, and the activity's onClick maps
    // them to tab constants 1 to 5 in the same order.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_five_button_one, "field 'runningRB' and method 'onClick'");
    target.runningRB = finder.castView(view, R.id.rBtn_header_choose_five_button_one, "field 'runningRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_five_button_two, "field 'acceptanceRB' and method 'onClick'");
    target.acceptanceRB = finder.castView(view, R.id.rBtn_header_choose_five_button_two, "field 'acceptanceRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_five_button_three, "field 'requestOfPaymentRB' and method 'onClick'");
    target.requestOfPaymentRB = finder.castView(view, R.id.rBtn_header_choose_five_button_three, "field 'requestOfPaymentRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_five_button_four, "field 'makeSureThePaymentRB' and method 'onClick'");
    target.makeSureThePaymentRB = finder.castView(view, R.id.rBtn_header_choose_five_button_four, "field 'makeSureThePaymentRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_five_button_five, "field 'toEvaluateRB' and method 'onClick'");
    target.toEvaluateRB = finder.castView(view, R.id.rBtn_header_choose_five_button_five, "field 'toEvaluateRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is only bound here; the activity adds its fragments to this id.
    view = finder.findRequiredView(source, R.id.fl_running_task_container, "field 'containerFL'");
    target.containerFL = finder.castView(view, R.id.fl_running_task_container, "field 'containerFL'");
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.runningRB = null;
    target.acceptanceRB = null;
    target.requestOfPaymentRB = null;
    target.makeSureThePaymentRB = null;
    target.toEvaluateRB = null;
    target.containerFL = null;
  }
}
