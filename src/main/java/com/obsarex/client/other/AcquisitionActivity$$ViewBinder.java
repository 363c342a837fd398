/*
 * Connects AcquisitionActivity's annotated fields to the views in its inflated layout and sends
 * clicks on the header back button to its onViewClicked method. bind must run after the layout is
 * set, because every lookup is required, and unbind clears the same five fields.
 */
package com.obsarex.client.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AcquisitionActivity$$ViewBinder<T extends com.obsarex.client.other.AcquisitionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes bind throw; the message text names the field
    // and method for that error. This one view gets both a field assignment and a debouncing click
    // listener.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.bchart_acquistion_chart_one, "field 'acquistionChartOneBChart'");
    target.acquistionChartOneBChart = finder.castView(view, R.id.bchart_acquistion_chart_one, "field 'acquistionChartOneBChart'");
    view = finder.findRequiredView(source, R.id.bchart_acquistion_chart_two, "field 'acquistionChartTwoBChart'");
    target.acquistionChartTwoBChart = finder.castView(view, R.id.bchart_acquistion_chart_two, "field 'acquistionChartTwoBChart'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays attached to the back button
   * view.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.acquistionChartOneBChart = null;
    target.acquistionChartTwoBChart = null;
  }
}
