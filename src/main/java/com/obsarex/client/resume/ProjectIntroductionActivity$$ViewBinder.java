/*
 * Connects the project introduction layout to the activity's view fields and sends clicks on the
 * back image button and the save button to the activity's onClick. bind looks each id up in
 * source, casts the view to the field's type and stores it, so it must run before the activity
 * reads any of these fields; unbind sets the same five fields back to null.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ProjectIntroductionActivity$$ViewBinder<T extends ProjectIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error raised for a missing id
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The click reaches onClick through DebouncingOnClickListener, which filters out clicks that
    // follow too closely on an earlier one.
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
    target.projectIntroductionEt = finder.castView(finder.findRequiredView(source, R.id.et_project_introduction_input, "field 'projectIntroductionEt'"), R.id.et_project_introduction_input, "field 'projectIntroductionEt'");
    target.wordCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_project_introduction_word_count, "field 'wordCountTv'"), R.id.tv_project_introduction_word_count, "field 'wordCountTv'");
  }

  /**
   * Clears every field bind set, so the activity holds no views after it is destroyed.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.projectIntroductionEt = null;
    target.wordCountTv = null;
  }
}
