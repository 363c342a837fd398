package com.oushangfeng.marqueelayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for oushangfeng MarqueeLayout's item adapter (BaseMarqueeAdapter), under the shrunk
 * build's name b_2. Short names: a() = item layout id, a(view, position, item) = bind an item
 * view, a(c) = setOnItemClickListener, a(list) = setData (then the layout shows the new items).
 */
public abstract class b_2<T> {

    private List<T> datas;
    c onItemClickListener;
    MarqueeLayout layout;

    public b_2(List<T> datas) {
        this.datas = datas;
    }

    protected abstract int a();

    protected abstract void a(View view, int position, T item);

    public void a(c listener) {
        onItemClickListener = listener;
    }

    public void a(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.fill();
        }
    }
}
