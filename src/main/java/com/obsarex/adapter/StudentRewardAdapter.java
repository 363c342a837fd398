/*
 * Shows student rewards in a RecyclerView; each row gets the reward's begin time as year-month and
 * its title.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.holder.ResumeAwardsHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class StudentRewardAdapter extends RecyclerView.Adapter {

    private final List<StudentRewardEntity> items;

    public StudentRewardAdapter(List<StudentRewardEntity> items) {
        this.items = items;
    }

    public ResumeAwardsHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_student_rewards_sub_list, null);
        return new ResumeAwardsHolder(view);
    }

    public void bindViewHolder(ResumeAwardsHolder holder, int position) {
        // Only the begin time is shown. When it is empty the time view is blank instead of the
        // value being passed to formatMillis.
        holder.awardsTime.setText(ObjectUtils.isEmptyValue(items.get(position).getBeginTime()) ? "" : DateUtils.formatMillis(items.get(position)
                .getBeginTime(), DateUtils.FORMAT_YEAR_MONTH));
        // An empty title shows as an empty string.
        holder.awards.setText(ObjectUtils.isEmptyValue(items.get(position).getTitle()) ? "" : items.get(position).getTitle());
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
        // The cast matches because createHolder builds every holder this adapter hands to
        // RecyclerView.
        bindViewHolder((ResumeAwardsHolder) holder, position);
    }
}
