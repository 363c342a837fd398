/*
 * Shows the title of each resume entity in a simple list, with an inner holder that caches the
 * title text view so recycled rows skip the lookup.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.ResumesEntity;

import java.util.List;

public class ResumeTitleAdapter extends BaseAdapter {

    private final List<ResumesEntity.DataEntity> titles;

    public ResumeTitleAdapter(List<ResumesEntity.DataEntity> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        if (convertView == null) {
            // A new row gets a fresh holder stored as its tag; a recycled row reuses the one
            // already stored.
            convertView = View.inflate(parent.getContext(), R.layout.item_title_list, null);
            holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }
        bindTitle(holder, position);
        return convertView;
    }

    private void bindTitle(TitleViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position).getTitle());
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter instance that created it.
     */
    public class TitleViewHolder {
        public final TextView titleView;

        public TitleViewHolder(View contentView) {
            this.titleView = (TextView) contentView.findViewById(R.id.tv_title_name);
        }
    }
}
