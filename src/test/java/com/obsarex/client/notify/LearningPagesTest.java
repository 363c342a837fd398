package com.obsarex.client.notify;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.ApiConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tiles open the learning pages in the web view, which sends the token cookie. */
@RunWith(RobolectricTestRunner.class)
public class LearningPagesTest {

    /** The page as the web view gets it: with the cookies it holds for the address. */
    static String fetch(String url, String cookie, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        assertEquals(status, connection.getResponseCode());
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachTileLoadsItsPageWithTheTokenCookie() throws Exception {
        backend();
        String token = login();
        EventBus.getDefault().removeAllStickyEvents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.btn_home_training, R.id.btn_home_my_training, R.id.btn_home_my_exam, R.id.btn_home_flexibile};
        String[] urls = {ApiConfig.trainsIndexUrl, ApiConfig.myTrainUrl, ApiConfig.examMeListUrl, ApiConfig.taskOrderMeUrl};
        String[] shows = {"电商运营入门", "已学习12/48课时", "86分 · 通过", "暂无任务订单"};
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
        JSONObject bid = new JSONObject();
        bid.put("id", store.nextId("bid"));
        bid.put("userId", person.id);
        bid.put("taskId", 1);
        bid.put("status", JSONObject.parseObject("{\"key\":\"winning\",\"value\":\"已中标\"}"));
        store.table("bids").put(bid.getIntValue("id"), bid);
        String orders = fetch(ApiConfig.taskOrderMeUrl, "zhiduoxin_token=" + store.issueToken(person), 200);
        assertTrue(orders, orders.contains("企业官网改版开发") && orders.contains("已中标"));
        assertTrue(fetch(ApiConfig.examMeListUrl, null, 401).contains("请先登录"));
    }
}
