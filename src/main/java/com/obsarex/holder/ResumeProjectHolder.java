/*
 * RecyclerView holder for one project-experience row of the resume preview. It caches eleven text
 * views, running from time and name through role, efficiency conclusion, job description and
 * introduction. All of them are looked up once, after super(root), so binding a recycled row only
 * sets text.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeProjectHolder extends RecyclerView.ViewHolder
{
    public final TextView projectTime;
    public final TextView projectName;
    public final TextView industryInvolved;
    public final TextView functionType;
    public final TextView projectPeriod;
    public final TextView teamStatus;
    public final TextView projectCompanyScale;
    public final TextView projectRole;
    public final TextView projectEfficiencyConclusion;
    public final TextView jobDescription;
    public final TextView projectIntroduction;

    public ResumeProjectHolder(View root)
    {
        super(root);

        // The ids share the tv_resume_preview_ prefix with the other resume holders, so each must
        // be unique within the inflated row; otherwise findViewById returns the first match.
        projectTime = (TextView)root.findViewById(R.id.tv_resume_preview_project_time);
        projectName = (TextView)root.findViewById(R.id.tv_resume_preview_project_name);
        industryInvolved = (TextView)root.findViewById(R.id.tv_resume_preview_industry_involved);
        functionType = (TextView)root.findViewById(R.id.tv_resume_preview_function_type);
        projectPeriod = (TextView)root.findViewById(R.id.tv_resume_preview_project_period);
        teamStatus = (TextView)root.findViewById(R.id.tv_resume_preview_team_status);
        // Some field names are shorter than their ids; for example, projectCompanyScale reads
        // tv_resume_preview_scale_of_the_project_company.
        projectCompanyScale = (TextView)root.findViewById(R.id.tv_resume_preview_scale_of_the_project_company);
        projectRole = (TextView)root.findViewById(R.id.tv_resume_preview_role_of_the_project);
        projectEfficiencyConclusion = (TextView)root.findViewById(R.id.tv_resume_preview_conclusion_the_project_efficiency);
        jobDescription = (TextView)root.findViewById(R.id.tv_resume_preview_job_description);
        projectIntroduction = (TextView)root.findViewById(R.id.tv_resume_preview_project_introduction);
    }
}
