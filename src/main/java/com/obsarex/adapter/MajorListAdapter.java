/*
 * Feeds a list of MajorEntity objects to an AdapterView, one row per entry that shows only its
 * name. getView inflates the item_city_list row when no recycled view is offered, stores a
 * CityHolder in that view's tag and reuses it on later calls, then bindMajor writes the name for
 * the requested position.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.MajorEntity;
import com.obsarex.holder.CityHolder;

import java.util.List;

/**
 * 专业列表适配器
 */
public class MajorListAdapter extends BaseAdapter
{
    /**
     * The caller's list itself is kept, and getCount reads a null list as empty.
     */
    private final List<MajorEntity> majors;

    /**
     * 构造方法
     *
     * @param majors   专业列表
     */
    public MajorListAdapter(List<MajorEntity> majors)
    {
        this.majors = majors;
    }

    @Override
    public int getCount()
    {
        return majors == null ? 0 : majors.size();
    }

    @Override
    public Object getItem(int position)
    {
        return majors.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row index doubles as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CityHolder holder;

        if(convertView == null)
        {
            convertView = View.inflate(parent.getContext(), R.layout.item_city_list, null);
            holder = new CityHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CityHolder)convertView.getTag();
        }

        bindMajor(holder, position);

        return convertView;
    }

    private void bindMajor(CityHolder holder, int position)
    {
        holder.cityName.setText(majors.get(position).getName());
    }
}
