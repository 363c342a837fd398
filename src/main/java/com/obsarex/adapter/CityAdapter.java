/*
 * Shows one place name per entry of a province, city and area list, reusing row views through a
 * CityHolder kept in each view's tag. Each row shows the first non-empty name among province, city
 * and area, and clear empties the shared list in place.
 */
package com.obsarex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.holder.CityHolder;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 获取城市列表的适配器，根据数据返回相对应的省市信息
 *
 */
public class CityAdapter extends BaseAdapter {

	private final List<ProvinceCityAreaEntity> provinces;

	public CityAdapter(List<ProvinceCityAreaEntity> list) {
		this.provinces = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (provinces == null) ? 0 : provinces.size();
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
			convertView = View.inflate(parent.getContext(),
					R.layout.item_city_list, null);
			holder = new CityHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}
		bindItem(holder, position);

		return convertView;
	}

	private void bindItem(CityHolder holder, int position) {
		String province = provinces.get(position).getProvince();
		String city = provinces.get(position).getCity();
		String area = provinces.get(position).getArea();
		// Falls back from province to city to area. For example, an empty province with city "X"
		// shows "X". When all three are empty, province becomes null and toSafeString produces the
		// row text.
		if (TextUtils.isEmpty(province)) {
			if (!TextUtils.isEmpty(city)) {
				province = city;
			} else {
				if (!TextUtils.isEmpty(area)) {
					province = area;
				} else {
					province = null;
				}
			}
		}
		holder.cityName.setText(ObjectUtils.toSafeString(province));
	}

	/**
	 * Clears the same list object the constructor received, so the caller's list is emptied too;
	 * it notifies even when the list is null so the view redraws.
	 */
	public void clear() {
		if (provinces != null) {
			provinces.clear();
		}
		notifyDataSetChanged();
	}
}
