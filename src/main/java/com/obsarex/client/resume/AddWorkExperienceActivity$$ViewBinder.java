/*
 * Wires the views of AddWorkExperienceActivity's layout into its fields and sends taps on thirteen
 * of them to the activity's single onClick method. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. For the clickable views
 * it also attaches a debouncing listener that forwards the tapped view. unbind clears every field
 * that bind set. bind must run before the activity touches any of these fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The bound T lets one binder serve AddWorkExperienceActivity or any subclass. Fields are assigned
 * straight through target, so the activity's bound fields must stay non-private and in this
 * package.
 */
public class AddWorkExperienceActivity$$ViewBinder<T extends AddWorkExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles 26 fields in layout order. findRequiredView fails at bind time when an id is absent
   * from source, so a layout missing any of these ids breaks here rather than later on a null
   * field. The quoted description names the field, and the method when there is one, for that
   * failure's message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view variable is reused for every lookup. Each listener captures target, not view, so
    // reassigning view afterwards does not change where clicks go.
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores a click that follows one it has just handled, so a quick
    // double tap on back or save reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Forwards the tapped view itself. The activity's onClick tells the sources apart by
          // view.getId(), so all thirteen listeners can share that one method.
          target.onClick(p0);
        }
      });
    // The title view gets no listener. Only entries whose description mentions method 'onClick'
    // are made clickable.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Each form row pairs a display or edit view with its enclosing RelativeLayout. The layout
    // carries the click, so a tap anywhere in the row reaches onClick with the row's id.
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_dates_employed, "field 'datesEmployedTv'");
    target.datesEmployedTv = finder.castView(view, R.id.tv_add_work_experience_dates_employed, "field 'datesEmployedTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_dates_employed, "field 'datesEmployedRl' and method 'onClick'");
    target.datesEmployedRl = finder.castView(view, R.id.rl_add_work_experience_dates_employed, "field 'datesEmployedRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_departure_time, "field 'departureTimeTv'");
    target.departureTimeTv = finder.castView(view, R.id.tv_add_work_experience_departure_time, "field 'departureTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_departure_time, "field 'departureTimeRl' and method 'onClick'");
    target.departureTimeRl = finder.castView(view, R.id.rl_add_work_experience_departure_time, "field 'departureTimeRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The EditText gets no listener. Only its row layout is clickable, and the activity's switch
    // has no case for the company, job title or department row ids, so taps on those rows change
    // nothing.
    view = finder.findRequiredView(source, R.id.et_add_work_experience_company, "field 'companyEt'");
    target.companyEt = finder.castView(view, R.id.et_add_work_experience_company, "field 'companyEt'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_company, "field 'companyRl' and method 'onClick'");
    target.companyRl = finder.castView(view, R.id.rl_add_work_experience_company, "field 'companyRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_add_work_experience_job_title, "field 'jobTitleEt'");
    target.jobTitleEt = finder.castView(view, R.id.et_add_work_experience_job_title, "field 'jobTitleEt'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_job_title, "field 'jobTitleRl' and method 'onClick'");
    target.jobTitleRl = finder.castView(view, R.id.rl_add_work_experience_job_title, "field 'jobTitleRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_job_description, "field 'jobDescriptionTv'");
    target.jobDescriptionTv = finder.castView(view, R.id.tv_add_work_experience_job_description, "field 'jobDescriptionTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_job_description, "field 'jobDescriptionRl' and method 'onClick'");
    target.jobDescriptionRl = finder.castView(view, R.id.rl_add_work_experience_job_description, "field 'jobDescriptionRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_industry, "field 'industryTv'");
    target.industryTv = finder.castView(view, R.id.tv_add_work_experience_industry, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_industry, "field 'industryRl' and method 'onClick'");
    target.industryRl = finder.castView(view, R.id.rl_add_work_experience_industry, "field 'industryRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_add_work_experience_department, "field 'departmentEt'");
    target.departmentEt = finder.castView(view, R.id.et_add_work_experience_department, "field 'departmentEt'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_department, "field 'departmentRl' and method 'onClick'");
    target.departmentRl = finder.castView(view, R.id.rl_add_work_experience_department, "field 'departmentRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_company_scale, "field 'companyScaleTv'");
    target.companyScaleTv = finder.castView(view, R.id.tv_add_work_experience_company_scale, "field 'companyScaleTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_company_scale, "field 'companyScaleRl' and method 'onClick'");
    target.companyScaleRl = finder.castView(view, R.id.rl_add_work_experience_company_scale, "field 'companyScaleRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_company_nature, "field 'companyNatureTv'");
    target.companyNatureTv = finder.castView(view, R.id.tv_add_work_experience_company_nature, "field 'companyNatureTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_company_nature, "field 'companyNatureRl' and method 'onClick'");
    target.companyNatureRl = finder.castView(view, R.id.rl_add_work_experience_company_nature, "field 'companyNatureRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_function, "field 'functionTv'");
    target.functionTv = finder.castView(view, R.id.tv_add_work_experience_function, "field 'functionTv'");
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_function, "field 'functionRl' and method 'onClick'");
    target.functionRl = finder.castView(view, R.id.rl_add_work_experience_function, "field 'functionRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // reportToObjectEt is bound without a row layout, so it is the one text field with no click
    // route to onClick at all.
    view = finder.findRequiredView(source, R.id.et_add_work_experience_report_to_object, "field 'reportToObjectEt'");
    target.reportToObjectEt = finder.castView(view, R.id.et_add_work_experience_report_to_object, "field 'reportToObjectEt'");
    view = finder.findRequiredView(source, R.id.tv_add_work_experience_salary_situation, "field 'salarySituationTv'");
    target.salarySituationTv = finder.castView(view, R.id.tv_add_work_experience_salary_situation, "field 'salarySituationTv'");
    // Last of the thirteen clickable rows; its id must also appear in the activity's @OnClick list
    // and switch for the tap to open the salary dialog.
    view = finder.findRequiredView(source, R.id.rl_add_work_experience_salary_situation, "field 'salarySituationRl' and method 'onClick'");
    target.salarySituationRl = finder.castView(view, R.id.rl_add_work_experience_salary_situation, "field 'salarySituationRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all 26 fields that bind assigned, in the same order. The listeners attached in bind are
   * not removed from the views; only the activity's references are dropped, so the fields must not
   * be used after this runs.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionBtn = null;
    target.datesEmployedTv = null;
    target.datesEmployedRl = null;
    target.departureTimeTv = null;
    target.departureTimeRl = null;
    target.companyEt = null;
    target.companyRl = null;
    target.jobTitleEt = null;
    target.jobTitleRl = null;
    target.jobDescriptionTv = null;
    target.jobDescriptionRl = null;
    target.industryTv = null;
    target.industryRl = null;
    target.departmentEt = null;
    target.departmentRl = null;
    target.companyScaleTv = null;
    target.companyScaleRl = null;
    target.companyNatureTv = null;
    target.companyNatureRl = null;
    target.functionTv = null;
    target.functionRl = null;
    target.reportToObjectEt = null;
    target.salarySituationTv = null;
    target.salarySituationRl = null;
  }
}
