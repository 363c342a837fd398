/*
 * Backs a list view with bid entries, one item_mission_list row per entry. Rows are reused through
 * a MissionHolder kept in each row's tag. IndexTasksAdapter uses the same row layout and holder.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.BidEntity;
import com.obsarex.holder.MissionHolder;

import java.util.List;

/**
 * 任务适配器
 */
public class MissionAdapter extends BaseAdapter {

    private final List<BidEntity.DataEntity> items;

    public MissionAdapter(List<BidEntity.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MissionHolder holder;

        // Only a fresh row is inflated and given a holder; a recycled row already carries one in
        // its tag, so the cast below relies on every row coming from this branch.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_mission_list, null);
            holder = new MissionHolder(view);
            view.setTag(holder);
        } else {
            holder = (MissionHolder) view.getTag();
        }

        bindMission(holder, i, viewGroup);
        return view;
    }

    private void bindMission(MissionHolder holder, int index, ViewGroup container) {
        // 不绑定任何数据
    }
}
