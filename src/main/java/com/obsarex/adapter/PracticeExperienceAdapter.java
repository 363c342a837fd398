/*
 * Backs a RecyclerView whose row count equals the size of a list of resume preview entities,
 * inflating one practice-experience layout into a ResumePracticalHolder for each row.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.holder.ResumePracticalHolder;

import java.util.List;

public class PracticeExperienceAdapter extends RecyclerView.Adapter {

    private final List<ResumePreviewEntity> items;

    public PracticeExperienceAdapter(List<ResumePreviewEntity> items) {
        this.items = items;
    }

    public ResumePracticalHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_practice_experience_sub_list, null);
        return new ResumePracticalHolder(view);
    }

    /**
     * Writes nothing into the holder, so every row shows whatever the inflated layout holds, and
     * the list only decides how many rows appear.
     */
    public void bindViewHolder(ResumePracticalHolder holder, int position) {
        //此处没有数据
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
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindViewHolder((ResumePracticalHolder) holder, position);
    }
}
