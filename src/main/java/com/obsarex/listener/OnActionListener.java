/*
 * Generic action callback taking a Context, an untyped payload and an int argument.
 */
package com.obsarex.listener;

import android.content.Context;

public interface OnActionListener {
    void onAction(Context context, Object data, int params);
}
