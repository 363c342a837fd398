package com.obsarex.callback;

import android.content.Context;

/**
 * An action on a list row: the row's item and an int the adapter defines (the row position or an
 * action code).
 */
public interface OnItemActionListener {
    void onAction(Context context, Object item, int position);
}
