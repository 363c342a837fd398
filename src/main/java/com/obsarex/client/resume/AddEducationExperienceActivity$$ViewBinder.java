/*
 * Connects each view field of AddEducationExperienceActivity to its view and routes its click and
 * switch events to that activity. bind runs once per inflated layout: each field is looked up by
 * resource id, cast, and stored on the target. Clickable rows and both toolbar buttons send taps
 * to the shared onClick, and both switches send changes to onCheckedChanged. unbind clears the
 * same seventeen fields so the activity stops holding views after teardown.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AddEducationExperienceActivity$$ViewBinder<T extends AddEducationExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, with the quoted
   * field and method text in the error, instead of leaving a null field for later code to hit.
   * Fields are assigned in layout order, and each listener is attached right after its field so it
   * uses the same view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup, so each setOnClickListener below
    // applies only to the view fetched just before it.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled on the main loop, so a double tap on back or save reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The title, label and text-entry views are only bound and get no listener; the activity
    // writes picked values into them.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_education_experience_enrollment, "field 'enrollmentTv'");
    target.enrollmentTv = finder.castView(view, R.id.tv_add_education_experience_enrollment, "field 'enrollmentTv'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_enrollment, "field 'enrollmentRl' and method 'onClick'");
    target.enrollmentRl = finder.castView(view, R.id.rl_add_education_experience_enrollment, "field 'enrollmentRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_education_experience_graduation, "field 'graduationTv'");
    target.graduationTv = finder.castView(view, R.id.tv_add_education_experience_graduation, "field 'graduationTv'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_graduation, "field 'graduationRl' and method 'onClick'");
    target.graduationRl = finder.castView(view, R.id.rl_add_education_experience_graduation, "field 'graduationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_education_experience_school, "field 'schoolET'");
    target.schoolET = finder.castView(view, R.id.et_add_education_experience_school, "field 'schoolET'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_school, "field 'schoolRl'");
    target.schoolRl = finder.castView(view, R.id.rl_add_education_experience_school, "field 'schoolRl'");
    view = finder.findRequiredView(source, R.id.tv_add_education_experience_education, "field 'educationTv'");
    target.educationTv = finder.castView(view, R.id.tv_add_education_experience_education, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_education, "field 'educationRl' and method 'onClick'");
    target.educationRl = finder.castView(view, R.id.rl_add_education_experience_education, "field 'educationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_education_experience_major, "field 'majorET'");
    target.majorET = finder.castView(view, R.id.et_add_education_experience_major, "field 'majorET'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_major, "field 'majorRl'");
    target.majorRl = finder.castView(view, R.id.rl_add_education_experience_major, "field 'majorRl'");
    view = finder.findRequiredView(source, R.id.tv_add_education_experience_major_description, "field 'majorDescTv'");
    target.majorDescTv = finder.castView(view, R.id.tv_add_education_experience_major_description, "field 'majorDescTv'");
    view = finder.findRequiredView(source, R.id.rl_add_education_experience_major_description, "field 'majorDescriptionRl' and method 'onClick'");
    target.majorDescriptionRl = finder.castView(view, R.id.rl_add_education_experience_major_description, "field 'majorDescriptionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field is typed as the activity's switch widget, but the listener is attached through a
    // cast to CompoundButton. This relies on that widget being a CompoundButton; if it were not,
    // the cast would throw during bind.
    view = finder.findRequiredView(source, R.id.sBtn_add_education_experience_study_abroad, "field 'studyAbroadSBtn' and method 'onCheckedChanged'");
    target.studyAbroadSBtn = finder.castView(view, R.id.sBtn_add_education_experience_study_abroad, "field 'studyAbroadSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.sBtn_add_education_experience_recruitment, "field 'recruitmentSBtn' and method 'onCheckedChanged'");
    target.recruitmentSBtn = finder.castView(view, R.id.sBtn_add_education_experience_recruitment, "field 'recruitmentSBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order. It leaves the listeners on the views, so
   * the views themselves must not outlive the activity for this to release them.
   */
  @Override
  public void unbind(T target) {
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
