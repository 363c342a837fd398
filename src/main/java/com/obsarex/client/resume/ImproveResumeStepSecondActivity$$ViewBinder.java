/*
 * Wires the activity's layout views into its fields and sends their clicks to the activity's
 * single onClick. bind looks up seven views by id in a fixed order and stores each in the matching
 * field. It attaches a debouncing click listener to five of them. unbind clears the same seven
 * fields, so the activity holds no view references after teardown.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class ImproveResumeStepSecondActivity$$ViewBinder<T extends com.obsarex.client.resume.ImproveResumeStepSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // fast double tap does not reach onClick twice; the activity tells the five views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'nextImgBtn' and method 'onClick'");
    target.nextImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'nextImgBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_step_second_education, "field 'educationTv' and method 'onClick'");
    target.educationTv = finder.castView(view, R.id.tv_step_second_education, "field 'educationTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_step_second_work_year, "field 'workYearTv' and method 'onClick'");
    target.workYearTv = finder.castView(view, R.id.tv_step_second_work_year, "field 'workYearTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_step_second_location, "field 'locationTv' and method 'onClick'");
    target.locationTv = finder.castView(view, R.id.tv_step_second_location, "field 'locationTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The radio group gets only a field and no listener; the activity sets its checked button
    // itself.
    view = finder.findRequiredView(source, R.id.rg_register_step, "field 'registerStepRg'");
    target.registerStepRg = finder.castView(view, R.id.rg_register_step, "field 'registerStepRg'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, including the two that have no listener.
    target.backImgBtn = null;
    target.titleTv = null;
    target.nextImgBtn = null;
    target.educationTv = null;
    target.workYearTv = null;
    target.locationTv = null;
    target.registerStepRg = null;
  }
}
