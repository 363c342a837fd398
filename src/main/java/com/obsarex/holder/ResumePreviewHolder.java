/*
 * Gathers every view of one resume preview card. It holds header texts for times, state and type,
 * five action buttons, a job-intention block, a loading ViewStub and a lock icon. It also holds
 * eight sections, each a RecyclerView paired with its enclosing LinearLayout. All lookups happen
 * once in the constructor against the given root. It is a plain holder, not a
 * RecyclerView.ViewHolder, and it keeps no reference to root, so the caller must hold the view
 * itself.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumePreviewHolder
{
    public final TextView createTime;
    public final TextView updateTime;
    public final TextView stateName;
    public final TextView stateChange;
    public final TextView type;

    /**
     * The buttons are only found by id and no listeners are attached here, so whoever binds the
     * card must set them.
     */
    public final Button refreshButton;
    public final Button editButton;
    public final Button copyButton;
    public final Button previewButton;
    public final Button deleteButton;

    /**
     * Each section pairs the RecyclerView that lists its entries with the LinearLayout that wraps
     * it, which gives a handle for hiding the whole section and not only its list.
     */
    public final RecyclerView educationExperienceList;
    public final LinearLayout educationExperienceLayout;

    public final RecyclerView workExperienceList;
    public final LinearLayout workExperienceLayout;

    /**
     * Job intention is a fixed block of three text views rather than a list, and
     * jobIntentionLayout wraps it.
     */
    public final TextView jobFunction;
    public final TextView salaryExpectation;
    public final TextView workAddress;
    public final LinearLayout jobIntentionLayout;

    public final RecyclerView trainingExperienceList;
    public final LinearLayout trainingExperienceLayout;

    public final RecyclerView languageCompetenceList;
    public final LinearLayout languageCompetenceLayout;

    public final RecyclerView projectExperienceList;
    public final LinearLayout projectExperienceLayout;

    public final RecyclerView studentRewardsList;
    public final LinearLayout studentRewardsLayout;

    public final RecyclerView schoolOfficeList;
    public final LinearLayout schoolOfficeLayout;

    public final RecyclerView practicalExperienceList;
    public final LinearLayout practicalExperienceLayout;

    /**
     * A ViewStub inflates its layout only when inflated or made visible, and then removes itself
     * from the hierarchy, so this reference serves one inflate only; a second inflate call throws
     * IllegalStateException.
     */
    public final ViewStub loadingViewStub;

    public final ImageView lockedIcon;

    /**
     * Every lookup runs against root, so root must be the inflated card layout; an id absent from
     * it leaves that field null, and a view of another type fails its cast with
     * ClassCastException.
     */
    public ResumePreviewHolder(View root)
    {

        createTime = (TextView)root.findViewById(R.id.tv_sub_resumes_create_time);
        updateTime = (TextView)root.findViewById(R.id.tv_sub_resumes_update_time);
        stateName = (TextView)root.findViewById(R.id.tv_sub_resumes_state_name);
        stateChange = (TextView)root.findViewById(R.id.tv_sub_resumes_state_change);
        type = (TextView)root.findViewById(R.id.tv_sub_resumes_type);

        refreshButton = (Button)root.findViewById(R.id.btn_sub_resumes_refresh);
        editButton = (Button)root.findViewById(R.id.btn_sub_resumes_edit);
        copyButton = (Button)root.findViewById(R.id.btn_sub_resumes_copy);
        previewButton = (Button)root.findViewById(R.id.btn_sub_resumes_preview);
        deleteButton = (Button)root.findViewById(R.id.btn_resumes_delete);

        educationExperienceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_education_experience_list);
        educationExperienceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_education_experience);

        workExperienceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_work_experience_list);
        workExperienceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_work_experience);

        jobFunction = (TextView)root.findViewById(R.id.tv_resume_preview_function);
        salaryExpectation = (TextView)root.findViewById(R.id.tv_resume_preview_salary_expectation);
        workAddress = (TextView)root.findViewById(R.id.tv_resume_preview_work_address);
        jobIntentionLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_job_intention);

        trainingExperienceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_training_experience_list);
        trainingExperienceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_training_experience);

        languageCompetenceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_language_competence_list);
        languageCompetenceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_language_competence);

        projectExperienceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_project_experience_list);
        projectExperienceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_project_experience);

        studentRewardsList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_student_rewards_list);
        studentRewardsLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_student_rewards);

        schoolOfficeList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_school_office_list);
        schoolOfficeLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_school_office);

        practicalExperienceList = (RecyclerView)root.findViewById(R.id.rlv_resume_preview_practical_experience_list);
        practicalExperienceLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_practical_experience);

        loadingViewStub = (ViewStub)root.findViewById(R.id.viewstub_resumes_load);

        lockedIcon = (ImageView)root.findViewById(R.id.iv_sub_resumes_state_locked);
    }
}
