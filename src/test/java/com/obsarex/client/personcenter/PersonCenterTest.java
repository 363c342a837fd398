package com.obsarex.client.personcenter;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.personcenter.PersonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The person center from the home page's head, its links, the profile, recommendations, account details. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    @After
    public void tearDown() {
        closeMain();
    }

    @Test
    public void centerShowsPersonPointsAndMoneyAndOpensItsLinks() {
        login();
        PersonCenterActivity center = personCenter();
        assertTrue(visibleTexts(center).containsAll(Arrays.asList("张明", "铜牌", "积分：120", "300.00元", "0.00元")));
        int[] links = {R.id.btn_person_center_sign_in, R.id.rl_mission_list_to_recommond_details,
                R.id.rl_mission_list_to_check_the_payment_details, R.id.rl_mission_list_integral_mail,
                R.id.btn_mission_list_recharge, R.id.btn_mission_list_refund, R.id.tv_person_center_get_integer,
                R.id.tv_person_center_integer, R.id.civ_person_center_img, R.id.tv_person_center_upgrade,
                R.id.btn_mission_list_withdraw_deposit};
        String[] screens = ("SignIn RecommondDetailList AccountDetails IntegralMall Pay Refund EarnIntegral "
                + "IntegralRecord UserInfo Upgrade Withdraw").split(" ");
        for (int i = 0; i < links.length; i++) {
            click(center, links[i]);
            assertTrue(screens[i], nextStarted(center).getComponent().getClassName().endsWith("." + screens[i] + "Activity"));
        }
    }

    @Test
    public void profileSavesCheckedFieldsAndTheAvatar() throws Exception {
        Store.User user = loginFresh("name", "李四", "birthday", "1990-01-02");
        UserInfoActivity info = open(personCenter(), R.id.civ_person_center_img);
        waitUntil(() -> text(info, R.id.et_user_info_name).equals("李四"));
        assertEquals("", text(info, R.id.et_user_info_high));
        click(info, R.id.btn_right_button_action);
        type(info, R.id.et_user_info_email, "li@");
        click(info, R.id.btn_right_button_action);
        assertTrue(visibleTexts(info).contains("邮箱格式不正确"));
        type(info, R.id.et_user_info_email, "li@example.com");
        click(info, R.id.btn_right_button_action);
        assertTrue(visibleTexts(info).contains("请选择证件类型"));
        click(info, R.id.rl_user_info_id_type);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        type(info, R.id.et_user_info_id_number, "44030519900102001X");
        click(info, R.id.rBtn_user_info_female);
        click(info, R.id.btn_right_button_action);
        waitForText(info, "资料更新成功");
        assertEquals("li@example.com", user.profile.getString("email"));
        assertEquals("身份证", user.profile.getJSONObject("voucherType").getString("name"));
        assertEquals("female", user.profile.getJSONObject("sex").getString("key"));
        assertEquals("", user.profile.getString("stature"));

        // The avatar: album pick (the system screen, played here); no crop screen exists here,
        // so CameraUtils answers the crop itself; the upload.
        click(info, R.id.btn_right_button_action);
        click(info, R.id.civ_user_info_head);
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent pick = nextStarted(info);
        File image = new File(info.getCacheDir(), "avatar.png");
        writeImage(image);
        shadowOf(info.getApplication()).checkActivities(true);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil(() -> user.profile.getString("faviconImg") != null);
        assertTrue(user.profile.getString("faviconImg").contains("/v1/files/avatar/person-" + user.id));
    }

    @Test
    public void newAccountSharesItsInviteQrCode() {
        loginFresh();
        Activity share = open(main(), R.id.iv_menu_qr);
        ImageView image = share.findViewById(R.id.iv_share_qrcode_img);
        // The layout's placeholder is replaced by the 150 px code made from the account's link.
        waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 150);
    }

    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void recommendationsFilterAndOneRecommendationsRecords() {
        login();
        RecommondDetailListActivity list = open(personCenter(), R.id.rl_mission_list_to_recommond_details);
        waitForText(list, "赵敏");
        assertFalse("the unused third tab is hidden", list.findViewById(R.id.rBtn_header_choose_three_three).isShown());
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("王磊", "推荐总数：2", "已审核：1", "消费总额：1")));
        RecommendFilterActivity filter = open(list, R.id.fab_personage_recommond_detail_filter);
        click(filter, R.id.rl_recommend_filter_is_veried);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        click(filter, R.id.btn_right_button_action);
        waitForText(list, "推荐总数：1");
        assertFalse(visibleTexts(list).contains("赵敏"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptrl_personage_recommond_detail_list)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        RecommendDetailActivity detail = (RecommendDetailActivity) launch(nextStarted(list));
        waitForText(detail, "100.00元");
        click(detail, R.id.rBtn_tag_right);
        waitForText(detail, "200.00元");
        click(list, R.id.rBtn_header_choose_three_two);
        waitForText(list, "深圳星辰科技有限公司");
    }

    @Test
    public void accountDetailsListEachKind() {
        login();
        AccountDetailsActivity details = open(personCenter(), R.id.rl_mission_list_to_check_the_payment_details);
        waitForText(details, "面试金支付");
        click(details, R.id.rBtn_header_choose_three_two);
        waitForText(details, "账户充值");
        click(details, R.id.rBtn_header_choose_three_three);
        waitForText(details, "+300.00");
    }

    @Test
    public void jobHuntingPullUpAfterAFailedOneLoadsTheNextPage() {
        Store.User user = loginFresh();
        for (int i = 1; i <= 15; i++) {   // newest first, ten a page: J15..J06, then J05..J01
            int id = backend().store().nextId("journal");
            backend().store().table("personJournal").put(id, JSONObject.parseObject(String.format("{\"id\":%d,\"userId\":%d,"
                    + "\"cashType\":2,\"businessName\":\"J%02d\",\"inOrOut\":\"out\",\"price\":\"1.00\"}", id, user.id, i)));
        }
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_token", "");
        AccountDetailsActivity details = open(personCenter(), R.id.rl_mission_list_to_check_the_payment_details);
        waitForText(details, "J06");
        PullToRefreshListView list = details.findViewById(R.id.ptrl_job_hunting_list);

        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        assertTrue(list.pullFromEnd());
        waitUntil(() -> !list.isRefreshing() && visibleTexts(details).contains("服务器异常，请稍后重试"));

        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", token);
        assertTrue(list.pullFromEnd());
        waitUntil(() -> !list.isRefreshing());
        assertEquals("page 2 is asked for again", 15, list.getRefreshableView().getAdapter().getCount());
        waitForText(details, "J01");
    }
}
