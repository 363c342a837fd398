/*
 * Connects ResumePreviewActivity's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each field's view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. The back button also gets a
 * click listener that forwards to target.onClick. unbind sets every field that bind assigned back
 * to null. The two methods must therefore change together whenever a field or id is added to or
 * removed from the activity. They run through ButterKnife.bind and ButterKnife.unbind, which the
 * activity calls in onCreate after setContentView and in onDestroy.
 */
package com.obsarex.client.resume;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * ResumePreviewActivity的视图注入
 */
public class ResumePreviewActivity$$ViewBinder<T extends ResumePreviewActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView, so if the layout lacks one of these ids, binding
     * stops with an error whose message carries the description string, such as "field 'titleTv'",
     * rather than leaving a null field. castView reports a view of the wrong class the same way.
     * Each lookup is independent of the others, so their order has no effect on the result.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The back button is found once and that single View is used twice: it is cast into
        // backImgBtn and it receives the click listener. Its description names both the field and
        // the onClick method, so a lookup error points at both bindings.
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener passes clicks on through doClick and ignores repeat clicks
        // until it re-enables itself on the main thread, so a fast double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so that onClick can switch on its id. Only
                // the back button's id is wired to this listener.
                target.onClick(clickedView);
            }
        });

        // From here on, each field takes one statement: find the view by id, then cast it to the
        // field type. The id and description are repeated in both calls so that either failure
        // names the field.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");

        // actionImgBtn is an ImageButton like backImgBtn, but it is bound only as a field, with no
        // listener attached.
        target.actionImgBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");

        target.headImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_resume_preview_img, "field 'headImg'"), R.id.iv_resume_preview_img, "field 'headImg'");

        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_name, "field 'nameTv'"), R.id.tv_resume_preview_name, "field 'nameTv'");

        target.updateTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_update_time, "field 'updateTimeTv'"), R.id.tv_resume_preview_update_time, "field 'updateTimeTv'");

        // personInfoRl and personInfoLL, bound at the end, are two containers with different ids.
        // The activity shows the first from its header data and the second from the personal
        // details.
        target.personInfoRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_resume_preview_info, "field 'personInfoRl'"), R.id.rl_resume_preview_info, "field 'personInfoRl'");

        target.personNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_person_name, "field 'personNameTv'"), R.id.tv_resume_preview_person_name, "field 'personNameTv'");

        target.personSexTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_sex, "field 'personSexTv'"), R.id.tv_resume_preview_sex, "field 'personSexTv'");

        target.personBirthdayTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_birthday, "field 'personBirthdayTV'"), R.id.tv_resume_preview_birthday, "field 'personBirthdayTV'");

        target.personPhoneTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_phone, "field 'personPhoneTv'"), R.id.tv_resume_preview_phone, "field 'personPhoneTv'");

        target.personJobStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_job_status, "field 'personJobStatusTv'"), R.id.tv_resume_preview_job_status, "field 'personJobStatusTv'");

        target.personWorkYearTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_work_year, "field 'personWorkYearTv'"), R.id.tv_resume_preview_work_year, "field 'personWorkYearTv'");

        target.personResidenceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_residence, "field 'personResidenceTv'"), R.id.tv_resume_preview_residence, "field 'personResidenceTv'");

        // Each resume section binds a pair: a RecyclerView for its entries and the LinearLayout
        // around the whole section, whose visibility the activity sets based on whether that
        // section has data.
        target.educationExperienceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_education_experience_list, "field 'educationExperienceListRlv'"), R.id.rlv_resume_preview_education_experience_list, "field 'educationExperienceListRlv'");

        // The container of each pair is bound right after its list, so a section's two ids sit
        // together when a section is added or removed.
        target.educationExperienceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_education_experience, "field 'educationExperienceLl'"), R.id.ll_resume_preview_education_experience, "field 'educationExperienceLl'");

        target.workExperienceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_work_experience_list, "field 'workExperienceListRlv'"), R.id.rlv_resume_preview_work_experience_list, "field 'workExperienceListRlv'");

        target.workExperienceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_work_experience, "field 'workExperienceLl'"), R.id.ll_resume_preview_work_experience, "field 'workExperienceLl'");

        target.functionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_function, "field 'functionTv'"), R.id.tv_resume_preview_function, "field 'functionTv'");

        target.salaryExpectationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_salary_expectation, "field 'salaryExpectationTv'"), R.id.tv_resume_preview_salary_expectation, "field 'salaryExpectationTv'");

        target.workAddressTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_work_address, "field 'workAddressTv'"), R.id.tv_resume_preview_work_address, "field 'workAddressTv'");

        target.jobIntentionLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_job_intention, "field 'jobIntentionLl'"), R.id.ll_resume_preview_job_intention, "field 'jobIntentionLl'");

        target.trainingExperienceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_training_experience_list, "field 'trainingExperienceListRlv'"), R.id.rlv_resume_preview_training_experience_list, "field 'trainingExperienceListRlv'");

        target.trainingExperienceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_training_experience, "field 'trainingExperienceLl'"), R.id.ll_resume_preview_training_experience, "field 'trainingExperienceLl'");

        target.languageCompetenceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_language_competence_list, "field 'languageCompetenceListRlv'"), R.id.rlv_resume_preview_language_competence_list, "field 'languageCompetenceListRlv'");

        target.languageCompetenceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_language_competence, "field 'languageCompetenceLl'"), R.id.ll_resume_preview_language_competence, "field 'languageCompetenceLl'");

        target.projectExperienceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_project_experience_list, "field 'projectExperienceListRlv'"), R.id.rlv_resume_preview_project_experience_list, "field 'projectExperienceListRlv'");

        target.projectExperienceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_project_experience, "field 'projectExperienceLl'"), R.id.ll_resume_preview_project_experience, "field 'projectExperienceLl'");

        target.studentRewardsListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_student_rewards_list, "field 'studentRewardsListRlv'"), R.id.rlv_resume_preview_student_rewards_list, "field 'studentRewardsListRlv'");

        target.studentRewardsLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_student_rewards, "field 'studentRewardsLl'"), R.id.ll_resume_preview_student_rewards, "field 'studentRewardsLl'");

        target.schoolOfficeListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_school_office_list, "field 'schoolOfficeListRlv'"), R.id.rlv_resume_preview_school_office_list, "field 'schoolOfficeListRlv'");

        target.schoolOfficeLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_school_office, "field 'schoolOfficeLl'"), R.id.ll_resume_preview_school_office, "field 'schoolOfficeLl'");

        target.practicalExperienceListRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_practical_experience_list, "field 'practicalExperienceListRlv'"), R.id.rlv_resume_preview_practical_experience_list, "field 'practicalExperienceListRlv'");

        target.practicalExperienceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_practical_experience, "field 'practicalExperienceLl'"), R.id.ll_resume_preview_practical_experience, "field 'practicalExperienceLl'");

        // The cover letter section pairs its LinearLayout with a single TextView rather than a
        // list, because its content is one formatted string.
        target.coverLetterLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_cover_letter, "field 'coverLetterLL'"), R.id.ll_resume_preview_cover_letter, "field 'coverLetterLL'");

        target.coverLetterTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_resume_preview_cover_letter_info, "field 'coverLetterTV'"), R.id.tv_resume_preview_cover_letter_info, "field 'coverLetterTV'");

        // The skills pair is bound container first and list second, the reverse of the experience
        // sections. Since every lookup stands alone, this has no effect.
        target.skillsLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_skills, "field 'skillsLL'"), R.id.ll_resume_preview_skills, "field 'skillsLL'");

        target.skillsRV = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_resume_preview_skills_list, "field 'skillsRV'"), R.id.rlv_resume_preview_skills_list, "field 'skillsRV'");

        // personInfoLL is the last lookup. A view missing from the layout throws before any later
        // field is assigned, so fields after the failing one stay unset.
        target.personInfoLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_resume_preview_person_info, "field 'personInfoLL'"), R.id.ll_resume_preview_person_info, "field 'personInfoLL'");
    }

    /**
     * Clears the same 39 fields that bind assigned, in the same order, which drops the activity's
     * references to its views. Keeping the order identical makes it easy to check each assignment
     * in bind against a line here.
     */
    @Override
    public void unbind(T activity) {
        // Only the field is cleared here; the back button view itself is not changed by unbind.
        activity.backImgBtn = null;
        activity.titleTv = null;
        activity.actionImgBtn = null;
        activity.headImg = null;
        activity.nameTv = null;
        activity.updateTimeTv = null;
        activity.personInfoRl = null;
        activity.personNameTv = null;
        activity.personSexTv = null;
        activity.personBirthdayTV = null;
        activity.personPhoneTv = null;
        activity.personJobStatusTv = null;
        activity.personWorkYearTv = null;
        activity.personResidenceTv = null;
        activity.educationExperienceListRlv = null;
        activity.educationExperienceLl = null;
        activity.workExperienceListRlv = null;
        activity.workExperienceLl = null;
        activity.functionTv = null;
        activity.salaryExpectationTv = null;
        activity.workAddressTv = null;
        activity.jobIntentionLl = null;
        activity.trainingExperienceListRlv = null;
        activity.trainingExperienceLl = null;
        activity.languageCompetenceListRlv = null;
        activity.languageCompetenceLl = null;
        activity.projectExperienceListRlv = null;
        activity.projectExperienceLl = null;
        activity.studentRewardsListRlv = null;
        activity.studentRewardsLl = null;
        activity.schoolOfficeListRlv = null;
        activity.schoolOfficeLl = null;
        activity.practicalExperienceListRlv = null;
        activity.practicalExperienceLl = null;
        activity.coverLetterLL = null;
        activity.coverLetterTV = null;
        activity.skillsLL = null;
        activity.skillsRV = null;
        // A field assigned in bind but left out of this list would keep its view referenced after
        // unbind, so every new binding needs a matching line here.
        activity.personInfoLL = null;
    }

}
