package com.oushangfeng.marqueelayout;

import android.view.View;

/**
 * Stand-in for oushangfeng MarqueeLayout's item click listener, under the shrunk build's name c.
 * a(view, position) = onItemClick.
 */
public interface c {

    void a(View view, int position);
}
