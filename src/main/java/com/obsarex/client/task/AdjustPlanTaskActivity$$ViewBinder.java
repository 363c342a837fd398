/*
 * Binds the adjust-plan screen's views at runtime. bind looks up four required views in the given
 * source and casts each one into the matching field of the target activity. It also gives the two
 * header image buttons a debouncing click listener that passes the clicked view to target.onClick.
 * unbind sets the same four fields back to null.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AdjustPlanTaskActivity$$ViewBinder<T extends AdjustPlanTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout; the quoted text names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.rv_adjust_plan_list, "field 'adjustPlanListRV'");
    target.adjustPlanListRV = finder.castView(view, R.id.rv_adjust_plan_list, "field 'adjustPlanListRV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Both header buttons forward to the same onClick, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'optionImgBtn' and method 'onClick'");
    target.optionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'optionImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.adjustPlanListRV = null;
    target.backImgBtn = null;
    target.titleTV = null;
    target.optionImgBtn = null;
  }
}
