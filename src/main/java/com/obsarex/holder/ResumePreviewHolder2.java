/*
 * RecyclerView holder for a resume-preview row that caches its school, educationBackground, major
 * and atTheTime TextViews.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumePreviewHolder2 extends RecyclerView.ViewHolder {
    public final TextView       school;
    public final TextView       educationBackground;
    public final TextView       major;
    public final TextView       atTheTime;

    /**
     * Each lookup searches only inside itemView, so the ids must belong to the row layout passed
     * in, and a missing id leaves that field null.
     */
    public ResumePreviewHolder2(View itemView) {
        super(itemView);
        school = (TextView) itemView.findViewById(R.id.tv_resume_preview_school);
        educationBackground = (TextView) itemView.findViewById(R.id.tv_resume_preview_education_background);
        major = (TextView) itemView.findViewById(R.id.tv_resume_preview_major);
        atTheTime = (TextView) itemView.findViewById(R.id.tv_resume_preview_at_the_time);
    }
}
