/*
 * Wires the work-description editor to its layout. bind finds each required view by id and casts
 * it into the matching target field, and gives the back button and the save button a listener that
 * forwards clicks to target.onClick, where the view id picks the action. A missing id makes the
 * finder report an error naming the quoted field or method. unbind nulls all five fields, which
 * the target must not use afterwards.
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

public class WorkDescActivity$$ViewBinder<T extends WorkDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_desc_input, "field 'workDescInputEt'");
    target.workDescInputEt = finder.castView(view, R.id.et_work_desc_input, "field 'workDescInputEt'");
    view = finder.findRequiredView(source, R.id.tv_work_desc_word_count, "field 'wordCountTv'");
    target.wordCountTv = finder.castView(view, R.id.tv_work_desc_word_count, "field 'wordCountTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; keep the two lists in step.
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.workDescInputEt = null;
    target.wordCountTv = null;
  }
}
