/*
 * Lists city names from a list of city entities, reusing each row through a holder kept in its
 * tag; clear empties that list in place and refreshes the view.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.CityEntity;
import com.obsarex.holder.CityHolder;

import java.util.List;

public class CityAdapter2 extends BaseAdapter {

    private final List<CityEntity> cities;

    /**
     * Empties the same list object passed to the constructor, so the caller's list is emptied too;
     * the view is notified even when the list is null.
     */
    public void clear() {
        if (cities != null) {
            cities.clear();
        }
        notifyDataSetChanged();
    }

    public CityAdapter2(List<CityEntity> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_city_list, null);
            holder = new CityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(CityHolder holder, int position) {
        holder.cityName.setText(cities.get(position).getName());
    }
}
