package com.obsarex.listener;

import android.view.View;

/**
 * Click on a row's cancel button (a collection list): onCheckedClick gets the button and the
 * row's entry. It also serves as the adapter's OnItemLongClickListener, which reports that click
 * as onItemLongClick.
 */
public interface P2CheckedOnClickListener<T> extends OnItemLongClickListener<T> {

    void onCheckedClick(View view, Object item);

    @Override
    default void onItemLongClick(View v, T data) {
        onCheckedClick(v, data);
    }
}
