/*
 * RecyclerView holder for one skill row of the resume preview that caches the skill type and
 * mastery-degree text views, found once after super(root).
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeSkillsHolder extends RecyclerView.ViewHolder
{
    public final TextView skillsType;
    public final TextView skillsMasteryDegree;

    public ResumeSkillsHolder(View root)
    {
        super(root);

        skillsType = (TextView)root.findViewById(R.id.tv_resume_preview_skills_type);
        skillsMasteryDegree = (TextView)root.findViewById(R.id.tv_resume_preview_skills_mastery_degree);
    }
}
