/*
 * Adds onItemClick2 to the inherited long-click callback, so implementers must handle both.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnItemClickListener<T> extends OnItemLongClickListener<T> {
    void onItemClick2(View v, T data);
}
