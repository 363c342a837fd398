/*
 * Connects a ModifyResumeNameActivity to its layout: bind looks up four required views by id and
 * casts each into the matching activity field. The back image button and the save button also get
 * debouncing listeners that call the activity's onClick, and unbind later nulls the same four
 * fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ModifyResumeNameActivity$$ViewBinder<T extends ModifyResumeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // Both listeners forward to one onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nameEt = finder.castView(finder.findRequiredView(source, R.id.et_modify_resume_name_title, "field 'nameEt'"), R.id.et_modify_resume_name_title, "field 'nameEt'");
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.nameEt = null;
  }
}
