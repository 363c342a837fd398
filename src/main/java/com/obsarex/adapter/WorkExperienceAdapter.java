/*
 * Shows work-experience entries in a RecyclerView. createHolder inflates one row layout into a
 * ResumeWorkHolder, and bindViewHolder fills its time range, company, function category, position
 * name and description from the element at that index.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumeWorkHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class WorkExperienceAdapter extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity.WorkUndergosEntity> items;

    public WorkExperienceAdapter(List<ResumePreviewEntity.WorkUndergosEntity> items) {
        this.items = items;
    }

    public ResumeWorkHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_work_experience_sub_list, null);
        return new ResumeWorkHolder(view);
    }

    public void bindViewHolder(ResumeWorkHolder holder, int position) {
        // Start and end are each parsed and reformatted with FORMAT_DATE through DateUtils and
        // joined by " 至 ".
        holder.workingTime.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(position).getStartTime(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE) + " 至 " + DateUtils.formatDate(DateUtils.parseDate(items.get(position).getEndTime(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE));
        holder.company.setText(items.get(position).getCompanyName());
        // Only the function category is checked with ObjectUtils.isEmptyValue before getName() is
        // read; the company, position name and responsibility strings are set directly.
        holder.functionCategories.setText(ObjectUtils.isEmptyValue(items.get(position).getPositionsObj()) ? "" : items.get(position).getPositionsObj().getName());
        holder.positionName.setText(items.get(position).getPositionsName());
        holder.workDescription.setText(items.get(position).getResponsibility());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindViewHolder((ResumeWorkHolder) holder, position);
    }
}
