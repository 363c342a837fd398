package com.obsarex.client.task;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.task.TaskTestSupport.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.TaskRoutes;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.main.MainActivity;
import com.obsarex.entity.IndexTasksEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The task screens' lists, rows, dialogs and menus, and bids put at a stage of their task. */
final class ProgressTestSupport {
    private ProgressTestSupport() {
    }

    /** The screen a home tile opens. */
    static Activity fromHome(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tile);
        return launch(nextStarted(main));
    }

    /** The visible view with the id under root (tabs of hidden fragments share ids). */
    static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE || root.getId() == id) {
            return root.getVisibility() == View.VISIBLE ? root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tap(View root, int id) {
        shown(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** The row of the task in the shown list (waits for it), as the list's adapter draws it. */
    static View row(Activity activity, int listId, String title) {
        ListView list = ((PullToRefreshListView) shown(activity.getWindow().getDecorView(), listId)).getRefreshableView();
        waitUntil(() -> titles(list).contains(title));
        View row = list.getAdapter().getView(titles(list).indexOf(title), null, list);
        row.measure(0, 0);
        return row;
    }

    private static java.util.List<String> titles(ListView list) {
        return rows(list, r -> ((IndexTasksEntity.DataEntity) r).getTask().getTitle());
    }

    /** Row `position` of a RecyclerView, laid out. */
    static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void positive() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps entry `index` of the menu the screen popped up. */
    static void menu(int index) {
        LinearLayout column = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        column.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bid of the seeded user on a new task of that title, put at the status. */
    static JSONObject bidAt(String title, String status) {
        backend.Store store = backend().store();
        JSONObject bid = TaskRoutes.recommend(store, 1, TaskRoutes.publishTask(store, title, "5000.00", "200.00").getIntValue("id"))
                .fluentPut("bond", "200.00").fluentPut("contractId", "HT-" + title);
        TaskRoutes.setStatus(bid, status);
        return bid;
    }

    /** A plan item of the bid on the day `days` from now (the server's record shape). */
    static JSONObject plan(JSONObject bid, int days, String content) {
        int id = backend().store().nextId("schedule");
        JSONObject plan = new JSONObject().fluentPut("id", id).fluentPut("bidsId", bid.get("id"))
                .fluentPut("taskId", bid.get("taskId")).fluentPut("userId", 1).fluentPut("planContent", content)
                .fluentPut("planDate", java.time.LocalDate.now().plusDays(days)
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        backend().store().table("taskSchedules").put(id, plan);
        return plan;
    }

    /** A page of the e-signature service's stand-in, as its web view would load it. */
    static String get(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static String status(JSONObject record) {
        return record.getJSONObject("status").getString("key");
    }
}
