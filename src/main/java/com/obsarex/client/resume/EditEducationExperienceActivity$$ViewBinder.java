/*
 * Connects the edit-education screen's layout views to fields of its target activity and sends
 * their events back to it. bind finds each required view by id in source through the Finder, casts
 * it to the field's type and stores it. Six clickable views get a DebouncingOnClickListener that
 * calls target.onClick, and the two switches get a checked-change listener that calls
 * target.onCheckedChanged. unbind only sets the seventeen fields back to null and leaves the
 * listeners on the views.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The activity declares these fields with package access, which lets a binder in the same package
 * assign them directly. T is bounded by that activity type.
 */
public class EditEducationExperienceActivity$$ViewBinder<T extends EditEducationExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. When ButterKnife.bind(this) is called with an
   * activity, source is that activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field and method from the description string. A layout without any of these ids therefore
    // fails here at bind time, not later through a null field.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView throws if the view found cannot be assigned to the field type. view is reused for
    // the listener below, so each id is looked up only once.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one expression and get no listener.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.enrollmentTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_education_experience_enrollment, "field 'enrollmentTv'"), R.id.tv_edit_education_experience_enrollment, "field 'enrollmentTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_education_experience_enrollment, "field 'enrollmentRl' and method 'onClick'");
    target.enrollmentRl = finder.castView(view, R.id.rl_edit_education_experience_enrollment, "field 'enrollmentRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.graduationTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_education_experience_graduation, "field 'graduationTv'"), R.id.tv_edit_education_experience_graduation, "field 'graduationTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_education_experience_graduation, "field 'graduationRl' and method 'onClick'");
    target.graduationRl = finder.castView(view, R.id.rl_edit_education_experience_graduation, "field 'graduationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two text fields get no listener; the activity reads their text when saving and when
    // leaving.
    target.schoolET = finder.castView(finder.findRequiredView(source, R.id.et_edit_education_experience_school, "field 'schoolET'"), R.id.et_edit_education_experience_school, "field 'schoolET'");
    target.schoolRl = finder.castView(finder.findRequiredView(source, R.id.rl_edit_education_experience_school, "field 'schoolRl'"), R.id.rl_edit_education_experience_school, "field 'schoolRl'");
    target.educationTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_education_experience_education, "field 'educationTv'"), R.id.tv_edit_education_experience_education, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_education_experience_education, "field 'educationRl' and method 'onClick'");
    target.educationRl = finder.castView(view, R.id.rl_edit_education_experience_education, "field 'educationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.majorET = finder.castView(finder.findRequiredView(source, R.id.et_edit_education_experience_major, "field 'majorET'"), R.id.et_edit_education_experience_major, "field 'majorET'");
    target.majorRl = finder.castView(finder.findRequiredView(source, R.id.rl_edit_education_experience_major, "field 'majorRl'"), R.id.rl_edit_education_experience_major, "field 'majorRl'");
    target.majorDescTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_education_experience_major_description, "field 'majorDescTv'"), R.id.tv_edit_education_experience_major_description, "field 'majorDescTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_education_experience_major_description, "field 'majorDescriptionRl' and method 'onClick'");
    target.majorDescriptionRl = finder.castView(view, R.id.rl_edit_education_experience_major_description, "field 'majorDescriptionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast to CompoundButton is needed because setOnCheckedChangeListener is declared there.
    // It fails at runtime if the switch widget is not a CompoundButton.
    view = finder.findRequiredView(source, R.id.sBtn_edit_education_experience_study_abroad, "field 'studyAbroadSBtn' and method 'onCheckedChanged'");
    target.studyAbroadSBtn = finder.castView(view, R.id.sBtn_edit_education_experience_study_abroad, "field 'studyAbroadSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.sBtn_edit_education_experience_recruitment, "field 'recruitmentSBtn' and method 'onCheckedChanged'");
    target.recruitmentSBtn = finder.castView(view, R.id.sBtn_edit_education_experience_recruitment, "field 'recruitmentSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy. Code that runs after that, such
   * as a late AsyncTask callback, sees these fields as null.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.enrollmentTv = null;
    target.enrollmentRl = null;
    target.graduationTv = null;
    target.graduationRl = null;
    target.schoolET = null;
    target.schoolRl = null;
    target.educationTv = null;
    target.educationRl = null;
    target.majorET = null;
    target.majorRl = null;
    target.majorDescTv = null;
    target.majorDescriptionRl = null;
    target.studyAbroadSBtn = null;
    target.recruitmentSBtn = null;
  }
}
