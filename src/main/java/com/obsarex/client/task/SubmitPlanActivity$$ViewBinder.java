/*
 * Connects SubmitPlanActivity's four view fields to the layout. Clicks on both header buttons,
 * back and action, go through debounced listeners to target.onClick with the clicked view. unbind
 * nulls the same four fields again.
 */
package com.obsarex.client.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SubmitPlanActivity$$ViewBinder<T extends SubmitPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onClick tells the two buttons apart by view id.
        target.onClick(p0);
      }
    });
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    // The local view variable is reassigned so that this second button can also receive a listener
    // after its cast.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'optionImgBtn' and method 'onClick'");
    target.optionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'optionImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.submitPlanListRV = finder.castView(finder.findRequiredView(source, R.id.rv_submit_plan_list, "field 'submitPlanListRV'"), R.id.rv_submit_plan_list, "field 'submitPlanListRV'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; both click listeners stay on their views.
    target.backImgBtn = null;
    target.titleTV = null;
    target.optionImgBtn = null;
    target.submitPlanListRV = null;
  }
}
