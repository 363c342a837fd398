/*
 * Shows language-ability entries in a RecyclerView, one inflated row per list element, with
 * createHolder and bindViewHolder doing the work behind the two framework callbacks. Each bind
 * fills four text fields from the element and then either shows or hides a language-level section.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumeLanguageHolder;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class LanguageAbilityAdapter extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> items;

    public LanguageAbilityAdapter(List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> items) {
        this.items = items;
    }

    public ResumeLanguageHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_language_competence_sub_list, null);
        return new ResumeLanguageHolder(view);
    }

    public void bindViewHolder(ResumeLanguageHolder holder, int position) {
        // The name, mastery, literacy and listening fields are lookup objects, read through
        // getName() or getValue() only after ObjectUtils.isEmptyValue lets them through; otherwise
        // the text is empty.
        holder.languageType.setText(ObjectUtils.isEmptyValue(items.get(position).getAbilitiesName()) ? "" : items.get(position).getAbilitiesName().getName());
        holder.masteryDegree.setText(ObjectUtils.isEmptyValue(items.get(position).getMasterDegree()) ? "" : items.get(position).getMasterDegree().getValue());
        holder.literacy.setText(ObjectUtils.isEmptyValue(items.get(position).getLiteracy()) ? "" : items.get(position).getLiteracy().getValue());
        holder.listeningSpeakingAbility.setText(ObjectUtils.isEmptyValue(items.get(position).getHearAboutAbility()) ? "" : items.get(position).getHearAboutAbility().getValue());
        // Reset to visible first because a recycled holder may arrive with this section hidden by
        // an earlier row; without the reset, a row that has a level could stay hidden.
        holder.languageLevelLayout.setVisibility(View.VISIBLE);
        if (ObjectUtils.isEmptyValue(items.get(position).getLanguageLevel())) {
            holder.languageLevelLayout.setVisibility(View.GONE);
        } else {
            // Concatenating with an empty string turns the level into a String, so a numeric level
            // is shown as text rather than taken by setText as a resource id.
            holder.languageLevel.setText("" + items.get(position).getLanguageLevel());
        }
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
        bindViewHolder((ResumeLanguageHolder) holder, position);
    }
}
