/*
 * Shows school-office entries in a RecyclerView, filling a time range and a title for each row
 * from the list given to the constructor.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.SchoolOfficeEntity;
import com.obsarex.holder.ResumeOfficeHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class SchoolOfficeAdapter extends RecyclerView.Adapter {

    private final List<SchoolOfficeEntity> items;

    public SchoolOfficeAdapter(List<SchoolOfficeEntity> items) {
        this.items = items;
    }

    public ResumeOfficeHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_resume_preview_school_office_sub_list, null);
        return new ResumeOfficeHolder(view);
    }

    public void bindViewHolder(ResumeOfficeHolder holder, int position) {
        // If the begin time is empty the whole range is blank, even when an end time exists.
        // Otherwise the begin is formatted by formatMillis as year-month and followed by " 至 " and
        // the end. When the end is empty, that part is blank, so the text ends with the separator.
        holder.officeTime.setText(ObjectUtils.isEmptyValue(items.get(position).getBeginTime()) ? "" : DateUtils.formatMillis(items.get(position).getBeginTime(), DateUtils.FORMAT_YEAR_MONTH) + " 至 " + (ObjectUtils.isEmptyValue(items.get(position).getEndTime()) ? "" : DateUtils.formatMillis(items.get(position).getEndTime(), DateUtils.FORMAT_YEAR_MONTH)));
        // An empty title shows as an empty string.
        holder.officeName.setText(ObjectUtils.isEmptyValue(items.get(position).getTitle()) ? "" : items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ResumeOfficeHolder) holder, position);
    }
}
