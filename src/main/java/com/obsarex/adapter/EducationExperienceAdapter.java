/*
 * Fills a RecyclerView with education entries. onCreateViewHolder passes to createHolder, which
 * inflates one row layout and wraps it in a ResumePreviewHolder2. onBindViewHolder casts back to
 * that holder and calls bindViewHolder to write the entry at that index. Row count and content
 * both come straight from the list given to the constructor.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumePreviewHolder2;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class EducationExperienceAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference as passed in; a null list is allowed and counts as zero rows in
     * getItemCount.
     */
    private final List<ResumePreviewEntity.EducationExperiencesEntity> items;

    public EducationExperienceAdapter(List<ResumePreviewEntity.EducationExperiencesEntity> items) {
        this.items = items;
    }

    public ResumePreviewHolder2 createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row layout is not measured against parent's layout
        // params at inflation time.
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_education_experience_sub_list, null);
        return new ResumePreviewHolder2(view);
    }

    /**
     * When ObjectUtils.isEmptyValue reports a field empty, its view gets an empty string instead.
     * educationBackground is an object, and its getName() is only read after that check passes.
     */
    public void bindViewHolder(ResumePreviewHolder2 holder, int position) {
        holder.school.setText(ObjectUtils.isEmptyValue(items.get(position).getSchoolName()) ? "" : items.get(position).getSchoolName());
        holder.educationBackground.setText(ObjectUtils.isEmptyValue(items.get(position).getEducationBackground()) ? "" : items.get(position).getEducationBackground().getName());
        holder.major.setText(ObjectUtils.isEmptyValue(items.get(position).getSpecialty()) ? "" : items.get(position).getSpecialty());
        // Start and end are each parsed and reformatted with the same FORMAT_DATE pattern through
        // DateUtils, then joined by the " 至 " separator.
        holder.atTheTime.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(position).getStartTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE) + " 至 " + DateUtils.formatDate(DateUtils.parseDate(items.get(position).getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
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
        bindViewHolder((ResumePreviewHolder2) holder, position);
    }
}
