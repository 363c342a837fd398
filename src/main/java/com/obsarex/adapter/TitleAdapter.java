/*
 * Lists the names of base-data entities in a BaseAdapter, with a small inner holder caching the
 * one TextView each row needs.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;

import java.util.List;

public class TitleAdapter extends BaseAdapter {

    private final List<BaseDataEntity>
            items;

    public TitleAdapter(List<BaseDataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        // Inflates and tags a holder only for new views; recycled views reuse the tagged holder,
        // so the findViewById lookup in TitleViewHolder runs once per view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_title_list, null);
            holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    private void bindView(TitleViewHolder holder, int position) {
        // Shows getName() as returned, with no emptiness check.
        holder.titleName.setText(items.get(position).getName());
    }

    /**
     * Declared non-static, so each holder keeps a reference to the adapter that created it.
     */
    public class TitleViewHolder {
        public final TextView titleName;

        public TitleViewHolder(View view) {
            titleName = (TextView) view.findViewById(R.id.tv_title_name);
        }
    }
}
