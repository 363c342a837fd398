/*
 * Binds the views of IntegerInfoActivity's layout to its annotated fields, and sends clicks on the
 * back button and on both tab radio buttons to the activity's onClick. bind looks up each id in
 * source, casts the view to the field's declared type and stores it on target. unbind clears the
 * same seven fields, so the activity keeps no view references after it is torn down.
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

public class IntegerInfoActivity$$ViewBinder<T extends IntegerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is missing from the layout, and this
    // description string names the field and method the error is about.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a rapid repeat click, so one quick double tap on back does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_header_group, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.rl_header_group, "field 'topRl'");
    view = finder.findRequiredView(source, R.id.tv_integer_info_num, "field 'integerNumTv'");
    target.integerNumTv = finder.castView(view, R.id.tv_integer_info_num, "field 'integerNumTv'");
    // Both tab buttons call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rBtn_tag_left, "field 'mineMissionRbtn' and method 'onClick'");
    target.mineMissionRbtn = finder.castView(view, R.id.rBtn_tag_left, "field 'mineMissionRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_tag_right, "field 'integerDetailRbtn' and method 'onClick'");
    target.integerDetailRbtn = finder.castView(view, R.id.rBtn_tag_right, "field 'integerDetailRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must list every field that bind sets; a field left out here would keep its view reachable
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.topRl = null;
    target.integerNumTv = null;
    target.mineMissionRbtn = null;
    target.integerDetailRbtn = null;
  }
}
