/*
 * Renders project-experience entries in a RecyclerView; each row is inflated from one layout into
 * a ResumeProjectHolder and filled by bindViewHolder from the element at that index. Every row
 * sets eleven text views: a date range, three plain strings, and seven lookup objects whose
 * display names come from getName().
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumeProjectHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class ProjectExperienceAdapter2 extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity.ProjectExperiencesEntity> items;

    public ProjectExperienceAdapter2(List<ResumePreviewEntity.ProjectExperiencesEntity> items) {
        this.items = items;
    }

    public ResumeProjectHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_project_experience_sub_list, null);
        return new ResumeProjectHolder(view);
    }

    public void bindViewHolder(ResumeProjectHolder holder, int position) {
        // getStartAt and getEndAt are each parsed and reformatted with FORMAT_DATE, then joined by
        // " 至 "; the parsing and formatting themselves live in DateUtils.
        holder.projectTime.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(position).getStartAt(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE) + " 至 " + DateUtils.formatDate(DateUtils.parseDate(items.get(position).getEndAt(), DateUtils.FORMAT_DATE), DateUtils
                .FORMAT_DATE));
        // Name, job description and introduction go to setText as returned, without the emptiness
        // check the lookup fields get.
        holder.projectName.setText(items.get(position).getName());
        // Each lookup object from here through the case conclusion has getName() read only after
        // ObjectUtils.isEmptyValue passes it; otherwise the view is set to an empty string.
        holder.industryInvolved.setText(ObjectUtils.isEmptyValue(items.get(position).getIndustryId()) ? "" : items.get(position)
                .getIndustryId().getName());
        holder.functionType.setText(ObjectUtils.isEmptyValue(items.get(position).getVocationalSkillId()) ? "" : items.get
                (position).getVocationalSkillId().getName());
        holder.projectPeriod.setText(ObjectUtils.isEmptyValue(items.get(position).getProjectCycleId()) ? "" : items.get
                (position).getProjectCycleId().getName());
        holder.teamStatus.setText(ObjectUtils.isEmptyValue(items.get(position).getGroupStatusId()) ? "" : items.get(position).getGroupStatusId()
                .getName());
        holder.projectCompanyScale.setText(ObjectUtils.isEmptyValue(items.get(position).getProjectScaleOfCompanyId()) ? "" : items.get
                (position).getProjectScaleOfCompanyId().getName());
        holder.projectRole.setText(ObjectUtils.isEmptyValue(items.get(position).getIndividualRoleId()) ? "" : items.get(position)
                .getIndividualRoleId().getName());
        holder.projectEfficiencyConclusion.setText(ObjectUtils.isEmptyValue(items.get(position).getCaseConclusionId()) ? "" : items.get(position)
                .getCaseConclusionId().getName());
        holder.jobDescription.setText(items.get(position).getJobDescription());
        holder.projectIntroduction.setText(items.get(position).getProjectIntroduce());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches because every holder this adapter hands out is built by createHolder.
        bindViewHolder((ResumeProjectHolder) holder, position);
    }
}
