package com.obsarex.client.delivery;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import backend.DeliveryRoutes;
import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A new account with one resume, logged in (the server lives for the whole run, so each test has
 * an applicant of its own), the employer's moves, and the screens the app opens.
 */
final class Applicant {
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();
    final Store store = backend().store();
    final Store.User user;
    final int resumeId;

    Applicant() {
        String phone = String.format("137%08d", store.nextId("testApplicant"));
        user = store.createAccount(phone, phone, "123456");
        resumeId = store.nextId("resume");
        store.table("resumes").put(resumeId, JSONObject.parseObject(
                "{\"id\":" + resumeId + ",\"userId\":" + user.id + ",\"title\":\"我的简历\",\"purpose\":1}"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", store.issueToken(user));
    }

    int apply(int positionId) {
        return DeliveryRoutes.deliver(store, user.id, positionId, resumeId).getIntValue("id");
    }

    int invited(int positionId, String gold) {
        int id = apply(positionId);
        DeliveryRoutes.invite(store, id, "2030-01-02 10:00", "科技园8栋", "带上作品", gold);
        return id;
    }

    /** An accepted interview, then an entry offer. */
    int offered(int positionId) {
        int id = invited(positionId, null);
        answered(id, "interview", "accept");
        DeliveryRoutes.offer(store, id, "2030-02-01 09:00:00", "科技园8栋", "带身份证");
        return id;
    }

    /** The applicant's answer as the opt request leaves it (made elsewhere, e.g. on another phone). */
    void answered(int deliveryId, String part, String status) {
        JSONObject delivery = store.table("deliveries").get(deliveryId);
        delivery.getJSONObject(part).put("status", status);
        delivery.put("status", status);
    }

    String status(int deliveryId) {
        return store.table("deliveries").get(deliveryId).getString("status");
    }

    static Activity main() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** As AppTestSupport.launch, keeping the screen to destroy it after the test. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            STARTED.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen left alive keeps its EventBus subscriptions and token, and requests beside the next test's. */
    static void closeScreens() {
        settle();
        for (ActivityController<? extends Activity> screen : STARTED) {
            screen.pause().stop().destroy();
        }
        STARTED.clear();
    }

    static Activity open(Activity from, int id) {
        click(from, id);
        return start(nextStarted(from));
    }

    static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    static ListView waitForRows(Activity activity, int id, int rows) {
        ListView list = list(activity, id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    static Activity openRow(Activity activity, int listId, int row) {
        list(activity, listId).performItemClick(null, row, row);
        return start(nextStarted(activity));
    }

    /** Presses the latest dialog's positive button (its listener runs from the looper). */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void waitForText(Activity activity, String text) {
        waitUntil(() -> visibleTexts(activity).contains(text));
    }
}
