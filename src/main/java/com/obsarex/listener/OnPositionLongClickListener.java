/*
 * Long-press counterpart of OnPositionClickListener, passing the view and an int position.
 */
package com.obsarex.listener;

import android.view.View;

public interface OnPositionLongClickListener {
    void onPositionLongClick(View view, int position);
}
