/*
 * Looks up five views by id in the source and stores each in the matching field of the target
 * activity. The back image button and the action button also get click listeners that both call
 * the target's single onClick. unbind undoes the field assignments so the activity no longer holds
 * the views.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SchoolOfficeDescActivity$$ViewBinder<T extends com.obsarex.client.resume.SchoolOfficeDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of returning null, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener collapses rapid repeated taps, and it passes the tapped view on so
    // that onClick can tell the two buttons apart by id.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_school_office_desc_input, "field 'schoolOfficeDescInputEt'");
    target.schoolOfficeDescInputEt = finder.castView(view, R.id.et_school_office_desc_input, "field 'schoolOfficeDescInputEt'");
    view = finder.findRequiredView(source, R.id.tv_school_office_desc_word_count, "field 'wordCountTv'");
    target.wordCountTv = finder.castView(view, R.id.tv_school_office_desc_word_count, "field 'wordCountTv'");
  }

  /**
   * Clears exactly the five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.schoolOfficeDescInputEt = null;
    target.wordCountTv = null;
  }
}
