/*
 * Connects EditPracticalExperienceActivity's view fields to the inflated layout and routes their
 * events back to it. bind looks up each required view by id in source through the Finder and casts
 * it into the matching target field. Five clickable views forward taps to target.onClick, and the
 * switch forwards check changes to target.onCheckedChanged. unbind nulls all eleven fields so the
 * activity no longer refers to its views after teardown; every field that bind sets is cleared
 * there.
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

public class EditPracticalExperienceActivity$$ViewBinder<T extends EditPracticalExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id listed here must exist in
   * the activity's layout. The quoted description strings only name the field and method for that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops clicks that follow another debounced click too closely, so a
    // quick double tap on back or save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text-only views get no listener. Date and description taps are caught by the enclosing row
    // layouts, not by these inner TextViews.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_practical_experience_start_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.tv_edit_practical_experience_start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_practical_experience_start_time, "field 'startTimeRl' and method 'onClick'");
    target.startTimeRl = finder.castView(view, R.id.rl_edit_practical_experience_start_time, "field 'startTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_practical_experience_end_time, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.tv_edit_practical_experience_end_time, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_practical_experience_end_time, "field 'endTimeRl' and method 'onClick'");
    target.endTimeRl = finder.castView(view, R.id.rl_edit_practical_experience_end_time, "field 'endTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_practical_experience_name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.et_edit_practical_experience_name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.tv_edit_practical_experience_des, "field 'desTv'");
    target.desTv = finder.castView(view, R.id.tv_edit_practical_experience_des, "field 'desTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_practical_experience_des, "field 'desRl' and method 'onClick'");
    target.desRl = finder.castView(view, R.id.rl_edit_practical_experience_des, "field 'desRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast to CompoundButton requires SwitchButton to extend it. The listener hands on both
    // the button and its new state, and the activity turns that state into showStatus.
    view = finder.findRequiredView(source, R.id.sBtn_edit_practical_experience_label_show_experience, "field 'showExperienceSBtn' and method 'onCheckedChanged'");
    target.showExperienceSBtn = finder.castView(view, R.id.sBtn_edit_practical_experience_label_show_experience, "field 'showExperienceSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views, which are discarded
   * with the layout. The order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.startTimeTv = null;
    target.startTimeRl = null;
    target.endTimeTv = null;
    target.endTimeRl = null;
    target.nameEt = null;
    target.desTv = null;
    target.desRl = null;
    target.showExperienceSBtn = null;
  }
}
