/*
 * Feeds a BaseAdapter list with recharge records, reusing each row's holder through the view tag
 * and writing a fixed title, the creation date and a formatted amount per row.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.RecommendDetailEntity;
import com.obsarex.holder.RecommendDetailHolder;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {

    private final List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity> items;

    public RechargeRecordAdapter(List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity> items) {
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
        RecommendDetailHolder holder;
        // A fresh view is inflated and its holder stored as the tag; a recycled view hands back
        // that same holder, so a holder is built only once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_recommend_detail_list, null);
            holder = new RecommendDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendDetailHolder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    private void bindView(RecommendDetailHolder holder, int position) {
        // The title is the same fixed string for every row; only time and amount vary.
        holder.title.setText("充值金额");
        holder.time.setText(items.get(position).getCreateDate());
        // The actual amount is the format argument of the text_personal_center_money_units string,
        // fetched through the application context rather than the parent view's.
        holder.num.setText(YFHRApplication.getAppContext().getString(R.string.text_personal_center_money_units, items.get(position).getActualAmout()));
    }
}
