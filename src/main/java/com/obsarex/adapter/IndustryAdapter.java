/*
 * Lists IndustryEntity names in a ListView, one title row per entry. getView reuses a recycled row
 * and its cached IndustryHolder, then bindView writes the entry's name into that row's text view.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.IndustryEntity;

import java.util.List;

/**
 *  行业列表适配器
 */
public class IndustryAdapter extends BaseAdapter {

    private final List<IndustryEntity> industries;

    public IndustryAdapter(List<IndustryEntity> industries) {
        this.industries = industries;
    }

    @Override
    public int getCount() {
        return industries == null ? 0 : industries.size();
    }

    @Override
    public Object getItem(int i) {
        return industries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IndustryHolder holder;
        // Inflates item_title_list only when ListView has no row to recycle, and caches the holder
        // on the view's tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_title_list, null);
            holder = new IndustryHolder(view);
            view.setTag(holder);
        } else {
            holder = (IndustryHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder holder
     * @param position 索引
     */
    private void bindView(IndustryHolder holder, int position) {
        holder.nameView.setText(industries.get(position).getName());
    }

    /**
     * Looks up tv_title_name once per inflated row, so rebinding a recycled row only sets text.
     */
    public class IndustryHolder{

        public final TextView nameView;

        public IndustryHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_title_name);
        }
    }
}
