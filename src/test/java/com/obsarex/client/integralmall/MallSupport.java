package com.obsarex.client.integralmall;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.AppTestSupport;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The way in (main screen tile -> mall), own accounts, and screens opened and closed per test. */
final class MallSupport {
    private static int nextPhone = 1000;
    private static final List<Object> opened = new ArrayList<>();
    private static final List<ActivityController<?>> mains = new ArrayList<>();

    /** A new account with these points, logged in as the login screen would. */
    static Store.User loginWith(int points) {
        Store store = backend().store();
        Store.User user = store.createAccount("1371400" + nextPhone, "1371400" + nextPhone++, "123456");
        user.profile.put("integral", points);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", store.issueToken(user));
        return user;
    }

    /** An address of the person kept by the backend, as the add screen would have made it. */
    static JSONObject address(Store.User user, String name, int isDefault) {
        int id = backend().store().nextId("address");
        JSONObject address = JSONObject.parseObject("{'phone':'13711112222','province':'北京市','city':'北京市',"
                + "'area':'东城区','address':'长安街1号','zipCode':'100000'}");
        address.fluentPut("id", id).fluentPut("userId", user.id).fluentPut("contactUser", name).fluentPut("isDefault", isDefault);
        backend().store().table("addresses").put(id, address);
        return address;
    }

    /** The mall as the home page's "exchange points" tile opens it, once the profile is stored. */
    static IntegralMallActivity mall() {
        EventBus.getDefault().removeAllStickyEvents();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_integer", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(controller);
        MainActivity main = controller.get();
        waitUntil(() -> !PreferenceUtils.getString(main, "user_integer", "").isEmpty());
        return open(main, R.id.tv_home_exchange_integral);
    }

    /** The details of the goods tapped in the mall's grid, once loaded. */
    static GoodsDetailActivity detail(IntegralMallActivity mall, String name) {
        tap(row(mall, R.id.rlv_integral_mall_list, name));
        GoodsDetailActivity detail = opened((GoodsDetailActivity) launch(nextStarted(mall)));
        waitForText(detail, "参考价");
        return detail;
    }

    /** Clicks a view and launches the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return (T) opened(launch(nextStarted(from)));
    }

    static <T extends Activity> T opened(T activity) {
        opened.add(activity);
        return activity;
    }

    /** Closes what the last test opened: its bus subscribers and main screens. */
    static void closeAll() {
        for (Object activity : opened) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        opened.clear();
        settle();
        for (ActivityController<?> controller : mains) {
            controller.pause().stop().destroy();
        }
        mains.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until some visible text contains this part; lists are laid out on the way. */
    static void waitForText(Activity activity, String part) {
        waitUntil(() -> shows(activity, part));
    }

    static boolean shows(Activity activity, String part) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return AppTestSupport.visibleTexts(activity).stream().anyMatch(text -> text.contains(part));
    }

    /** The list row (child of a RecyclerView or ListView) that shows this part of a text. */
    static View row(Activity activity, int listId, String part) {
        waitForText(activity, part);
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + part);
    }

    static void tap(View view) {
        click(view);
    }
}
