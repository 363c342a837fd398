/*
 * Fills task rows in a ListView from TasksEntity.DataEntity items held by reference from the
 * caller, reusing each row's MissionHolder through the view tag. bindView formats title, status,
 * price, deadline, finish date and deposit through string resources from the application context,
 * shows up to two skill tags, and loads the company logo with Glide.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.TasksEntity;
import com.obsarex.holder.MissionHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class TasksAdapter extends BaseAdapter {

    private final List<TasksEntity.DataEntity> tasks;

    public TasksAdapter(List<TasksEntity.DataEntity> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list, null);
            holder = new MissionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(MissionHolder holder, int position) {
        holder.title.setText(tasks.get(position).getTitle());
        // Shows the status value, or nothing when the status entity is empty.
        holder.status.setText(ObjectUtils.isEmptyValue(tasks.get(position).getStatus()) ? "" : tasks.get(position).getStatus().getValue());

        holder.money.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_money_unit), tasks.get(position).getPrice()));

        // The expiration time is parsed and re-formatted with DateUtils.FORMAT_DATE before going
        // into the format string; an empty time puts an empty string there instead. The finish
        // time below takes the same path.
        holder.endTime.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_project_cycle_until),
                ObjectUtils.isEmptyValue(tasks.get(position).getExpirationTime()) ? "" : DateUtils.formatDate(DateUtils.parseDate(tasks.get(position).getExpirationTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));

        holder.finishTime.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_project_finish_time),
                ObjectUtils.isEmptyValue(tasks.get(position).getAccomplishTime()) ? "" : DateUtils.formatDate(DateUtils.parseDate(tasks.get(position).getAccomplishTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));

        // An empty bond prints as 0 in the deposit text.
        holder.cashDeposit.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_cash_deposit), ObjectUtils.isEmptyValue(tasks.get(position).getBond()) ? Integer.valueOf(0) : tasks.get(position).getBond()));

        // Both branches set the container's visibility, so a recycled row does not keep another
        // task's tags.
        if (!ObjectUtils.isEmptyValue(tasks.get(position).getSkillsRequiredName())) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            // Only the first two comma-separated names are shown: "Java,Android,SQL" gives "Java"
            // and "Android", while "Java" alone hides the second tag. split drops trailing empty
            // strings, so "Java," also counts as one skill.
            String[] skills = tasks.get(position).getSkillsRequiredName().split(",");
            if (skills.length > 1) {
                holder.tagOne.setText(skills[0]);
                holder.tagTwo.setText(skills[1]);
                holder.tagTwo.setVisibility(View.VISIBLE);
            } else {
                holder.tagOne.setText(skills[0]);
                holder.tagTwo.setVisibility(View.GONE);
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }

        // The request is tied to the application context rather than the row; a missing company
        // loads an empty string, and the placeholder shows while loading.
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(ObjectUtils.isEmptyValue(tasks.get(position).getCompany()) ? "" : tasks.get(position).getCompany().getLogo())
                .placeholder(R.drawable.bg_picture_empty)
                .centerCrop()
                .into(holder.logo);
    }
}
