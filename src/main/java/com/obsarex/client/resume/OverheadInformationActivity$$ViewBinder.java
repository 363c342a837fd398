/*
 * Connects an OverheadInformationActivity to its layout: bind looks up five required views by id
 * and casts each into the matching activity field. The back image button and the save button also
 * get debouncing listeners that call the activity's onClick, and unbind nulls all five fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class OverheadInformationActivity$$ViewBinder<T extends OverheadInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local holds the clickable view long enough to set both the field and its listener,
    // and is then reused for the save button.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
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
    target.inputEt = finder.castView(finder.findRequiredView(source, R.id.et_overhead_information_input, "field 'inputEt'"), R.id.et_overhead_information_input, "field 'inputEt'");
    // The count label is bound without a listener; the activity updates it from its own text
    // watcher.
    target.wordCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_overhead_information_word_count, "field 'wordCountTv'"), R.id.tv_overhead_information_word_count, "field 'wordCountTv'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.inputEt = null;
    target.wordCountTv = null;
  }
}
