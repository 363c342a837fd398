package com.obsarex.client.notify;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.PreferenceUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Platform notifications (list, one read, paging, lost login) and the learning pages in the web view. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Before
    public void setUp() {
        backend();
        EventBus.getDefault().removeAllStickyEvents();   // one bus per JVM
    }

    /** Lays the screen out as a frame would (list rows appear) until the condition holds. */
    static void waitShown(Activity activity, BooleanSupplier condition) {
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return condition.getAsBoolean();
        });
    }

    static PullToRefreshListView list(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.ptrl_platform_notify_list);
    }

    /** The page as the web view gets it, with the cookies it holds for the address. */
    static String fetch(String url, String cookie, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        assertEquals(status, connection.getResponseCode());
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noticeOpenedFromTheDrawerIsMarkedReadAndTheListShowsIt() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_menu_affiche);
        Activity notices = launch(nextStarted(main));
        waitShown(notices, () -> visibleTexts(notices).contains("简历完善提醒"));
        assertTrue(visibleTexts(notices).indexOf("平台服务升级通知") < visibleTexts(notices).indexOf("简历完善提醒"));
        assertTrue(!visibleTexts(notices).contains("任务评价提醒"));   // another message type

        ListView rows = list(notices).getRefreshableView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = launch(nextStarted(notices));
        assertTrue(visibleTexts(detail).contains("平台将于本周六凌晨进行服务升级，期间暂停投递简历。"));
        waitUntil(() -> backend().store().table("messages").get(1).getIntValue("status") == 3);
        // the list reloads on the detail's event and shows the notice read
        waitShown(notices, () -> ((TextView) rows.getChildAt(0).findViewById(R.id.tv_platform_notify_title))
                .getCurrentTextColor() == notices.getColor(R.color.text_platform_notify_title_read_color));
        EventBus.getDefault().unregister(main);   // a live main screen would answer the next test's events
    }

    @Test
    public void pullUpLoadsTheNextPageAndALostLoginShowsTheServersError() {
        Store store = backend().store();
        Store.User user = store.createAccount("13716009901", "13716009901", "123456");
        for (int i = 1; i <= 12; i++) {
            int id = store.nextId("message");
            store.table("messages").put(id, JSONObject.parseObject(String.format("{\"id\":%d,\"userId\":%d,"
                    + "\"messageItemType\":19,\"title\":\"通知%d\",\"createTime\":%d,\"status\":1}", id, user.id, i, i * 1000)));
        }
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", store.issueToken(user));
        Activity notices = launch(new Intent(RuntimeEnvironment.getApplication(), PlatformNotifyActivity.class));
        waitShown(notices, () -> list(notices).getRefreshableView().getAdapter().getCount() == 10);
        assertEquals(Mode.BOTH, list(notices).getMode());
        list(notices).pullFromEnd();
        waitShown(notices, () -> visibleTexts(notices).contains("通知1"));
        assertEquals(12, list(notices).getRefreshableView().getAdapter().getCount());
        assertEquals(Mode.PULL_FROM_START, list(notices).getMode());

        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), PlatformNotifyActivity.class));
        waitUntil(() -> visibleTexts(again).contains("登录已失效，请重新登录"));
    }

    @Test
    public void eachLearningTileLoadsItsPageWithTheTokenCookie() throws Exception {
        String token = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.btn_home_training, R.id.btn_home_my_training, R.id.btn_home_my_exam, R.id.btn_home_flexibile};
        String[] urls = {ApiConfig.trainsIndexUrl, ApiConfig.myTrainUrl, ApiConfig.examMeListUrl, ApiConfig.taskOrderMeUrl};
        String[] shows = {"电商运营入门", "已学习12/48课时", "86分 · 通过", "小程序商城开发"};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            Activity web = launch(nextStarted(main));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.wv_common_content)).getLastLoadedUrl());
            String cookie = CookieManager.getInstance().getCookie(urls[i]);
            assertTrue(cookie, cookie.contains("zhiduoxin_token=" + token));
            assertTrue(fetch(urls[i], cookie, 200).contains(shows[i]));
        }
        // a person's won task is an order there; without the cookie the site asks for a login
        Store store = backend().store();
        Store.User person = store.createAccount("13716009902", "13716009902", "123456");
        int bid = store.nextId("bid");
        store.table("bids").put(bid, JSONObject.parseObject(String.format("{\"id\":%d,\"userId\":%d,\"taskId\":1,"
                + "\"status\":{\"key\":\"winning\",\"value\":\"已中标\"}}", bid, person.id)));
        String orders = fetch(ApiConfig.taskOrderMeUrl, "zhiduoxin_token=" + store.issueToken(person), 200);
        assertTrue(orders, orders.contains("企业官网改版开发") && orders.contains("已中标"));
        assertTrue(fetch(ApiConfig.examMeListUrl, "", 401).contains("请先登录"));
        EventBus.getDefault().unregister(main);   // a live main screen would answer the next test's events
    }
}
