/*
 * Lists FunctionEntity names in a ListView, one title row per entry. getView reuses a recycled row
 * and its cached TitleHolder, then bindView writes the entry's name into that row's text view.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.FunctionEntity;

import java.util.List;

/**
 *  功能字段title列表适配器
 */
public class FunctionTitleAdapter extends BaseAdapter {

    private final List<FunctionEntity> functions;

    public FunctionTitleAdapter(List<FunctionEntity> functions) {
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions == null ? 0 : functions.size();
    }

    @Override
    public Object getItem(int i) {
        return functions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TitleHolder holder;
        // Inflates item_title_list only when ListView has no row to recycle, and caches the holder
        // on the view's tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_title_list, null);
            holder = new TitleHolder(view);
            view.setTag(holder);
        } else {
            holder = (TitleHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder 视图holder
     * @param position 位置
     */
    private void bindView(TitleHolder holder, int position) {
        holder.nameView.setText(functions.get(position).getName());
    }

    /**
     * Looks up tv_title_name once per inflated row, so rebinding a recycled row only sets text.
     */
    public class TitleHolder {
        public final TextView nameView;

        public TitleHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_title_name);
        }
    }
}
