/*
 * Seven per-item callbacks, each passing the affected view and its typed data.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnItemEventListener<T> {
    void onItemClick(View v, T data);

    void onItemLongClick(View v, T data);

    void onItemChildClick(View v, T data);

    void onItemChildLongClick(View v, T data);

    void onItemSelected(View v, T data);

    void onItemFocus(View v, T data);

    void onItemChanged(View v, T data);
}
