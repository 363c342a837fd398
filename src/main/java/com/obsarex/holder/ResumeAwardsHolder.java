/*
 * RecyclerView holder for one award row of the resume preview that caches the award text and time
 * views; passing root to super lets RecyclerView recycle the row.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeAwardsHolder extends RecyclerView.ViewHolder
{
    public final TextView awards;
    public final TextView awardsTime;

    public ResumeAwardsHolder(View root)
    {
        super(root);

        awards = (TextView)root.findViewById(R.id.tv_resume_preview_awards);
        awardsTime = (TextView)root.findViewById(R.id.tv_resume_preview_awards_time);
    }
}
