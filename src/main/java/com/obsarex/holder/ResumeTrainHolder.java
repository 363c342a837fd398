/*
 * RecyclerView holder for one training row of the resume preview that caches the time, institution
 * and course text views. They are looked up once after super(root), so rebinding only sets text.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeTrainHolder extends RecyclerView.ViewHolder
{
    public final TextView trainTime;
    public final TextView institutions;
    public final TextView course;

    public ResumeTrainHolder(View root)
    {
        super(root);

        trainTime = (TextView)root.findViewById(R.id.tv_resume_preview_train_time);
        institutions = (TextView)root.findViewById(R.id.tv_resume_preview_institutions);
        course = (TextView)root.findViewById(R.id.tv_resume_preview_course);
    }
}
