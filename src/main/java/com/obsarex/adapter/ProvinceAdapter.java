/*
 * Lists province names for selection and highlights one row: setSelectedPosition records the
 * chosen index, and getView paints that row with a highlight color and every other row white.
 */
package com.obsarex.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.holder.CityHolder;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;
    private final List<ProvinceCityAreaEntity> provinces;

    public ProvinceAdapter(List<ProvinceCityAreaEntity> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int getCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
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
        // Both branches set a color because rows are recycled; without the white reset a reused
        // view would keep the highlight of the row it showed before.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.bg_expect_place_listView_color));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(CityHolder holder, int position) {
        holder.cityName.setText(provinces.get(position).getProvince());
    }

    /**
     * Only stores the index; the list shows the change after the caller refreshes it, for example
     * with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
