/*
 * Shows one row per SchoolEntity in a list widget, filling only the name text of the
 * item_city_list layout. getView reuses a recycled row when one is offered and keeps a CityHolder
 * in that row's tag.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.SchoolEntity;
import com.obsarex.holder.CityHolder;

import java.util.List;

/**
 * 选择城市adapter
 */
public class CityListAdapter extends BaseAdapter {

    private final List<SchoolEntity> schools;

    public CityListAdapter(List<SchoolEntity> schools) {
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder cityHolder;
        // A row is inflated only when there is no view to recycle; otherwise the CityHolder stored
        // in the tag at creation is reused, so bindView only has to set text.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_city_list, null);
            cityHolder = new CityHolder(convertView);
            convertView.setTag(cityHolder);
        } else {
            cityHolder = (CityHolder) convertView.getTag();
        }
        bindView(cityHolder, position);
        return convertView;
    }

    private void bindView(CityHolder holder, int position) {

        holder.cityName.setText(schools.get(position).getName());

    }
}
