/*
 * RecyclerView holder for one school-office row of the resume preview that caches its time and
 * name text views, found once when the row is created.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeOfficeHolder extends RecyclerView.ViewHolder
{
    public final TextView officeTime;
    public final TextView officeName;

    public ResumeOfficeHolder(View root)
    {
        super(root);

        officeTime = (TextView)root.findViewById(R.id.tv_resume_preview_office_time);
        officeName = (TextView)root.findViewById(R.id.tv_resume_preview_office_name);
    }
}
