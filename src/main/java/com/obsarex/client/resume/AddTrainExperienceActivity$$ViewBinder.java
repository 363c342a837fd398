/*
 * Connects AddTrainExperienceActivity's annotated fields and handlers to its inflated layout. bind
 * looks up each required view by resource id in the source and casts it into the matching target
 * field. The back button, the save button and both time rows get a debouncing click listener that
 * forwards to target.onClick. The switch gets a checked-change listener that forwards to
 * target.onCheckedChanged. unbind nulls the same eleven fields, so bind must run before any of
 * them is read.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.me.switchlibrary.SwitchButton;
import com.obsarex.client.R;

public class AddTrainExperienceActivity$$ViewBinder<T extends AddTrainExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into ButterKnife's error when the id is absent from the layout,
    // so a missing view fails here at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener collapses rapid repeat taps before they reach onClick; all four
    // clickable views share the one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.startTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_train_experience_startTime, "field 'startTimeTv'"), R.id.tv_add_train_experience_startTime, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_train_experience_startTime, "field 'startTimeRl' and method 'onClick'");
    target.startTimeRl = finder.castView(view, R.id.rl_add_train_experience_startTime, "field 'startTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.endTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_train_experience_endTime, "field 'endTimeTv'"), R.id.tv_add_train_experience_endTime, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_train_experience_endTime, "field 'endTimeRl' and method 'onClick'");
    target.endTimeRl = finder.castView(view, R.id.rl_add_train_experience_endTime, "field 'endTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.institutionsEt = finder.castView(finder.findRequiredView(source, R.id.et_add_train_experience_institutions, "field 'institutionsEt'"), R.id.et_add_train_experience_institutions, "field 'institutionsEt'");
    target.courseEt = finder.castView(finder.findRequiredView(source, R.id.et_add_train_experience_course, "field 'courseEt'"), R.id.et_add_train_experience_course, "field 'courseEt'");
    target.placeEt = finder.castView(finder.findRequiredView(source, R.id.et_add_train_experience_place, "field 'placeEt'"), R.id.et_add_train_experience_place, "field 'placeEt'");
    // The found view is cast to CompoundButton to attach the checked-change listener, so the
    // switch's class must extend CompoundButton or binding fails here.
    view = finder.findRequiredView(source, R.id.sBtn_add_train_experience_show, "field 'showSBtn' and method 'onCheckedChanged'");
    target.showSBtn = finder.castView(view, R.id.sBtn_add_train_experience_show, "field 'showSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Clears every field assigned in bind, so after teardown the activity holds no references to its
   * views and any later access yields null.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.startTimeTv = null;
    target.startTimeRl = null;
    target.endTimeTv = null;
    target.endTimeRl = null;
    target.institutionsEt = null;
    target.courseEt = null;
    target.placeEt = null;
    target.showSBtn = null;
  }
}
