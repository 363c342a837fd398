/*
 * Binds the bidding task screen's header views into the activity's fields and sends clicks on the
 * back button and the four tab radio buttons to the activity's onClick. unbind clears the same
 * seven fields. bind must run after the layout is set, because each lookup requires its view to be
 * present in source.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class BiddingTaskActivity$$ViewBinder<T extends BiddingTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to its field type. findRequiredView throws an
   * exception naming the field when the id is missing, so a layout lacking any of these seven ids
   * cannot bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title and action views get no click listener; only five of the seven bound views forward
    // clicks.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImageBtn'");
    target.actionImageBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImageBtn'");
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn' and method 'onClick'");
    target.chooseThreeRbtn = finder.castView(view, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_four, "field 'chooseFourRbtn' and method 'onClick'");
    target.chooseFourRbtn = finder.castView(view, R.id.rBtn_header_choose_four, "field 'chooseFourRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer refers to its views after teardown; the
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImageBtn = null;
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
    target.chooseThreeRbtn = null;
    target.chooseFourRbtn = null;
  }
}
