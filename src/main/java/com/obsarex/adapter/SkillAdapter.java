/*
 * Shows skill entries in a RecyclerView, one inflated row per element, each giving a skill name
 * and a mastery degree.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumeSkillsHolder;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity.IndividualAbilitiesEntity> items;

    public SkillAdapter(List<ResumePreviewEntity.IndividualAbilitiesEntity> items) {
        this.items = items;
    }

    public ResumeSkillsHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_skills_sub_list, null);
        return new ResumeSkillsHolder(view);
    }

    public void bindViewHolder(ResumeSkillsHolder holder, int position) {
        // The name comes from getName() and the degree from getValue() of their lookup objects.
        // Each is read only after ObjectUtils.isEmptyValue passes it; otherwise the text is empty.
        holder.skillsType.setText(ObjectUtils.isEmptyValue(items.get(position).getAbilitiesName()) ? "" : items.get(position).getAbilitiesName().getName());
        holder.skillsMasteryDegree.setText(ObjectUtils.isEmptyValue(items.get(position).getMasterDegree()) ? "" : items.get(position).getMasterDegree().getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so constructing with null gives an empty list instead
        // of an error in the count.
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
        bindViewHolder((ResumeSkillsHolder) holder, position);
    }
}
