package com.obsarex.client.position;

import static com.obsarex.client.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the position tests share; screens shown are closed after each test (they keep EventBus subscriptions). */
abstract class PositionScreens {
    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    @After
    public void closeScreens() {
        settle();
        SHOWN.forEach(screen -> screen.pause().stop().destroy());
        SHOWN.clear();
    }

    /** The main screen of the logged-in seeded account, with no sticky events of earlier tests. */
    static Activity main() {
        login();
        EventBus.getDefault().removeAllStickyEvents();
        return show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The main screen's position tab, its full-time list loaded. */
    static Activity positionTab() {
        Activity main = main();
        click(main, R.id.btn_main_position);
        waitFor(main, "全国共有7个职位");
        return main;
    }

    /** As AppTestSupport.launch, keeping the screen to close it. */
    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) {
        try {
            SHOWN.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup());
            return SHOWN.get(SHOWN.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity position(int id) {
        return show(new Intent(RuntimeEnvironment.getApplication(), FullTimePositionInfoActivity.class).putExtra("id", id));
    }

    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = nextStarted(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void waitFor(Activity activity, String text) {
        waitUntil(() -> visibleTexts(activity).contains(text));
    }

    static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Taps a row and shows the screen it started. */
    static Activity openRow(Activity activity, int listId, int row) {
        list(activity, listId).performItemClick(null, row, row);
        return show(nextStarted(activity));
    }

    /** Waits for a picker dialog and taps its row. */
    static void pick(int row) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        idle();
    }

    /** Taps a row of the share menu (0 WeChat friends ... 3 QQ zone). */
    static void shareRow(int row) {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(row).performClick();
        idle();
    }

    /** The seeded person's records of a shared table with that field value. */
    static List<JSONObject> mine(String table, String field, int value) {
        synchronized (backend().store().table(table)) {
            return backend().store().table(table).values().stream().filter(record -> record.getIntValue("userId") == 1
                    && record.getIntValue(field) == value).collect(Collectors.toList());
        }
    }

    /** Removes what an earlier test left there. */
    static void forget(String table, String field, int value) {
        mine(table, field, value).forEach(record -> backend().store().table(table).remove(record.getIntValue("id")));
    }
}
