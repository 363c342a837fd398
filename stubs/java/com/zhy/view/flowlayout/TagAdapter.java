package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for zhy TagAdapter: makes one tag view per item for a TagFlowLayout.
 * The shrunk build also named this class b_2; its callers now use this name.
 * Short names kept from the shrunk build: a(parent, position, item) = getView (a subclass may
 * override either), c() = notifyDataChanged (the layout makes its tags again).
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public View getView(FlowLayout parent, int position, T t) {
        return a(parent, position, t);
    }

    public View a(FlowLayout parent, int position, T t) {
        return null;
    }

    public void c() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
