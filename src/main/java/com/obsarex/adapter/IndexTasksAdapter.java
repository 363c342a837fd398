/*
 * Feeds a list view with task entries, one item_mission_list row per entry. getView either
 * inflates a new row and stores a MissionHolder in its tag, or takes the holder from a recycled
 * row. bindTask then fills that holder's views from the entry at the same position. The list is
 * kept by reference, so its owner decides the contents and this adapter only reads it.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.holder.MissionHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * Description: 任务列表
 */
public class IndexTasksAdapter extends BaseAdapter {

    private final List<IndexTasksEntity.DataEntity> items;

    public IndexTasksAdapter(List<IndexTasksEntity.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id does not follow an entry when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MissionHolder holder;
        // A reused row keeps whatever the previous entry set, so bindTask has to set every view
        // and every visibility on each call.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mission_list, null);
            holder = new MissionHolder(view);
            view.setTag(holder);
        } else {
            holder = (MissionHolder) view.getTag();
        }
        bindTask(holder, i);
        return view;
    }

    /**
     * Reads the task, bond, skill names and company of the entry at index and writes them into the
     * holder; index must lie within the list.
     */
    public void bindTask(MissionHolder holder, int index) {
        holder.title.setText(items.get(index).getTask().getTitle());


        holder.status.setText(items.get(index).getTask().getStatus().getValue());
        holder.money.setText(String.format(YFHRApplication.getAppContext()
                        .getString(R.string.text_mission_money_unit),
                items.get(index).getTask().getPrice()));
        // An empty expiration time gives an empty slot in the label; otherwise the value is parsed
        // and reformatted with the same FORMAT_DATE pattern.
        holder.endTime.setText(String.format(YFHRApplication.getAppContext()
                .getString(R.string.text_mission_detial_label_end_time), ObjectUtils.isEmptyValue(items.get(index).getTask().getExpirationTime()) ? ""
                : DateUtils.formatDate(DateUtils.parseDate(items.get(index).getTask().getExpirationTime(),
                DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));
        holder.finishTime.setText(String.format(YFHRApplication.getAppContext()
                .getString(R.string.text_mission_project_finish_time), ObjectUtils.isEmptyValue(items.get(index).getTask().getAccomplishTime()) ? ""
                : DateUtils.formatDate(DateUtils.parseDate(items.get(index).getTask().getAccomplishTime(),
                DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));
        holder.cashDeposit.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_cash_deposit), items.get(index).getBond()));
        // Skill names arrive as one comma-separated string and at most the first two are shown.
        // For example, "Java,Android,SQL" shows Java and Android, while "Java" shows Java and
        // hides the second tag. Both visibility branches are needed, since a recycled row may
        // still carry tags from an earlier entry.
        if (!ObjectUtils.isEmptyValue(items.get(index).getSkillsRequiredName())) {
            String skillRequire = items.get(index).getSkillsRequiredName();
            holder.tagContainer.setVisibility(View.VISIBLE);
            String[] skills = skillRequire.split(",");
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
        // An entry without a company loads an empty string instead of a logo, with
        // bg_picture_empty as placeholder. into() replaces any request left on a recycled row's
        // image view.
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(ObjectUtils.isEmptyValue(items.get(index).getCompany()) ? "" : items.get(index).getCompany().getLogo())
                .placeholder(R.drawable.bg_picture_empty)
                .centerCrop().into(holder.logo);
    }

}
