/*
 * Links the form screen's views to its fields and sends every tappable view's clicks to one
 * onClick method. bind looks up each view by id in the source, casts it to its field's type and
 * stores it on the target. For each view that is bound to the method as well, it adds a listener
 * that forwards the click to target.onClick. unbind sets the same fields back to null. bind must
 * run before anything reads these fields; the activity calls it in onCreate right after setting
 * its layout.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The type bound lets one binder serve AddProjectExperienceActivity or any subclass of it, because
 * bind and unbind only touch fields and the onClick method declared on that class.
 */
public class AddProjectExperienceActivity$$ViewBinder<T extends AddProjectExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each pair of lines overwrites it before the next
    // listener is attached, so a listener always goes on the view that was just found.
    View view;
    // findRequiredView fails at bind time when the id is missing from the layout. The quoted text
    // names the field and method in that error, so a layout change surfaces here rather than as a
    // later null pointer.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView checks the found view against the field's declared type (ImageButton here), so a
    // layout that changes the widget class fails during binding with this description.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // ButterKnife's debouncing listener ignores a click that comes before the previous debounced
    // click is released on the next main-loop turn. A quick double tap on a row therefore opens
    // one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call the same method. onClick tells them apart only by v.getId(),
        // so a view id renamed here must be renamed in its switch as well.
        target.onClick(v);
      }
    });
    // The title text view gets no listener; only the views described with "and method 'onClick'"
    // are made clickable.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views come in pairs. The text view shows the chosen value and the
    // surrounding relative layout takes the tap, so the whole row responds to a touch, not just
    // the label.
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_start_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.tv_add_project_experience_start_time, "field 'startTimeTv'");
    // The start-time row opens a date picker through onClick; the label bound above is the field
    // that picker writes to.
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_start_time, "field 'startTimeRl' and method 'onClick'");
    target.startTimeRl = finder.castView(view, R.id.rl_add_project_experience_start_time, "field 'startTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_end_time, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.tv_add_project_experience_end_time, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_end_time, "field 'endTimeRl' and method 'onClick'");
    target.endTimeRl = finder.castView(view, R.id.rl_add_project_experience_end_time, "field 'endTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The project-name EditText has no listener; its text is read directly when saving and when
    // leaving the screen.
    view = finder.findRequiredView(source, R.id.et_add_project_experience_project_name, "field 'projectNameEt'");
    target.projectNameEt = finder.castView(view, R.id.et_add_project_experience_project_name, "field 'projectNameEt'");
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_industry_involved, "field 'industryInvolvedTv'");
    target.industryInvolvedTv = finder.castView(view, R.id.tv_add_project_experience_industry_involved, "field 'industryInvolvedTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_industry_involved, "field 'industryInvolvedRl' and method 'onClick'");
    target.industryInvolvedRl = finder.castView(view, R.id.rl_add_project_experience_industry_involved, "field 'industryInvolvedRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_function_type, "field 'functionTypeTv'");
    target.functionTypeTv = finder.castView(view, R.id.tv_add_project_experience_function_type, "field 'functionTypeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_function_type, "field 'functionTypeRl' and method 'onClick'");
    target.functionTypeRl = finder.castView(view, R.id.rl_add_project_experience_function_type, "field 'functionTypeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_job_description, "field 'jobDescriptionTv'");
    target.jobDescriptionTv = finder.castView(view, R.id.tv_add_project_experience_job_description, "field 'jobDescriptionTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_job_description, "field 'jobDescriptionRl' and method 'onClick'");
    target.jobDescriptionRl = finder.castView(view, R.id.rl_add_project_experience_job_description, "field 'jobDescriptionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_project_introduction, "field 'projectIntroductionTv'");
    target.projectIntroductionTv = finder.castView(view, R.id.tv_add_project_experience_project_introduction, "field 'projectIntroductionTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_project_introduction, "field 'projectIntroductionRl' and method 'onClick'");
    target.projectIntroductionRl = finder.castView(view, R.id.rl_add_project_experience_project_introduction, "field 'projectIntroductionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_project_period, "field 'projectPeriodTv'");
    target.projectPeriodTv = finder.castView(view, R.id.tv_add_project_experience_project_period, "field 'projectPeriodTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_project_period, "field 'projectPeriodRl' and method 'onClick'");
    target.projectPeriodRl = finder.castView(view, R.id.rl_add_project_experience_project_period, "field 'projectPeriodRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_team_status, "field 'teamStatusTv'");
    target.teamStatusTv = finder.castView(view, R.id.tv_add_project_experience_team_status, "field 'teamStatusTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_team_status, "field 'teamStatusRl' and method 'onClick'");
    target.teamStatusRl = finder.castView(view, R.id.rl_add_project_experience_team_status, "field 'teamStatusRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_scale_of_the_project_company, "field 'projectCompanyTv'");
    target.projectCompanyTv = finder.castView(view, R.id.tv_add_project_experience_scale_of_the_project_company, "field 'projectCompanyTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_scale_of_the_project_company, "field 'projectCompanyRl' and method 'onClick'");
    target.projectCompanyRl = finder.castView(view, R.id.rl_add_project_experience_scale_of_the_project_company, "field 'projectCompanyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_role_of_the_project, "field 'roleOfTheProjectTv'");
    target.roleOfTheProjectTv = finder.castView(view, R.id.tv_add_project_experience_role_of_the_project, "field 'roleOfTheProjectTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_role_of_the_project, "field 'roleOfTheProjectRl' and method 'onClick'");
    target.roleOfTheProjectRl = finder.castView(view, R.id.rl_add_project_experience_role_of_the_project, "field 'roleOfTheProjectRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_conclusion_the_project_efficiency, "field 'projectEfficiencyTv'");
    target.projectEfficiencyTv = finder.castView(view, R.id.tv_add_project_experience_conclusion_the_project_efficiency, "field 'projectEfficiencyTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_conclusion_the_project_efficiency, "field 'projectEfficiencyRl' and method 'onClick'");
    target.projectEfficiencyRl = finder.castView(view, R.id.rl_add_project_experience_conclusion_the_project_efficiency, "field 'projectEfficiencyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The case-URL EditText and the upload label have no listeners. The label is written by the
    // activity after a file pick, and only the row below it reacts to taps.
    view = finder.findRequiredView(source, R.id.et_add_project_experience_case_the_url, "field 'caseTheUrlEt'");
    target.caseTheUrlEt = finder.castView(view, R.id.et_add_project_experience_case_the_url, "field 'caseTheUrlEt'");
    // This label shows the picked file's name once the activity accepts a file with a supported
    // format.
    view = finder.findRequiredView(source, R.id.tv_add_project_experience_case_uploading, "field 'caseUploadingTv'");
    target.caseUploadingTv = finder.castView(view, R.id.tv_add_project_experience_case_uploading, "field 'caseUploadingTv'");
    view = finder.findRequiredView(source, R.id.rl_add_project_experience_case_uploading, "field 'caseUploadingRl' and method 'onClick'");
    target.caseUploadingRl = finder.castView(view, R.id.rl_add_project_experience_case_uploading, "field 'caseUploadingRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind is reached through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override
  public void unbind(T target) {
    // After these assignments every bound field is null, so any callback that arrives later and
    // touches one of them would fail; the activity cancels its tasks after unbinding for that
    // reason.
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.startTimeTv = null;
    target.startTimeRl = null;
    target.endTimeTv = null;
    target.endTimeRl = null;
    target.projectNameEt = null;
    target.industryInvolvedTv = null;
    target.industryInvolvedRl = null;
    target.functionTypeTv = null;
    target.functionTypeRl = null;
    target.jobDescriptionTv = null;
    target.jobDescriptionRl = null;
    target.projectIntroductionTv = null;
    target.projectIntroductionRl = null;
    target.projectPeriodTv = null;
    target.projectPeriodRl = null;
    target.teamStatusTv = null;
    target.teamStatusRl = null;
    target.projectCompanyTv = null;
    target.projectCompanyRl = null;
    target.roleOfTheProjectTv = null;
    target.roleOfTheProjectRl = null;
    target.projectEfficiencyTv = null;
    target.projectEfficiencyRl = null;
    target.caseTheUrlEt = null;
    target.caseUploadingTv = null;
    target.caseUploadingRl = null;
  }
}
