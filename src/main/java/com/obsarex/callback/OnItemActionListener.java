package com.obsarex.callback;

import android.content.Context;

import com.obsarex.listener.OnActionListener;

/**
 * An action on a list row: the row's item and an int the adapter defines (the row position or an
 * action code). It is an OnActionListener too, so the task list adapters take it.
 */
public interface OnItemActionListener extends OnActionListener {
    void onAction(Context context, Object item, int position);
}
