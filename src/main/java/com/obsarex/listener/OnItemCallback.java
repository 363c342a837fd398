/*
 * Reports a clicked item with its typed value, plus a separate onReset signal.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnItemCallback<T> {
    void onItemClick(View item, T selection);

    void onReset();
}
