/*
 * Puts the views of the education-experience screen into the fields of target and wires its two
 * buttons. bind looks up each required view by id in source through the Finder, casts it to the
 * field's declared type, and stores it on target. The back image button and the next button also
 * get a debouncing click listener that forwards to target.onClick. unbind sets every field that
 * bind filled back to null. bind has to run after the layout that holds these ids is in place,
 * because findRequiredView fails when an id has no view.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded by the activity type, so the same binder also serves any subclass of it that keeps
 * these fields.
 */
public class EducationExperienceActivity$$ViewBinder<T extends EducationExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as an activity or an inflated view. The quoted
   * description in each call ends up in ButterKnife's error message, so a missing id or a wrong
   * view type names the field it broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is kept in a local only for the two ids that need both a field and a listener, so the
    // listener goes on the same instance that is stored.
    View view;
    // The description names both the field and onClick, because a missing back button would break
    // both of them.
    view = finder.findRequiredView(source, R.id.imgBtn_information_back, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_information_back, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // The clicked view is passed through unchanged so that onClick can switch on its id to
        // tell the back and next buttons apart.
        target.onClick(clickedView);
      }
    });
    // castView takes its result type from the field being assigned. If the layout puts a different
    // widget type under this id, the failure happens here at bind time rather than at first use.
    target.mIvInformationStep = finder.castView(finder.findRequiredView(source, R.id.iv_information_step, "field 'mIvInformationStep'"), R.id.iv_information_step, "field 'mIvInformationStep'");
    target.mTvInformationTitle = finder.castView(finder.findRequiredView(source, R.id.tv_information_title, "field 'mTvInformationTitle'"), R.id.tv_information_title, "field 'mTvInformationTitle'");
    target.mTvInformationSkip = finder.castView(finder.findRequiredView(source, R.id.tv_information_skip, "field 'mTvInformationSkip'"), R.id.tv_information_skip, "field 'mTvInformationSkip'");
    target.mIvInformationRight = finder.castView(finder.findRequiredView(source, R.id.iv_information_right, "field 'mIvInformationRight'"), R.id.iv_information_right, "field 'mIvInformationRight'");
    // The form rows follow one pattern: a label TextView, an EditText for the entry, and sometimes
    // an arrow ImageView. Each one is looked up and cast the same way.
    target.mTvEducationExperienceLeft1 = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_left_1, "field 'mTvEducationExperienceLeft1'"), R.id.tv_education_experience_left_1, "field 'mTvEducationExperienceLeft1'");
    target.mTvEducationExperienceEnrollmentLeft = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_enrollment_left, "field 'mTvEducationExperienceEnrollmentLeft'"), R.id.tv_education_experience_enrollment_left, "field 'mTvEducationExperienceEnrollmentLeft'");
    target.mEtEducationExperienceEnrollment = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_enrollment, "field 'mEtEducationExperienceEnrollment'"), R.id.et_education_experience_enrollment, "field 'mEtEducationExperienceEnrollment'");
    target.mIvEducationExperienceRight1 = finder.castView(finder.findRequiredView(source, R.id.iv_education_experience_right_1, "field 'mIvEducationExperienceRight1'"), R.id.iv_education_experience_right_1, "field 'mIvEducationExperienceRight1'");
    target.mTvEducationExperienceLeft2 = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_left_2, "field 'mTvEducationExperienceLeft2'"), R.id.tv_education_experience_left_2, "field 'mTvEducationExperienceLeft2'");
    target.mTvEducationExperienceGraduationLeft = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_graduation_left, "field 'mTvEducationExperienceGraduationLeft'"), R.id.tv_education_experience_graduation_left, "field 'mTvEducationExperienceGraduationLeft'");
    target.mEtEducationExperienceGraduation = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_graduation, "field 'mEtEducationExperienceGraduation'"), R.id.et_education_experience_graduation, "field 'mEtEducationExperienceGraduation'");
    target.mIvEducationExperienceRight2 = finder.castView(finder.findRequiredView(source, R.id.iv_education_experience_right_2, "field 'mIvEducationExperienceRight2'"), R.id.iv_education_experience_right_2, "field 'mIvEducationExperienceRight2'");
    target.mTvEducationExperienceLeft3 = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_left_3, "field 'mTvEducationExperienceLeft3'"), R.id.tv_education_experience_left_3, "field 'mTvEducationExperienceLeft3'");
    target.mTvEducationExperienceSchoolLeft = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_school_left, "field 'mTvEducationExperienceSchoolLeft'"), R.id.tv_education_experience_school_left, "field 'mTvEducationExperienceSchoolLeft'");
    target.mEtEducationExperienceSchool = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_school, "field 'mEtEducationExperienceSchool'"), R.id.et_education_experience_school, "field 'mEtEducationExperienceSchool'");
    target.mTvEducationExperienceLeft4 = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_left_4, "field 'mTvEducationExperienceLeft4'"), R.id.tv_education_experience_left_4, "field 'mTvEducationExperienceLeft4'");
    target.mTvEducationExperienceEducationLeft = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_education_left, "field 'mTvEducationExperienceEducationLeft'"), R.id.tv_education_experience_education_left, "field 'mTvEducationExperienceEducationLeft'");
    target.mEtEducationExperienceEducation = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_education, "field 'mEtEducationExperienceEducation'"), R.id.et_education_experience_education, "field 'mEtEducationExperienceEducation'");
    target.mIvEducationExperienceRight4 = finder.castView(finder.findRequiredView(source, R.id.iv_education_experience_right_4, "field 'mIvEducationExperienceRight4'"), R.id.iv_education_experience_right_4, "field 'mIvEducationExperienceRight4'");
    target.mTvEducationExperienceLeft5 = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_left_5, "field 'mTvEducationExperienceLeft5'"), R.id.tv_education_experience_left_5, "field 'mTvEducationExperienceLeft5'");
    target.mTvEducationExperienceMajorLeft = finder.castView(finder.findRequiredView(source, R.id.tv_education_experience_major_left, "field 'mTvEducationExperienceMajorLeft'"), R.id.tv_education_experience_major_left, "field 'mTvEducationExperienceMajorLeft'");
    target.mEtEducationExperienceMajor = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_major, "field 'mEtEducationExperienceMajor'"), R.id.et_education_experience_major, "field 'mEtEducationExperienceMajor'");
    target.mIvEducationExperienceRight5 = finder.castView(finder.findRequiredView(source, R.id.iv_education_experience_right_5, "field 'mIvEducationExperienceRight5'"), R.id.iv_education_experience_right_5, "field 'mIvEducationExperienceRight5'");
    // The other-major EditText has no label field of its own; only the input view is bound here.
    target.mEtEducationExperienceOtherMajor = finder.castView(finder.findRequiredView(source, R.id.et_education_experience_other_major, "field 'mEtEducationExperienceOtherMajor'"), R.id.et_education_experience_other_major, "field 'mEtEducationExperienceOtherMajor'");
    // This is the second id that gets both a field and a listener. The view is looked up once and
    // reused for the cast and for setOnClickListener.
    view = finder.findRequiredView(source, R.id.btn_education_experience_next, "field 'mBtnEducationExperienceNext' and method 'onClick'");
    target.mBtnEducationExperienceNext = finder.castView(view, R.id.btn_education_experience_next, "field 'mBtnEducationExperienceNext'");
    // Both listeners call the same target.onClick, so which button was pressed is decided there by
    // its id and not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * After unbind, every bound field on target is null, so any code that touches them later must
   * expect null. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.mIvInformationStep = null;
    target.mTvInformationTitle = null;
    target.mTvInformationSkip = null;
    target.mIvInformationRight = null;
    target.mTvEducationExperienceLeft1 = null;
    target.mTvEducationExperienceEnrollmentLeft = null;
    target.mEtEducationExperienceEnrollment = null;
    target.mIvEducationExperienceRight1 = null;
    target.mTvEducationExperienceLeft2 = null;
    target.mTvEducationExperienceGraduationLeft = null;
    target.mEtEducationExperienceGraduation = null;
    target.mIvEducationExperienceRight2 = null;
    target.mTvEducationExperienceLeft3 = null;
    target.mTvEducationExperienceSchoolLeft = null;
    target.mEtEducationExperienceSchool = null;
    target.mTvEducationExperienceLeft4 = null;
    target.mTvEducationExperienceEducationLeft = null;
    target.mEtEducationExperienceEducation = null;
    target.mIvEducationExperienceRight4 = null;
    target.mTvEducationExperienceLeft5 = null;
    target.mTvEducationExperienceMajorLeft = null;
    target.mEtEducationExperienceMajor = null;
    target.mIvEducationExperienceRight5 = null;
    target.mEtEducationExperienceOtherMajor = null;
    target.mBtnEducationExperienceNext = null;
  }
}
