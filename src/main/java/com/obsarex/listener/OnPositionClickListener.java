/*
 * Reports a clicked view with an int position instead of a data item.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnPositionClickListener {
    void onPositionClick(View view, int position);
}
