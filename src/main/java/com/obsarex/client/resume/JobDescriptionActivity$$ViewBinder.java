/*
 * Connects JobDescriptionActivity's annotated fields to the views in its layout and sends clicks
 * on the back image button and the save button to the activity's single onClick, which tells them
 * apart by view id. bind must run after the layout is set, because each findRequiredView fails
 * with the quoted description when the id is missing. unbind clears the same five fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class JobDescriptionActivity$$ViewBinder<T extends com.obsarex.client.resume.JobDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_job_description_desc_input, "field 'jobDescriptionEt'");
    target.jobDescriptionEt = finder.castView(view, R.id.et_job_description_desc_input, "field 'jobDescriptionEt'");
    view = finder.findRequiredView(source, R.id.tv_job_description_desc_word_count, "field 'wordCountTv'");
    target.wordCountTv = finder.castView(view, R.id.tv_job_description_desc_word_count, "field 'wordCountTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.jobDescriptionEt = null;
    target.wordCountTv = null;
  }
}
