/*
 * RecyclerView holder for one practical-experience row of the resume preview that caches its time
 * and name text views, found once when the row is created.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumePracticalHolder extends RecyclerView.ViewHolder
{
    public final TextView practicalTime;
    public final TextView practicalName;

    public ResumePracticalHolder(View root)
    {
        super(root);

        practicalTime = (TextView)root.findViewById(R.id.tv_resume_preview_practical_time);
        practicalName = (TextView)root.findViewById(R.id.tv_resume_preview_practical_name);
    }
}
