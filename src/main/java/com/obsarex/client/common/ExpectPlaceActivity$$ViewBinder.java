/*
 * Wires an ExpectPlaceActivity to its layout. bind looks up seven views by resource id from source
 * and stores each in the matching field of the target. It also routes clicks on the back button
 * and the save button to the target's single onClick method, and unbind later clears the same
 * seven fields. The field names and ids here must stay in step with the @Bind and @OnClick
 * annotations on the activity.
 */
package com.obsarex.client.common;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

// Generated code from Butter Knife. Do not modify!
public class ExpectPlaceActivity$$ViewBinder<T extends com.obsarex.client.common.ExpectPlaceActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without one of these ids fails during bind rather than
    // leaving a null field. The quoted text names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // Both clickable views get the same kind of listener and call the same onClick, so the
    // activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_expect_place_count, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.tv_expect_place_count, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tagFl_expect_place_welfare, "field 'placeTagFl'");
    target.placeTagFl = finder.castView(view, R.id.tagFl_expect_place_welfare, "field 'placeTagFl'");
    view = finder.findRequiredView(source, R.id.ptrl_expect_place_province, "field 'provincePtrl'");
    target.provincePtrl = finder.castView(view, R.id.ptrl_expect_place_province, "field 'provincePtrl'");
    view = finder.findRequiredView(source, R.id.ptrl_expect_place_city, "field 'cityPtrl'");
    target.cityPtrl = finder.castView(view, R.id.ptrl_expect_place_city, "field 'cityPtrl'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.countTv = null;
    target.saveBtn = null;
    target.placeTagFl = null;
    target.provincePtrl = null;
    target.cityPtrl = null;
  }
}
