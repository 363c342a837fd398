/*
 * RecyclerView holder for one work-experience row of the resume preview that caches five text
 * views: time, company, function categories, position name and description. They are looked up
 * once after super(root), so a recycled row is rebound without new lookups.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeWorkHolder extends RecyclerView.ViewHolder
{
    public final TextView workingTime;
    public final TextView company;
    public final TextView functionCategories;
    public final TextView positionName;
    public final TextView workDescription;

    public ResumeWorkHolder(View root)
    {
        super(root);

        workingTime = (TextView)root.findViewById(R.id.tv_resume_preview_working_time);
        company = (TextView)root.findViewById(R.id.tv_resume_preview_company);
        functionCategories = (TextView)root.findViewById(R.id.tv_resume_preview_function_categories);
        positionName = (TextView)root.findViewById(R.id.tv_resume_preview_position_name);
        // workDescription reads the shorter id tv_resume_preview_work_desc.
        workDescription = (TextView)root.findViewById(R.id.tv_resume_preview_work_desc);
    }
}
