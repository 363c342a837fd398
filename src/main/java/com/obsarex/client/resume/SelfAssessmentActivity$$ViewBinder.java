/*
 * Wires SelfAssessmentActivity to its layout by looking up five views by id and assigning them to
 * the activity's fields. The back image button and the action button get click listeners that call
 * the activity's onClick, and unbind sets those fields back to null.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SelfAssessmentActivity$$ViewBinder<T extends com.obsarex.client.resume.SelfAssessmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail instead of returning null, and the description
    // string names the affected field and method in that failure.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    // Both listeners pass the tapped view, so the one onClick tells the buttons apart by id, and
    // debouncing collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_self_assessment_input, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.et_self_assessment_input, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.tv_self_assessment_word_count, "field 'wordCountTv'");
    target.wordCountTv = finder.castView(view, R.id.tv_self_assessment_word_count, "field 'wordCountTv'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.inputEt = null;
    target.wordCountTv = null;
  }
}
