/*
 * Lists StudentRewardEntity rows, each with a year-month date, a title and a delete button.
 * getView recycles rows through a StudentRewardHolder kept in the tag. bindView tags the delete
 * button with the row's entity, and onClick passes that entity to the callback's onItemLongClick
 * method when the button is clicked.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.holder.StudentRewardHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 学生所获荣誉Adapter
 */
public class StudentRewardAdapter2 extends BaseAdapter implements View.OnClickListener {

    private final List<StudentRewardEntity> rewards;
    private final OnItemLongClickListener<StudentRewardEntity> deleteCallback;

    public StudentRewardAdapter2(List<StudentRewardEntity> rewards, OnItemLongClickListener<StudentRewardEntity> callback) {
        this.rewards = rewards;
        this.deleteCallback = callback;
    }

    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentRewardHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_student_reward_list, null);
            holder = new StudentRewardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudentRewardHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(StudentRewardHolder holder, int position) {
        // Only the begin time is shown, formatted with FORMAT_YEAR_MONTH; it is empty when absent.
        holder.time.setText(ObjectUtils.isEmptyValue(rewards.get(position).getBeginTime())
                ? "" : DateUtils.formatMillis(rewards.get(position).getBeginTime(), DateUtils.FORMAT_YEAR_MONTH));
        // A missing title is shown as an empty string.
        holder.title.setText(ObjectUtils.isEmptyValue(rewards.get(position).getTitle())
                ? "" : rewards.get(position).getTitle());
        // Tag and listener are reset each bind, so the button on a recycled row refers to its
        // current reward.
        holder.deleteButton.setTag(rewards.get(position));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button's id forwards to the callback; the cast relies on the
        // StudentRewardEntity tag set in bindView.
        if (v.getId() == R.id.btn_student_reward_list_delete) {
            deleteCallback.onItemLongClick(v, (StudentRewardEntity) v.getTag());
        }
    }
}
