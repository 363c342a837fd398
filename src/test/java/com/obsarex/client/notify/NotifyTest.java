package com.obsarex.client.notify;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.AppTestSupport;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Platform notifications: the list from the drawer, one notice read, paging and a lost login. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Before
    public void setUp() {
        backend();
        EventBus.getDefault().removeAllStickyEvents();   // one bus per JVM
    }

    /** Lays the screen out as a frame would (list rows appear) and waits for the condition. */
    static void waitShown(Activity activity, java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return condition.getAsBoolean();
        });
    }

    private static PullToRefreshListView list(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.ptrl_platform_notify_list);
    }

    @Test
    public void noticeOpenedFromTheDrawerIsMarkedReadAndTheListShowsIt() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.click(main, R.id.btn_menu_affiche);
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
    }

    @Test
    public void pullUpLoadsTheNextPageAndALostLoginShowsTheServersError() {
        Store store = backend().store();
        Store.User user = store.createAccount("13716009901", "13716009901", "123456");
        Map<Integer, JSONObject> messages = store.table("messages");
        for (int i = 1; i <= 12; i++) {
            JSONObject message = new JSONObject();
            message.put("id", store.nextId("message"));
            message.put("userId", user.id);
            message.put("messageItemType", 19);
            message.put("title", "通知" + i);
            message.put("createTime", 1700000000000L + i * 1000L);
            message.put("status", 1);
            messages.put(message.getIntValue("id"), message);
        }
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", store.issueToken(user));
        Activity notices = launch(new Intent(RuntimeEnvironment.getApplication(), PlatformNotifyActivity.class));
        waitShown(notices, () -> list(notices).getRefreshableView().getAdapter().getCount() == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, list(notices).getMode());
        list(notices).pullFromEnd();
        waitShown(notices, () -> visibleTexts(notices).contains("通知1"));
        assertEquals(12, list(notices).getRefreshableView().getAdapter().getCount());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(notices).getMode());

        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), PlatformNotifyActivity.class));
        waitUntil(() -> visibleTexts(again).contains("登录已失效，请重新登录"));
    }
}
