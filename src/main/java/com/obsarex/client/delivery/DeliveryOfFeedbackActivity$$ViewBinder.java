/*
 * Wires the feedback activity's header views into its fields and sends their clicks to its single
 * onClick handler. bind runs once, from ButterKnife.bind(this) in onCreate after the layout is
 * set. For each field it looks the view up in the source by id and casts it to the field's type.
 * For the back button and the four radio buttons it also attaches a debouncing listener that
 * passes the clicked view on. unbind, called from onDestroy, clears the same seven fields.
 */
package com.obsarex.client.delivery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class DeliveryOfFeedbackActivity$$ViewBinder<T extends com.obsarex.client.delivery.DeliveryOfFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, naming both the field and the method, if the
    // layout lacks the id, so a renamed id shows up at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Each listener passes the clicked view itself, so onClick tells the five clickable views
    // apart only by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    // The action button is bound without a listener, and the activity only clears its image.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'allDeliveryImgBtn'");
    target.allDeliveryImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'allDeliveryImgBtn'");
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn' and method 'onClick'");
    target.chooseThreeRbtn = finder.castView(view, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_four, "field 'chooseFourRbtn' and method 'onClick'");
    target.chooseFourRbtn = finder.castView(view, R.id.rBtn_header_choose_four, "field 'chooseFourRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views and keep their reference to
    // target for as long as those views live.
    target.backImgBtn = null;
    target.titleTv = null;
    target.allDeliveryImgBtn = null;
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
    target.chooseThreeRbtn = null;
    target.chooseFourRbtn = null;
  }
}
