package com.oushangfeng.marqueelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Stand-in for oushangfeng MarqueeLayout: shows its adapter's items one at a time, switching to
 * the next every few seconds once started.
 * Short name kept from the shrunk build: a() = start (makes the item views again and starts).
 */
public class MarqueeLayout extends ViewFlipper {

    private b_2<?> adapter;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(b_2<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        fill();
    }

    public void a() {
        fill();
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /** Makes one view per item from the adapter's layout and binds it. */
    void fill() {
        stopFlipping();
        removeAllViews();
        if (adapter != null) {
            addItems(adapter);
        }
    }

    private <T> void addItems(final b_2<T> itemAdapter) {
        for (int i = 0; i < itemAdapter.getCount(); i++) {
            final View view = LayoutInflater.from(getContext()).inflate(itemAdapter.a(), this, false);
            final int position = i;
            itemAdapter.a(view, position, itemAdapter.getItem(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemAdapter.onItemClickListener != null) {
                        itemAdapter.onItemClickListener.a(view, position);
                    }
                }
            });
            addView(view);
        }
    }
}
