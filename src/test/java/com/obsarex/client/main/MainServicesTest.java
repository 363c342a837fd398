package com.obsarex.client.main;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.obsarex.broadcast.PushMessageReceiver;
import com.obsarex.client.R;
import com.obsarex.client.common.ExpectPlaceActivity;
import com.obsarex.client.login.LoginActivity;
import com.obsarex.client.personcenter.IntegerInfoActivity;
import com.obsarex.client.resume.ModifyJobIntensionActivity;
import com.obsarex.client.task.RunningTaskActivity;
import com.obsarex.daemon.DaemonService;
import com.obsarex.event.EventMessages.LocationEvent;
import com.obsarex.event.EventMessages.PushEvent;
import com.obsarex.push.PushUtils;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.RootShell;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What the main screen does besides its views: location, push token and push clicks, keep-alive, work place; the request and shell helpers. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        backend();
        // Sticky events outlive a test (one bus per JVM); the push token's event is this app start's own.
        EventBus.getDefault().removeStickyEvent(PushEvent.class);
        EventBus.getDefault().removeStickyEvent(LocationEvent.class);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        settle();
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private JSONObject deviceRecord() {
        synchronized (backend().store().table("deviceTokens")) {   // the backend writes it meanwhile
            return backend().store().table("deviceTokens").values().stream()
                    .filter(record -> record.getString("deviceToken").equals(PushUtils.getDeviceToken())).findFirst().orElse(null);
        }
    }

    @Test
    public void locationFixIsStoredAndPosted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.08);
        fix.setLongitude(119.3);
        Bundle region = new Bundle();
        region.putString("province", "福建省");
        region.putString("city", "福州市");
        region.putString("district", "鼓楼区");
        fix.setExtras(region);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login();
        open(MainActivity.class, new Intent(app, MainActivity.class));
        idle();
        String[] stored = {"latitude", "longitude", "province", "city", "area"};
        String[] expected = {"26.08", "119.3", "福建省", "福州市", "鼓楼区"};
        for (int i = 0; i < stored.length; i++) {
            assertEquals(expected[i], PreferenceUtils.getString(app, stored[i], null));
        }
        assertEquals("福州市", EventBus.getDefault().getStickyEvent(LocationEvent.class).getCity());
    }

    @Test
    public void locationFixWithoutCityIsStoredAndMainScreenStays() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.08);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        idle();
        assertFalse(main.isFinishing());
        assertEquals("26.08", PreferenceUtils.getString(app, "latitude", null));
    }

    @Test
    public void withoutLocationPermissionNothingIsStored() {
        login();
        open(MainActivity.class, new Intent(app, MainActivity.class));
        idle();
        assertNull(PreferenceUtils.getString(app, "city", null));
        assertNull(EventBus.getDefault().getStickyEvent(LocationEvent.class));
    }

    @Test
    public void withoutLocationFixMainScreenStaysAndNothingIsStored() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);   // nothing known: 62
        login();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        idle();
        assertFalse(main.isFinishing());
        assertNull(PreferenceUtils.getString(app, "city", null));
    }

    @Test
    public void deviceTokenIsUploadedAndRemovedOnExit() {
        login();
        open(MainActivity.class, new Intent(app, MainActivity.class));
        waitUntil(() -> deviceRecord() != null);
        assertEquals(1, deviceRecord().getIntValue("userId"));
        settle();
        // A rotation makes the screen again: the stored openId (until the home page's profile
        // answer) and the token stay.
        PreferenceUtils.putString(app, "openId", "wx-open-id");
        opened.get(0).recreate();
        assertEquals("wx-open-id", PreferenceUtils.getString(app, "openId", null));
        settle();
        assertNotNull(deviceRecord());
        opened.remove(0).pause().stop().destroy();
        waitUntil(() -> deviceRecord() == null);
    }

    @Test
    public void queuedRequestKeepsItsTokenWhenTheNextCallHasNone() {
        String token = login();
        synchronized (backend().store().table("deviceTokens")) {
            backend().store().table("deviceTokens").clear();
        }
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpClientHelper.class, "primaryClient");
        ExecutorService pool = client.getThreadPool();
        ExecutorService held = Executors.newSingleThreadExecutor();
        CountDownLatch gate = new CountDownLatch(1);
        held.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        client.setThreadPool(held);
        try {
            HttpClientHelper.post(app, ApiConfig.deviceTokenUrl, "Bearer " + token, new StringEntity("{\"content\":\""
                    + PushUtils.getDeviceToken() + "\"}", ContentType.APPLICATION_JSON), "application/json", new BlackholeHttpResponseHandler());
            HttpClientHelper.get(ApiConfig.personSelfUrl, new BlackholeHttpResponseHandler());
        } finally {
            client.setThreadPool(pool);
            gate.countDown();
        }
        waitUntil(() -> deviceRecord() != null);
        held.shutdown();
    }

    @Test(timeout = 60000)
    public void shellOutputLargerThanThePipeIsRead() {
        RootShell.CommandResult result = RootShell.execute("seq 1 20000", false);
        assertEquals(0, result.exitCode);
        assertTrue(result.output.endsWith("1999920000"));
    }

    private Intent push(String custom) {
        new PushMessageReceiver().onReceive(app, new Intent(PushUtils.pushTypeAction).putExtra("customMsg", custom));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushClickOpensItsScreenThroughMain() {
        login();
        Intent main = push("18");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(IntegerInfoActivity.class.getName(), nextStarted(open(MainActivity.class, main)).getComponent().getClassName());

        settle();
        opened.remove(0).pause().stop().destroy();
        Intent running = nextStarted(open(MainActivity.class, push("5")));
        assertEquals(RunningTaskActivity.class.getName(), running.getComponent().getClassName());
        assertEquals(2, running.getIntExtra("type", 0));
    }

    @Test
    public void pushClickIsTakenOnceByTheOpenMainScreen() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        Intent again = push("18");
        idle();
        assertEquals(IntegerInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        assertNull(nextStarted(open(MainActivity.class, again)));   // a later main screen opens nothing
    }

    @Test
    public void pushClickWhenLoggedOutOpensLoginAndOtherBroadcastsAreIgnored() {
        assertEquals(LoginActivity.class.getName(), push("18").getComponent().getClassName());
        assertNull(push(""));
        new PushMessageReceiver().onReceive(app, new Intent("other.action").putExtra("customMsg", "18"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void daemonStartsWithAppAndRestartsItself() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());
        // The ActivityManager lists no running service: the daemon counts as killed.
        DaemonService service = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        try {
            final Intent[] restart = new Intent[1];
            waitUntil(() -> (restart[0] = shadowOf(app).getNextStartedService()) != null);
            assertNotNull(app.getPackageManager().resolveService(restart[0], 0));
            assertEquals(DaemonService.class.getName(), restart[0].getComponent().getClassName());
        } finally {
            Field timer = DaemonService.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(service)).cancel();
        }
    }

    @Test
    public void daemonCheckFindsItsRunningServiceAndStartsNothing() throws Exception {
        shadowOf(app).clearStartedServices();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DaemonService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        DaemonService service = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        Field field = DaemonService.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(service);
        AtomicBoolean checked = new AtomicBoolean();
        try {
            timer.schedule(new TimerTask() {       // runs on the timer's thread after its first check
                @Override
                public void run() {
                    checked.set(true);
                }
            }, 0);
            waitUntil(checked::get);
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            timer.cancel();
        }
    }

    @Test
    public void expectedPlacePicksCityFromAreaDataAndHandsItBack() {
        login();
        Bundle resume = new Bundle();
        resume.putInt("person_resume_id", 1);
        ModifyJobIntensionActivity intension = open(ModifyJobIntensionActivity.class,
                new Intent(app, ModifyJobIntensionActivity.class).putExtras(resume));
        TextView address = intension.findViewById(R.id.tv_modify_job_intension_address);
        waitUntil(() -> "深圳市".equals(address.getText().toString()));     // the seeded resume's city
        click(intension, R.id.rl_modify_job_intension_address);
        ExpectPlaceActivity place = open(ExpectPlaceActivity.class, nextStarted(intension));
        TextView count = place.findViewById(R.id.tv_expect_place_count);
        assertEquals("已选择1个城市", count.getText().toString());
        ListView provinces = place.findViewById(R.id.ptrl_expect_place_province).findViewById(android.R.id.list);
        ListView cities = place.findViewById(R.id.ptrl_expect_place_city).findViewById(android.R.id.list);
        assertEquals(5, provinces.getAdapter().getCount());
        provinces.performItemClick(null, 2, 2);          // 广东省: 广州市, 深圳市
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);             // one city at most
        assertTrue(visibleTexts(place).contains(place.getString(R.string.text_expect_place_limit_city)));
        ((ViewGroup) place.findViewById(R.id.tagFl_expect_place_welfare)).getChildAt(0).performClick();
        assertEquals("已选择0个城市", count.getText().toString());
        cities.performItemClick(null, 0, 0);
        cities.performItemClick(null, 0, 0);
        assertTrue(visibleTexts(place).contains(place.getString(R.string.text_expect_place_selected)));
        assertEquals("已选择1个城市", count.getText().toString());
        click(place, R.id.btn_right_button_action);
        assertTrue(place.isFinishing());
        assertEquals("广州市", address.getText().toString());
    }
}
