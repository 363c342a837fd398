/*
 * Connects the views of the person-info editing layout to fields of ModifyPersonInfoActivity and
 * wires click handling for the tappable ones. bind runs once, after the layout is set. It looks up
 * each id in turn, casts the view to the field's type and stores it on the target. For the fifteen
 * tappable views it also installs a listener that forwards every click to the single
 * target.onClick, which branches on the view id. unbind later clears the same fields so the
 * activity no longer holds its views.
 */
package com.obsarex.client.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * Typed on T extends the activity, so bind can write the activity's package-private fields
 * directly; ButterKnife.bind(this) in onCreate reaches this class and passes the activity as both
 * target and source.
 */
public class ModifyPersonInfoActivity$$ViewBinder<T extends ModifyPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id first goes through findRequiredView, which throws an exception naming the description
   * string if the view it searches has no such id. It then goes through castView, which fails the
   * same way if the view is not of the field's type. Every id here must therefore exist in the
   * layout the activity has set, with a compatible type, or onCreate crashes inside
   * ButterKnife.bind. Each field is assigned before its listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners capture target rather than view, so
    // reassigning it does not change what an earlier listener calls.
    View view;
    // backImgBtn is the header's left button; onClick sends its taps to confirmExit, the same path
    // the hardware back key takes.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main looper
    // has run once after the first, so a quick double tap reaches onClick only once; doClick
    // receives the tapped view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a listener; only ids listed in the activity's @OnClick get one.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    // saveBtn is the header's action button; onClick sends its taps to saveInfo.
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_modify_person_info_name, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.et_modify_person_info_name, "field 'userNameEt'");
    // Both radio buttons forward to onClick, which only records the sex string; their checked
    // state is left to the radio views themselves.
    view = finder.findRequiredView(source, R.id.rBtn_modify_person_info_male, "field 'maleRBtn' and method 'onClick'");
    target.maleRBtn = finder.castView(view, R.id.rBtn_modify_person_info_male, "field 'maleRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_modify_person_info_female, "field 'femaleRBtn' and method 'onClick'");
    target.femaleRBtn = finder.castView(view, R.id.rBtn_modify_person_info_female, "field 'femaleRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on most ids come in pairs: a text view that shows the chosen value and the
    // surrounding row that receives the tap, such as dateOfBirthTv and dateOfBirthRL.
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_date_of_birth, "field 'dateOfBirthTv'");
    target.dateOfBirthTv = finder.castView(view, R.id.tv_modify_person_info_date_of_birth, "field 'dateOfBirthTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_date_of_birth, "field 'dateOfBirthRL' and method 'onClick'");
    target.dateOfBirthRL = finder.castView(view, R.id.rl_modify_person_info_date_of_birth, "field 'dateOfBirthRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.tv_modify_person_info_phone, "field 'phoneTv'");
    // The authentication button gets a listener here; the activity later turns its clickability
    // off once a phone number has loaded.
    view = finder.findRequiredView(source, R.id.btn_modify_person_info_authentication, "field 'authenticationBtn' and method 'onClick'");
    target.authenticationBtn = finder.castView(view, R.id.btn_modify_person_info_authentication, "field 'authenticationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_job_status, "field 'jobStatusTv'");
    target.jobStatusTv = finder.castView(view, R.id.tv_modify_person_info_job_status, "field 'jobStatusTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_job_status, "field 'jobStatusRL' and method 'onClick'");
    target.jobStatusRL = finder.castView(view, R.id.rl_modify_person_info_job_status, "field 'jobStatusRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_work_year, "field 'workYearTv'");
    target.workYearTv = finder.castView(view, R.id.tv_modify_person_info_work_year, "field 'workYearTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_work_year, "field 'workYearRL' and method 'onClick'");
    target.workYearRL = finder.castView(view, R.id.rl_modify_person_info_work_year, "field 'workYearRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_residence, "field 'residenceTv'");
    target.residenceTv = finder.castView(view, R.id.tv_modify_person_info_residence, "field 'residenceTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_residence, "field 'residenceRL' and method 'onClick'");
    target.residenceRL = finder.castView(view, R.id.rl_modify_person_info_residence, "field 'residenceRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_id_type, "field 'idTypeTv'");
    target.idTypeTv = finder.castView(view, R.id.tv_modify_person_info_id_type, "field 'idTypeTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_id_type, "field 'idTypeRL' and method 'onClick'");
    target.idTypeRL = finder.castView(view, R.id.rl_modify_person_info_id_type, "field 'idTypeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain input fields get no listener; their contents are read back with getText when saving or
    // leaving.
    view = finder.findRequiredView(source, R.id.et_modify_person_info_id_number, "field 'idNumberEt'");
    target.idNumberEt = finder.castView(view, R.id.et_modify_person_info_id_number, "field 'idNumberEt'");
    view = finder.findRequiredView(source, R.id.et_modify_person_info_email, "field 'emailET'");
    target.emailET = finder.castView(view, R.id.et_modify_person_info_email, "field 'emailET'");
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_registered_permanent_residence, "field 'registeredPermanentResidenceTv'");
    target.registeredPermanentResidenceTv = finder.castView(view, R.id.tv_modify_person_info_registered_permanent_residence, "field 'registeredPermanentResidenceTv'");
    // The registered-residence row is stored in residenceRl, a separate field from residenceRL,
    // which is bound above for the current-residence row.
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_registered_permanent_residence, "field 'residenceRl' and method 'onClick'");
    target.residenceRl = finder.castView(view, R.id.rl_modify_person_info_registered_permanent_residence, "field 'residenceRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_marital_status, "field 'maritalStatusTv'");
    target.maritalStatusTv = finder.castView(view, R.id.tv_modify_person_info_marital_status, "field 'maritalStatusTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_marital_status, "field 'maritalStatusRl' and method 'onClick'");
    target.maritalStatusRl = finder.castView(view, R.id.rl_modify_person_info_marital_status, "field 'maritalStatusRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_current_wage, "field 'currentWageTv'");
    target.currentWageTv = finder.castView(view, R.id.tv_modify_person_info_current_wage, "field 'currentWageTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_current_wage, "field 'currentWageRl' and method 'onClick'");
    target.currentWageRl = finder.castView(view, R.id.rl_modify_person_info_current_wage, "field 'currentWageRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_self_assessment, "field 'selfAssessmentTv'");
    target.selfAssessmentTv = finder.castView(view, R.id.tv_modify_person_info_self_assessment, "field 'selfAssessmentTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_self_assessment, "field 'selfAssessmentRl' and method 'onClick'");
    target.selfAssessmentRl = finder.castView(view, R.id.rl_modify_person_info_self_assessment, "field 'selfAssessmentRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Height and video link are free-text inputs without click handling.
    view = finder.findRequiredView(source, R.id.et_modify_person_info_high, "field 'highEt'");
    target.highEt = finder.castView(view, R.id.et_modify_person_info_high, "field 'highEt'");
    view = finder.findRequiredView(source, R.id.et_modify_person_info_video_link, "field 'videoLinkEt'");
    target.videoLinkEt = finder.castView(view, R.id.et_modify_person_info_video_link, "field 'videoLinkEt'");
    view = finder.findRequiredView(source, R.id.tv_modify_person_info_overhead_information, "field 'overheadInformationTv'");
    target.overheadInformationTv = finder.castView(view, R.id.tv_modify_person_info_overhead_information, "field 'overheadInformationTv'");
    view = finder.findRequiredView(source, R.id.rl_modify_person_info_overhead_information, "field 'overheadInformationRl' and method 'onClick'");
    target.overheadInformationRl = finder.castView(view, R.id.rl_modify_person_info_overhead_information, "field 'overheadInformationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy. It nulls all 32 bound fields so
   * the activity no longer references its views, but the click listeners set in bind stay attached
   * to the views. Any code that can run after this must check these fields for null, as
   * applyEditResume does.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.userNameEt = null;
    target.maleRBtn = null;
    target.femaleRBtn = null;
    target.dateOfBirthTv = null;
    target.dateOfBirthRL = null;
    target.phoneTv = null;
    target.authenticationBtn = null;
    target.jobStatusTv = null;
    target.jobStatusRL = null;
    target.workYearTv = null;
    target.workYearRL = null;
    target.residenceTv = null;
    target.residenceRL = null;
    target.idTypeTv = null;
    target.idTypeRL = null;
    target.idNumberEt = null;
    target.emailET = null;
    target.registeredPermanentResidenceTv = null;
    target.residenceRl = null;
    target.maritalStatusTv = null;
    target.maritalStatusRl = null;
    target.currentWageTv = null;
    target.currentWageRl = null;
    target.selfAssessmentTv = null;
    target.selfAssessmentRl = null;
    target.highEt = null;
    target.videoLinkEt = null;
    target.overheadInformationTv = null;
    target.overheadInformationRl = null;
  }
}
