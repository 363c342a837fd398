/*
 * Lists SchoolOfficeEntity rows, each with a title, a year-month time range and a delete button.
 * getView recycles rows through a SchoolOfficeHolder kept in the row's tag. bindView tags the
 * delete button with the row's entity, and onClick passes that entity to the callback's
 * onItemLongClick method, which a plain click triggers here.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.SchoolOfficeEntity;
import com.obsarex.holder.SchoolOfficeHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 学校社团Adapter
 */
public class SchoolOfficeAdapter2 extends BaseAdapter implements View.OnClickListener {

    private final List<SchoolOfficeEntity> offices;
    private final OnItemLongClickListener<SchoolOfficeEntity> deleteCallback;

    public SchoolOfficeAdapter2(List<SchoolOfficeEntity> offices, OnItemLongClickListener<SchoolOfficeEntity> callback) {
        this.offices = offices;
        this.deleteCallback = callback;
    }

    @Override
    public int getCount() {
        return offices == null ? 0 : offices.size();
    }

    @Override
    public Object getItem(int position) {
        return offices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolOfficeHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_school_office_list, null);
            holder = new SchoolOfficeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SchoolOfficeHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(SchoolOfficeHolder holder, int position) {
        // A missing title is shown as an empty string.
        holder.title.setText(ObjectUtils.isEmptyValue(offices.get(position).getTitle())
                ? "" : offices.get(position).getTitle());
        // The range text depends on the begin time, and both ends use FORMAT_YEAR_MONTH. Begin
        // only gives "<begin> 至 ", both give "<begin> 至 <end>", and a missing begin gives "" even
        // when an end exists.
        holder.time.setText(ObjectUtils.isEmptyValue(offices.get(position).getBeginTime()) ? ""
                : DateUtils.formatMillis(offices.get(position).getBeginTime(), DateUtils.FORMAT_YEAR_MONTH) + " 至 "
                + (ObjectUtils.isEmptyValue(offices.get(position).getEndTime())
                ? "" : DateUtils.formatMillis(offices.get(position).getEndTime(), DateUtils.FORMAT_YEAR_MONTH)));
        // Tag and listener are set on every bind, so a recycled row's button always refers to the
        // entity it currently shows.
        holder.deleteButton.setTag(offices.get(position));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button's id forwards its tagged entity to the callback; other ids are
        // ignored.
        if (v.getId() == R.id.btn_school_office_list_delete) {
            deleteCallback.onItemLongClick(v, (SchoolOfficeEntity) v.getTag());
        }
    }
}
