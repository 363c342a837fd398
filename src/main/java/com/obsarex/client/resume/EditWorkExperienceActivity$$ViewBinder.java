/*
 * Connects the edit-work-experience screen's layout to the activity's fields and its single click
 * handler. bind looks up each view by resource id, casts it to the field's declared type and
 * assigns it straight into the activity. Thirteen of the views also get a listener that forwards
 * the click to target.onClick, where a switch on the view id picks the action. unbind clears all
 * twenty-six fields, so activity code that runs after it sees null views.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EditWorkExperienceActivity$$ViewBinder<T extends EditWorkExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once, after the activity has set its content view. Views come from source through finder,
   * so every id looked up here has to exist in that layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a listener, because the
    // listener is attached to the same instance that was just cast into the field.
    View view;
    // findRequiredView fails with an exception rather than returning null when the id is missing.
    // The quoted text names the field and method and is only used in that exception's message.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView converts the found view to the field's type, ImageButton here. It fails if the
    // layout declares a different widget class under this id.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener drops rapid repeat taps and passes the rest to target.onClick with
    // the tapped view. The activity then branches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click action are found and cast in a single expression, with no listener.
    // titleTv is only used to display the header text.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each form row is bound as a pair: a text or edit view that shows the value, and
    // the RelativeLayout row that receives the tap. Only the row gets the onClick listener.
    target.datesEmployedTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_dates_employed, "field 'datesEmployedTv'"), R.id.tv_edit_work_experience_dates_employed, "field 'datesEmployedTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_dates_employed, "field 'datesEmployedRl' and method 'onClick'");
    target.datesEmployedRl = finder.castView(view, R.id.rl_edit_work_experience_dates_employed, "field 'datesEmployedRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.departureTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_departure_time, "field 'departureTimeTv'"), R.id.tv_edit_work_experience_departure_time, "field 'departureTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_departure_time, "field 'departureTimeRl' and method 'onClick'");
    target.departureTimeRl = finder.castView(view, R.id.rl_edit_work_experience_departure_time, "field 'departureTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // companyEt is an EditText, so castView needs the layout to declare an EditText, or a subclass
    // of it, under this id.
    target.companyEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_work_experience_company, "field 'companyEt'"), R.id.et_edit_work_experience_company, "field 'companyEt'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_company, "field 'companyRl' and method 'onClick'");
    target.companyRl = finder.castView(view, R.id.rl_edit_work_experience_company, "field 'companyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jobTitleEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_work_experience_job_title, "field 'jobTitleEt'"), R.id.et_edit_work_experience_job_title, "field 'jobTitleEt'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_job_title, "field 'jobTitleRl' and method 'onClick'");
    target.jobTitleRl = finder.castView(view, R.id.rl_edit_work_experience_job_title, "field 'jobTitleRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jobDescriptionTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_job_description, "field 'jobDescriptionTv'"), R.id.tv_edit_work_experience_job_description, "field 'jobDescriptionTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_job_description, "field 'jobDescriptionRl' and method 'onClick'");
    target.jobDescriptionRl = finder.castView(view, R.id.rl_edit_work_experience_job_description, "field 'jobDescriptionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.industryTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_industry, "field 'industryTv'"), R.id.tv_edit_work_experience_industry, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_industry, "field 'industryRl' and method 'onClick'");
    target.industryRl = finder.castView(view, R.id.rl_edit_work_experience_industry, "field 'industryRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.departmentEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_work_experience_department, "field 'departmentEt'"), R.id.et_edit_work_experience_department, "field 'departmentEt'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_department, "field 'departmentRl' and method 'onClick'");
    target.departmentRl = finder.castView(view, R.id.rl_edit_work_experience_department, "field 'departmentRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyScaleTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_company_scale, "field 'companyScaleTv'"), R.id.tv_edit_work_experience_company_scale, "field 'companyScaleTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_company_scale, "field 'companyScaleRl' and method 'onClick'");
    target.companyScaleRl = finder.castView(view, R.id.rl_edit_work_experience_company_scale, "field 'companyScaleRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyNatureTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_company_nature, "field 'companyNatureTv'"), R.id.tv_edit_work_experience_company_nature, "field 'companyNatureTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_company_nature, "field 'companyNatureRl' and method 'onClick'");
    target.companyNatureRl = finder.castView(view, R.id.rl_edit_work_experience_company_nature, "field 'companyNatureRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.functionTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_function, "field 'functionTv'"), R.id.tv_edit_work_experience_function, "field 'functionTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_function, "field 'functionRl' and method 'onClick'");
    target.functionRl = finder.castView(view, R.id.rl_edit_work_experience_function, "field 'functionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reportToObjectEt is bound without a surrounding row or listener. The user types directly
    // into it, and its text is read back when saving or leaving.
    target.reportToObjectEt = finder.castView(finder.findRequiredView(source, R.id.et_edit_work_experience_report_to_object, "field 'reportToObjectEt'"), R.id.et_edit_work_experience_report_to_object, "field 'reportToObjectEt'");
    target.salarySituationTv = finder.castView(finder.findRequiredView(source, R.id.tv_edit_work_experience_salary_situation, "field 'salarySituationTv'"), R.id.tv_edit_work_experience_salary_situation, "field 'salarySituationTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_work_experience_salary_situation, "field 'salarySituationRl' and method 'onClick'");
    target.salarySituationRl = finder.castView(view, R.id.rl_edit_work_experience_salary_situation, "field 'salarySituationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called from ButterKnife.unbind in the activity's onDestroy. After this runs, any late callback
   * that touches these fields gets null, which is why the activity null-checks views when it fills
   * them from loaded data.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them. Any field added to bind needs a matching
    // line here, or the destroyed activity's view stays referenced.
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
