package com.obsarex.client.task;

import static com.obsarex.client.AppTestSupport.idle;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.robolectric.shadows.ShadowDialog;

/** Picks in the app's list dialogs and reads the rows of its lists. */
final class TaskTestSupport {
    private static Dialog picked;

    private TaskTestSupport() {
    }

    /** Taps row `position` of the latest list dialog; false while no new one is showing. */
    static boolean pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == picked || !dialog.isShowing()) {
            return false;
        }
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        if (list == null) {
            return false;
        }
        picked = dialog;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return true;
    }

    /** A value of each row of the list's adapter, in order (empty without an adapter). */
    static <T> List<T> rows(ListView list, Function<Object, T> value) {
        List<T> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(value.apply(adapter.getItem(i)));
        }
        return rows;
    }
}
