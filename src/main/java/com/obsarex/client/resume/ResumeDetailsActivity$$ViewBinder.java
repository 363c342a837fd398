/*
 * Binds the resume details screen's views to fields of a ResumeDetailsActivity and sends their
 * clicks back to it. bind runs once per target. For each field it asks the finder for the view
 * with a given id inside source and casts it to the field's widget type. For seventeen of those
 * views it also installs a debouncing listener that calls target.onClick with the clicked view.
 * unbind sets all thirty-two fields back to null and leaves the views and their listeners alone,
 * so the ids and field names here must stay in step with the @Bind and @OnClick declarations in
 * the activity.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The type parameter lets the same binder fill any subclass of ResumeDetailsActivity. The fields
 * are written directly, so in the activity, which lives in the same package, they must be at least
 * package-private.
 */
public class ResumeDetailsActivity$$ViewBinder<T extends ResumeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is searched for every id, so bind must run after the activity's content view is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that also gets a listener, so each listener is
        // attached to the view found just before it, never to an earlier one.
        View view;
        // findRequiredView fails on a missing id instead of returning null. The description string
        // names both the field and the onClick method, so the failure says which binding broke.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        // castView checks the found view against ImageButton, so a layout that puts a different
        // widget under this id fails here rather than later in the activity.
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener drops repeat clicks that arrive while an earlier one is still
        // being handled and only then calls doClick, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in bind forwards to the same target.onClick, which tells the
                // views apart by v.getId(); the clicked view is passed through unchanged.
                target.onClick(v);
            }
        });

        // Views that only display data are found and cast in one expression with no listener; the
        // activity's init fills titleTv.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");

        // The header action button is stored as previewImgBtn, and its click opens the preview in
        // the activity's onClick.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'previewImgBtn' and method 'onClick'");
        target.previewImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action, "field 'previewImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The head image is clickable too; its click lands in the same onClick as the buttons,
        // which opens the head image source dialog.
        view = (View) finder.findRequiredView(source, R.id.iv_resume_details_head, "field 'headIv' and method 'onClick'");
        target.headIv = (ImageView) finder.castView(view, R.id.iv_resume_details_head, "field 'headIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_details_name, "field 'nameTv'"), R.id.tv_resume_details_name, "field 'nameTv'");

        // The activity's handler for this button reads nameTv's text, so both views must exist in
        // the layout for a rename to start.
        view = (View) finder.findRequiredView(source, R.id.btn_resume_details_modify, "field 'modifyBtn' and method 'onClick'");
        target.modifyBtn = (Button) finder.castView(view, R.id.btn_resume_details_modify, "field 'modifyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Each section's status checkbox is bound just before the row that opens its editor and
        // gets no listener; the activity only sets it from loaded data and EventBus events.
        target.personInfoStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_person_info_status, "field 'personInfoStatusCb'"), R.id.cb_resume_details_person_info_status, "field 'personInfoStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_person_info, "field 'personInfoRl' and method 'onClick'");
        target.personInfoRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_person_info, "field 'personInfoRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The name experienceStatusCb belongs to the education row bound next, matching the
        // activity's updateSectionChecks, which checks it from the education count.
        target.experienceStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_education_experience_status, "field 'experienceStatusCb'"), R.id.cb_resume_details_education_experience_status, "field 'experienceStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_education_experience, "field 'educationExperienceRl' and method 'onClick'");
        target.educationExperienceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_education_experience, "field 'educationExperienceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.workExperienceStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_work_experience_status, "field 'workExperienceStatusCb'"), R.id.cb_resume_details_work_experience_status, "field 'workExperienceStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_work_experience, "field 'workExperienceRl' and method 'onClick'");
        target.workExperienceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_work_experience, "field 'workExperienceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.jobIntentionStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_job_intention_status, "field 'jobIntentionStatusCb'"), R.id.cb_resume_details_job_intention_status, "field 'jobIntentionStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_job_intention, "field 'jobIntentionRl' and method 'onClick'");
        target.jobIntentionRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_job_intention, "field 'jobIntentionRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.trainingExperienceStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_training_experience_status, "field 'trainingExperienceStatusCb'"), R.id.cb_resume_details_training_experience_status, "field 'trainingExperienceStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_training_experience, "field 'trainingExperienceRl' and method 'onClick'");
        target.trainingExperienceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_training_experience, "field 'trainingExperienceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.languageCompetenceStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_language_competence_status, "field 'languageCompetenceStatusCb'"), R.id.cb_resume_details_language_competence_status, "field 'languageCompetenceStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_language_competence, "field 'languageCompetenceRl' and method 'onClick'");
        target.languageCompetenceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_language_competence, "field 'languageCompetenceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.projectExperienceStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_project_experience_status, "field 'projectExperienceStatusCb'"), R.id.cb_resume_details_project_experience_status, "field 'projectExperienceStatusCb'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_project_experience, "field 'projectExperienceRl' and method 'onClick'");
        target.projectExperienceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_project_experience, "field 'projectExperienceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // studentRewardsRl, schoolOfficeRl and practicalExperienceRl are clickable rows with no
        // checkbox bound before them. The first two get theirs further down, and
        // practicalExperienceRl has none.
        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_student_rewards, "field 'studentRewardsRl' and method 'onClick'");
        target.studentRewardsRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_student_rewards, "field 'studentRewardsRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_school_office, "field 'schoolOfficeRl' and method 'onClick'");
        target.schoolOfficeRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_school_office, "field 'schoolOfficeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_practical_experience, "field 'practicalExperienceRl' and method 'onClick'");
        target.practicalExperienceRl = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_practical_experience, "field 'practicalExperienceRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Fields from here on end in CB, RL or TV rather than Cb, Rl or Tv, and the activity
        // declares them with the same spelling.
        target.skillsStatusCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_skills_status, "field 'skillsStatusCB'"), R.id.cb_resume_details_skills_status, "field 'skillsStatusCB'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_skills, "field 'skillsRL' and method 'onClick'");
        target.skillsRL = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_skills, "field 'skillsRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.coverLetterStatusCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_cover_letter_status, "field 'coverLetterStatusCB'"), R.id.cb_resume_details_cover_letter_status, "field 'coverLetterStatusCB'");

        view = (View) finder.findRequiredView(source, R.id.rl_resume_details_cover_letter, "field 'coverLetterRL' and method 'onClick'");
        target.coverLetterRL = (RelativeLayout) finder.castView(view, R.id.rl_resume_details_cover_letter, "field 'coverLetterRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The resume type row and its text are bound without a listener, so tapping the row calls
        // nothing in the activity.
        target.resumeTypeRL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_resume_details_resume_type, "field 'resumeTypeRL'"), R.id.rl_resume_details_resume_type, "field 'resumeTypeRL'");

        target.resumeTypeTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_details_resume_type, "field 'resumeTypeTV'"), R.id.tv_resume_details_resume_type, "field 'resumeTypeTV'");

        // The field and its id both use the spelling studentReawards, so renaming either one means
        // changing the activity's @Bind as well.
        target.studentReawardsCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_student_reawards, "field 'studentReawardsCB'"), R.id.cb_resume_details_student_reawards, "field 'studentReawardsCB'");

        target.schoolOfficeCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_resume_details_school_office, "field 'schoolOfficeCB'"), R.id.cb_resume_details_school_office, "field 'schoolOfficeCB'");

        // sendBtn is bound and wired whether or not it is shown; the activity's init makes it
        // visible only for operations 1 to 3.
        view = (View) finder.findRequiredView(source, R.id.btn_resume_details_send, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = (Button) finder.castView(view, R.id.btn_resume_details_send, "field 'sendBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field set in bind, in the same order, so the fields read as null until bind
     * runs again.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.previewImgBtn = null;
        target.headIv = null;
        target.nameTv = null;
        target.modifyBtn = null;
        target.personInfoStatusCb = null;
        target.personInfoRl = null;
        target.experienceStatusCb = null;
        target.educationExperienceRl = null;
        target.workExperienceStatusCb = null;
        target.workExperienceRl = null;
        target.jobIntentionStatusCb = null;
        target.jobIntentionRl = null;
        target.trainingExperienceStatusCb = null;
        target.trainingExperienceRl = null;
        target.languageCompetenceStatusCb = null;
        target.languageCompetenceRl = null;
        target.projectExperienceStatusCb = null;
        target.projectExperienceRl = null;
        target.studentRewardsRl = null;
        target.schoolOfficeRl = null;
        target.practicalExperienceRl = null;
        target.skillsStatusCB = null;
        target.skillsRL = null;
        target.coverLetterStatusCB = null;
        target.coverLetterRL = null;
        target.resumeTypeRL = null;
        target.resumeTypeTV = null;
        target.studentReawardsCB = null;
        target.schoolOfficeCB = null;
        target.sendBtn = null;
    }
}
