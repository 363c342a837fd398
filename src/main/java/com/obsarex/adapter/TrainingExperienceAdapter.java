/*
 * Shows training entries in a RecyclerView, with a course, an institution and a date range per
 * row, built through createHolder and bindViewHolder.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumeTrainHolder;
import com.obsarex.util.DateUtils;

import java.util.List;

public class TrainingExperienceAdapter extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity.TrainingExperienceEntity> items;

    public TrainingExperienceAdapter(List<ResumePreviewEntity.TrainingExperienceEntity> items) {
        this.items = items;
    }

    public ResumeTrainHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_training_experience_sub_list, null);
        return new ResumeTrainHolder(view);
    }

    public void bindViewHolder(ResumeTrainHolder holder, int position) {
        // Course and institution names go to setText as returned, with no emptiness check.
        holder.course.setText(items.get(position).getTrainingName());
        holder.institutions.setText(items.get(position).getOrganizationName());
        // Start and end are parsed and reformatted with FORMAT_DATE and joined by " - ", unlike
        // the " 至 " separator the other resume adapters here use.
        holder.trainTime.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(position).getStartTime(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE) + " - " + DateUtils.formatDate(DateUtils.parseDate(items.get(position).getEndTime(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts when rows move.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ResumeTrainHolder) holder, position);
    }
}
