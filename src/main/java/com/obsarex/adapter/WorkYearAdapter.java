/*
 * Lists work-year options as plain titles, one item_title_list row per entry. Each row keeps a
 * TitleHolder in its tag, so a recycled row skips the view lookup.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.WorkYearEntity;

import java.util.List;

/**
 * 工作年限列表适配器
 */
public class WorkYearAdapter extends BaseAdapter {

    private final List<WorkYearEntity> items;

    public WorkYearAdapter(List<WorkYearEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        TitleHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_title_list, null);
            holder = new TitleHolder(view);
            view.setTag(holder);
        } else {
            holder = (TitleHolder) view.getTag();
        }

        bindTitle(holder, i);
        return view;
    }

    /**
     * 绑定工作年限标题
     *
     * @param holder 持有者
     * @param index  索引
     */
    private void bindTitle(TitleHolder holder, int index) {
        holder.titleView.setText(items.get(index).getName());
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; it looks up the
     * tv_title_name view once per inflated row.
     */
    public class TitleHolder {
        public final TextView titleView;

        public TitleHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title_name);
        }
    }
}
