/*
 * Lists MyCollectionListEntity.DataEntity rows, each describing a position by name, creation date,
 * company, a modify-date and location line, and a salary range. A tap on a row's cancel button
 * goes to the listener's onItemLongClick with the row's entity, read back from the button's tag.
 * The list belongs to the caller and is held by reference.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.MyCollectionListEntity;
import com.obsarex.holder.MineCollectionHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<MyCollectionListEntity.DataEntity> list;
    private final OnItemLongClickListener<MyCollectionListEntity.DataEntity> listener;

    public MyCollectionAdapter(List<MyCollectionListEntity.DataEntity> list, OnItemLongClickListener<MyCollectionListEntity.DataEntity> listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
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
        MineCollectionHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_mine_collection_list, null);
            holder = new MineCollectionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MineCollectionHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(MineCollectionHolder holder, int position) {
        // Every field here reads getPosition(), so each entity must carry a non-null position.
        holder.name.setText(list.get(position).getPosition().getName());
        // createDate is parsed and re-formatted with the same DateUtils.FORMAT_DATE pattern, then
        // " >" is appended.
        holder.time.setText(DateUtils.formatDate(DateUtils.parseDate(list.get(position).getPosition().getCreateDate(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE) + " >");

        holder.company.setText(ObjectUtils.toSafeString(list.get(position).getPosition().getCompanyName()));
        // Joins modify date, " | ", then province, city, district and address with no separators;
        // for example "m", "P", "C", "D", "Addr" give "m | PCDAddr". Only the location parts pass
        // through toSafeString; the modify date is appended as it is.
        holder.locationAndEducation.setText(list.get(position).getPosition().getModifyDate() + " | " + ObjectUtils.toSafeString(list.get(position).getPosition().getProvince()) +
                ObjectUtils.toSafeString(list.get(position).getPosition().getCity()) +
                ObjectUtils.toSafeString(list.get(position).getPosition().getDistrict()) + ObjectUtils.toSafeString(list.get(position).getPosition().getAddress()));
        holder.salary.setText(list.get(position).getPosition().getSalaryRangeName());
        holder.cancelButton.setOnClickListener(this);
        holder.cancelButton.setTag(list.get(position));
    }

    @Override
    public void onClick(View v) {
        // Handles only the cancel button; the tag set in bindView supplies the row's entity.
        if (v.getId() == R.id.btn_mine_collection_list_cancel) {
            MyCollectionListEntity.DataEntity dataEntity = (MyCollectionListEntity.DataEntity) v.getTag();
            listener.onItemLongClick(v, dataEntity);
        }
    }
}
