/*
 * Wires the edit-training-experience screen's views to the activity. bind looks up each required
 * view by id in source and casts it into the matching field of target. It also attaches listeners
 * that forward clicks to target.onClick and switch changes to target.onCheckedChanged. unbind
 * clears the same eleven fields, so it pairs with an earlier bind on the same target.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EditTrainExperienceActivity$$ViewBinder<T extends EditTrainExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent from source, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The back button, save button and both date rows all share target.onClick, which tells them
    // apart by view id. ButterKnife's debouncing wrapper drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without listeners are only looked up and cast: the title, the two date labels and the
    // three text inputs.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_train_experience_startTime, "field 'startTimeTV'");
    target.startTimeTV = finder.castView(view, R.id.tv_edit_train_experience_startTime, "field 'startTimeTV'");
    view = finder.findRequiredView(source, R.id.rl_edit_train_experience_startTime, "field 'startTimeRL' and method 'onClick'");
    target.startTimeRL = finder.castView(view, R.id.rl_edit_train_experience_startTime, "field 'startTimeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_train_experience_endTime, "field 'endTimeTV'");
    target.endTimeTV = finder.castView(view, R.id.tv_edit_train_experience_endTime, "field 'endTimeTV'");
    view = finder.findRequiredView(source, R.id.rl_edit_train_experience_endTime, "field 'endTimeRL' and method 'onClick'");
    target.endTimeRL = finder.castView(view, R.id.rl_edit_train_experience_endTime, "field 'endTimeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_train_experience_institutions, "field 'institutionsET'");
    target.institutionsET = finder.castView(view, R.id.et_edit_train_experience_institutions, "field 'institutionsET'");
    view = finder.findRequiredView(source, R.id.et_edit_train_experience_course, "field 'courseET'");
    target.courseET = finder.castView(view, R.id.et_edit_train_experience_course, "field 'courseET'");
    view = finder.findRequiredView(source, R.id.et_edit_train_experience_place, "field 'placeET'");
    target.placeET = finder.castView(view, R.id.et_edit_train_experience_place, "field 'placeET'");
    // The view is cast to CompoundButton to attach the checked-change listener, so the switch
    // widget in the layout must be a CompoundButton.
    view = finder.findRequiredView(source, R.id.sBtn_edit_train_experience_show, "field 'showSB' and method 'onCheckedChanged'");
    target.showSB = finder.castView(view, R.id.sBtn_edit_train_experience_show, "field 'showSB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.saveBtn = null;
    target.startTimeTV = null;
    target.startTimeRL = null;
    target.endTimeTV = null;
    target.endTimeRL = null;
    target.institutionsET = null;
    target.courseET = null;
    target.placeET = null;
    target.showSB = null;
  }
}
