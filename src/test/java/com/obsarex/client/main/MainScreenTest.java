package com.obsarex.client.main;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.idleFor;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.event.EventMessages.PushEvent;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.widget.AdSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen as login opens it: home dashboard and its tiles, the drawer, back, the tabs and talk. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend();
        EventBus.getDefault().removeStickyEvent(PushEvent.class);   // one bus per JVM
    }

    @After
    public void tearDown() {
        if (controller != null) {
            settle();
            controller.pause().stop().destroy();                   // unregisters it from the bus
        }
    }

    private MainActivity openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        return PreferenceUtils.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    private static void assertOpens(Activity activity, int[] ids, String... screens) {
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            Intent started = nextStarted(activity);
            assertTrue(screens[i] + " <- " + started, started.getComponent().getClassName().endsWith("." + screens[i]));
            if (screens[i].equals("CommonWebActivity")) {
                // One web screen serves four tiles: 1 training, 2 my training, 3 my exam, 4 flexible work.
                assertEquals(i - 11, started.getIntExtra("commonPageType", 0));
            }
        }
    }

    @Test
    public void homeLoadsUserAndCountsStoresThemAndFillsDrawer() {
        login();
        MainActivity main = openMain();
        waitUntil(() -> pref("level_name") != null && text(main, R.id.tv_home_recommend).length() > 0);
        assertEquals("铜牌", text(main, R.id.tv_home_level));
        assertEquals("120", text(main, R.id.tv_home_integer));
        assertEquals("0", text(main, R.id.tv_home_invited));
        assertEquals("120", pref("user_integer"));
        assertEquals("0.00", pref("money"));
        assertEquals("0.00", pref("platform_money"));
        assertTrue(pref("qrCodeUrl").startsWith("http"));
        assertEquals("张明", text(main, R.id.tv_menu_name));
        assertEquals("铜牌", text(main, R.id.tv_menu_level));
        // The acquisition entry needs the businessStatistic authority.
        assertEquals(View.GONE, main.findViewById(R.id.btn_menu_register_acquisition).getVisibility());
    }

    @Test
    public void withoutTokenHomeShowsTokenMessageAndLoadsNothing() {
        MainActivity main = openMain();
        assertTrue(visibleTexts(main).contains(main.getString(R.string.text_message_info_token)));
        idleFor(Duration.ofMillis(300));
        assertNull(pref("level_name"));
        assertEquals("", text(main, R.id.tv_home_level));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        login();
        assertOpens(openMain(), new int[] {R.id.civ_home_head, R.id.imgBtn_header_action, R.id.btn_home_pay,
                        R.id.tv_home_exchange_integral, R.id.btn_home_recommend, R.id.btn_home_invited,
                        R.id.btn_home_entry_notice, R.id.btn_home_bidding_mission, R.id.btn_home_finished_mission,
                        R.id.btn_home_doing_mission, R.id.btn_home_delivery_feedback, R.id.btn_home_collection_position,
                        R.id.btn_home_training, R.id.btn_home_my_training, R.id.btn_home_my_exam, R.id.btn_home_flexibile},
                "PersonCenterActivity", "SignInActivity", "PayActivity", "IntegralMallActivity",
                "PositionToRecommendActivity", "InterviewInvitationActivity", "EntryNoticeActivity", "BiddingTaskActivity",
                "FinishedTaskActivity", "RunningTaskActivity", "DeliveryOfFeedbackActivity", "MyCollectionActivity",
                "CommonWebActivity", "CommonWebActivity", "CommonWebActivity", "CommonWebActivity");
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackAsksFirst() {
        login();
        MainActivity main = openMain();
        click(main, R.id.imgBtn_header_reorder);
        // The drawer slides in while drawn; Robolectric draws nothing, so settle it by hand.
        idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.dl_main).computeScroll();
        assertTrue(((DrawerLayout) main.findViewById(R.id.dl_main)).isDrawerVisible(main.findViewById(R.id.ll_menu_left)));
        assertOpens(main, new int[] {R.id.btn_menu_affiche, R.id.btn_menu_history, R.id.btn_menu_record,
                        R.id.btn_menu_collection, R.id.btn_menu_attention, R.id.btn_menu_mask, R.id.btn_menu_setting,
                        R.id.btn_menu_feedback, R.id.btn_menu_register_enterprise, R.id.btn_menu_register_acquisition,
                        R.id.btn_main_resume, R.id.tv_main_resume, R.id.civ_menu_head, R.id.iv_menu_qr},
                "PlatformNotifyActivity", "HistoryActivity", "TrainLogActivity", "MyCollectionActivity",
                "MyAttentionActivity", "CompaniesBlockActivity", "SettingActivity", "FeedbackActivity",
                "RegisterEnterpriseStepOneActivity", "AcquisitionActivity", "ResumesActivity", "ResumesActivity",
                "PersonCenterActivity", "ShareQRCodeActivity");

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("亲，确定退出"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsSwitchContentTalkShowsBannerAndPostPicksImages() throws Exception {
        login();
        MainActivity main = openMain();
        View home = main.findViewById(R.id.civ_home_head);
        click(main, R.id.btn_main_position);
        assertEquals(main.getString(R.string.text_position_title), text(main, R.id.tv_right_button_title));
        assertFalse(home.isShown());
        click(main, R.id.btn_main_mission);
        assertFalse(main.findViewById(R.id.tv_right_button_title).isShown());
        click(main, R.id.btn_main_home);
        assertTrue(home.isShown());
        click(main, R.id.btn_main_talk);
        assertTrue(visibleTexts(main).contains(main.getString(R.string.text_talk_title)));
        AdSwitch banner = main.findViewById(R.id.adS_talk_ad);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_talk_dot)).getChildCount());

        ((View) banner.getParent()).findViewById(R.id.imgBtn_header_action).performClick();
        Activity publish = launch(nextStarted(main));
        GridView grid = publish.findViewById(R.id.gv_publish_talk);
        assertEquals(1, grid.getAdapter().getCount());
        // The add tile opens the image picker; the picked image becomes a tile before it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgBtn_add_picture).performClick();
        Intent pick = nextStarted(publish);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(publish.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgBtn_image_delete).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        click(publish, R.id.btn_right_button_action);               // sends nothing yet
        assertFalse(publish.isFinishing());
        assertNull(nextStarted(publish));
    }
}
