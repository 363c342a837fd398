/*
 * Connects AccountDetailsActivity to its header views. bind finds six views by id and stores them
 * in the activity's fields, and gives four of them (the back button and the three tab radio
 * buttons) a click listener that forwards the clicked view to onViewClicked. The title text and
 * action button are stored but get no listener. unbind nulls all six fields.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AccountDetailsActivity$$ViewBinder<T extends AccountDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description mentions both the field and the method, so a missing view's error names
    // both.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The listener goes on the view just found; view is reused for each lookup, so each
    // setOnClickListener must follow its own findRequiredView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice in a row.
        target.onViewClicked(clickedView);
      }
    });
    // The title view gets no listener and is only stored for initViews to set its text.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // Each tab radio button forwards its click to the same onViewClicked, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_one, "field 'chooseOneRBtn' and method 'onViewClicked'");
    target.chooseOneRBtn = finder.castView(view, R.id.rBtn_header_choose_three_one, "field 'chooseOneRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRBtn' and method 'onViewClicked'");
    target.chooseTwoRBtn = finder.castView(view, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRBtn' and method 'onViewClicked'");
    target.chooseThreeRBtn = finder.castView(view, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.chooseOneRBtn = null;
    target.chooseTwoRBtn = null;
    target.chooseThreeRBtn = null;
  }
}
