/*
 * Binds eleven views of AddPracticalExperienceActivity from the given source into its fields and
 * wires their events back to the activity. bind looks each view up by id and casts it into the
 * matching field. For the five clickable views it attaches a debouncing listener that forwards to
 * target.onClick, which then branches on the view id. The switch view's checked changes go to
 * target.onCheckedChanged. unbind nulls the same fields, so it belongs after bind, and it does not
 * remove the listeners attached to the views.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The type bound on T lets the same binder fill the fields of the activity or of a subclass of it.
 */
public class AddPracticalExperienceActivity$$ViewBinder<T extends AddPracticalExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field and method in that failure message; the same view is then cast into the field and
    // given the listener.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on back or save reaches onClick once instead of finishing or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener, so the lookup and the cast are chained without
    // keeping the view in the local variable.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_practical_experience_start_time, "field 'startTimeTv'"), R.id.tv_add_practical_experience_start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_practical_experience_start_time, "field 'startTimeRl' and method 'onClick'");
    target.startTimeRl = finder.castView(view, R.id.rl_add_practical_experience_start_time, "field 'startTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.endTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_practical_experience_end_time, "field 'endTimeTv'"), R.id.tv_add_practical_experience_end_time, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_practical_experience_end_time, "field 'endTimeRl' and method 'onClick'");
    target.endTimeRl = finder.castView(view, R.id.rl_add_practical_experience_end_time, "field 'endTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nameEt = finder.castView(finder.findRequiredView(source, R.id.et_add_practical_experience_name, "field 'nameEt'"), R.id.et_add_practical_experience_name, "field 'nameEt'");
    target.desTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_practical_experience_des, "field 'desTv'"), R.id.tv_add_practical_experience_des, "field 'desTv'");
    view = finder.findRequiredView(source, R.id.rl_add_practical_experience_des, "field 'desRl' and method 'onClick'");
    target.desRl = finder.castView(view, R.id.rl_add_practical_experience_des, "field 'desRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sBtn_add_practical_experience_label_show_experience, "field 'showExperienceSBtn' and method 'onCheckedChanged'");
    target.showExperienceSBtn = finder.castView(view, R.id.sBtn_add_practical_experience_label_show_experience, "field 'showExperienceSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, dropping the activity's references to the views
    // once it is torn down.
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
