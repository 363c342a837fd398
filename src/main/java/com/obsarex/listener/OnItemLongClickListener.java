/*
 * Single callback that reports a long-pressed view together with its typed data item.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View v, T data);
}
