/*
 * Connects RecommondDetailListActivity's seven header view fields to its layout and routes clicks
 * on the back button and the first two radio buttons to onViewClicked. Each lookup is required, so
 * a missing id fails binding, and unbind clears all seven fields.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RecommondDetailListActivity$$ViewBinder<T extends com.obsarex.client.personcenter.RecommondDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.<ImageButton>castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.<TextView>castView(view, R.id.tv_header_title, "field 'titleTV'");
    // The action button, the third radio button and its row are bound without listeners; the
    // activity only clears the image and hides the row.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.<ImageButton>castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // Radio button clicks pass through the debouncing listener to onViewClicked, which switches
    // fragments; the third radio button has no click route.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_one, "field 'chooseOneRBtn' and method 'onViewClicked'");
    target.chooseOneRBtn = finder.<RadioButton>castView(view, R.id.rBtn_header_choose_three_one, "field 'chooseOneRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRBtn' and method 'onViewClicked'");
    target.chooseTwoRBtn = finder.<RadioButton>castView(view, R.id.rBtn_header_choose_three_two, "field 'chooseTwoRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRBtn'");
    target.chooseThreeRBtn = finder.<RadioButton>castView(view, R.id.rBtn_header_choose_three_three, "field 'chooseThreeRBtn'");
    view = finder.findRequiredView(source, R.id.rl_header_choose_three_three, "field 'chooseThreeRL'");
    target.chooseThreeRL = finder.<RelativeLayout>castView(view, R.id.rl_header_choose_three_three, "field 'chooseThreeRL'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after onDestroy
   * unbinds it.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.chooseOneRBtn = null;
    target.chooseTwoRBtn = null;
    target.chooseThreeRBtn = null;
    target.chooseThreeRL = null;
  }
}
