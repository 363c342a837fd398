/*
 * Connects SeeEvaluateActivity's view fields to the laid-out views. bind looks up each required id
 * in the source, casts it to the field's type and stores it on the target. It also sends the back
 * button's clicks to target.onClick through a debounced listener. unbind sets the same eight
 * fields back to null, so any activity code that runs after unbind has to null-check them.
 */
package com.obsarex.client.task;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SeeEvaluateActivity$$ViewBinder<T extends SeeEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and the method in the error ButterKnife raises when the id
    // is absent. The same view object is reused for the click listener below, so the button is
    // looked up only once.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining views get no handler, so each is found and cast in one expression; the header
    // action button is bound here without a listener.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.evaluateGradeRBar = finder.castView(finder.findRequiredView(source, R.id.rbar_see_evaluate_grade, "field 'evaluateGradeRBar'"), R.id.rbar_see_evaluate_grade, "field 'evaluateGradeRBar'");
    target.gradeTV = finder.castView(finder.findRequiredView(source, R.id.tv_see_evaluate_grade, "field 'gradeTV'"), R.id.tv_see_evaluate_grade, "field 'gradeTV'");
    target.evaluateET = finder.castView(finder.findRequiredView(source, R.id.et_see_evaluate_evaluate, "field 'evaluateET'"), R.id.et_see_evaluate_evaluate, "field 'evaluateET'");
    target.timeTV = finder.castView(finder.findRequiredView(source, R.id.tv_see_evaluate_time, "field 'timeTV'"), R.id.tv_see_evaluate_time, "field 'timeTV'");
    target.valuatorTV = finder.castView(finder.findRequiredView(source, R.id.tv_see_evaluate_valuator, "field 'valuatorTV'"), R.id.tv_see_evaluate_valuator, "field 'valuatorTV'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays attached to the view.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.evaluateGradeRBar = null;
    target.gradeTV = null;
    target.evaluateET = null;
    target.timeTV = null;
    target.valuatorTV = null;
  }
}
