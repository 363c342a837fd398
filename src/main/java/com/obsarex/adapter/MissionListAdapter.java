/*
 * Supplies ListView rows for MissionEntity.DataEntity items, inflating item_mission_list only when
 * no row is offered for reuse and keeping its MissionHolder in the view's tag, so reused rows skip
 * the view lookups.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.MissionEntity;
import com.obsarex.holder.MissionHolder;

import java.util.List;

public class MissionListAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller; changes show once notifyDataSetChanged is called.
     */
    private final List<MissionEntity.DataEntity> list;

    public MissionListAdapter(List<MissionEntity.DataEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_mission_list, null);
            holder = new MissionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionHolder) convertView.getTag();
        }
        bindView(holder, position, parent);
        return convertView;
    }

    private void bindView(MissionHolder holder, int position, ViewGroup viewGroup) {

    }
}
