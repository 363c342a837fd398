/*
 * Wires the plan screen's layout into LookPlanTaskActivity: bind looks up four required views by
 * id, stores each in its field and sends header back-button clicks to onClick through a debouncing
 * listener; unbind nulls those four fields.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class LookPlanTaskActivity$$ViewBinder<T extends LookPlanTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    view = finder.findRequiredView(source, R.id.rv_look_plan_list, "field 'lookPlanListRV'");
    target.lookPlanListRV = finder.castView(view, R.id.rv_look_plan_list, "field 'lookPlanListRV'");
  }

  /**
   * Only the fields are cleared; the listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionBtn = null;
    target.lookPlanListRV = null;
  }
}
