/*
 * Wires the step-three résumé screen's views into its fields through ButterKnife. bind finds each
 * view in source by ID, casts it into the matching field of target, and for six of them attaches a
 * debounced click listener that forwards to target.onClick, so the activity's single switch
 * handles every tap. The title and the radio group are assigned with no listener. unbind clears
 * the same eight fields so the activity stops holding views after teardown.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ImproveResumeStepThreeActivity$$ViewBinder<T extends ImproveResumeStepThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the ID is not in the inflated
    // layout, so a renamed or removed ID fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a fast double tap on the back
    // button does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title view is only assigned; taps on it are not routed anywhere.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'finishImgBtn' and method 'onClick'");
    target.finishImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'finishImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_three_position, "field 'positionTv' and method 'onClick'");
    target.positionTv = finder.castView(view, R.id.tv_step_three_position, "field 'positionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_three_type, "field 'typeTv' and method 'onClick'");
    target.typeTv = finder.castView(view, R.id.tv_step_three_type, "field 'typeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_three_salary, "field 'salaryTv' and method 'onClick'");
    target.salaryTv = finder.castView(view, R.id.tv_step_three_salary, "field 'salaryTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_three_city, "field 'cityTv' and method 'onClick'");
    target.cityTv = finder.castView(view, R.id.tv_step_three_city, "field 'cityTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The radio group is also only assigned; initViews checks one of its buttons but never listens
    // to it.
    view = finder.findRequiredView(source, R.id.rg_register_step, "field 'registerStepRg'");
    target.registerStepRg = finder.castView(view, R.id.rg_register_step, "field 'registerStepRg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, so a field added to bind needs a matching line
    // here.
    target.backImgBtn = null;
    target.titleTv = null;
    target.finishImgBtn = null;
    target.positionTv = null;
    target.typeTv = null;
    target.salaryTv = null;
    target.cityTv = null;
    target.registerStepRg = null;
  }
}
