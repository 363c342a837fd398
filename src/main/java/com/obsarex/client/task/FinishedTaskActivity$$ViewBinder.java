/*
 * Binds FinishedTaskActivity's header and three tab radio buttons to its fields, looking up each
 * of the six ids and casting it to the field's type. The back button and the three radio buttons
 * forward debounced clicks to target.onClick, which either finishes the activity or calls showTab
 * for one tab. unbind nulls all six fields again when the activity is destroyed.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class FinishedTaskActivity$$ViewBinder<T extends FinishedTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // Tabs react to clicks rather than to checked changes, so showTab runs only on user taps; its
    // own setChecked calls raise no click.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rBtn_header_choose_three_one, "field 'chooseOneRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRbtn' and method 'onClick'");
    target.chooseThreeRbtn = finder.castView(view, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the six fields bound above; ButterKnife.unbind in onDestroy leads here.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
    target.chooseThreeRbtn = null;
  }
}
