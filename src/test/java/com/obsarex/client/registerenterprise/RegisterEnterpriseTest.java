package com.obsarex.client.registerenterprise;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idleFor;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.ClickUtils;
import com.obsarex.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Enterprise registration: licence, account form, review state, package, order, payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnterpriseTest {
    static final String LICENCE = "统一社会信用代码：91440300MA5TEST01X\n名称：深圳测试科技有限公司\n法定代表人：王五\n"
            + "营业期限：2019-01-01至长期\n住所：深圳市南山区科技园";

    @Before
    public void setUp() throws Exception {
        backend();
        login();
        EventBus.getDefault().removeAllStickyEvents();   // one bus per JVM, and one double-tap guard
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Picks a JPEG from the album that carries the text as its comment, as a scanned licence its print. */
    static void upload(Activity one, String text, int padding) throws Exception {
        byte[] comment = text.getBytes(StandardCharsets.UTF_8);
        File file = new File(one.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xfe, 0, (byte) (comment.length + 2)});
            out.write(comment);
            out.write(new byte[padding]);
        }
        idleFor(Duration.ofSeconds(1));   // past the double-tap guard
        click(one, R.id.btn_register_enterprise_step_one_upload);
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(one).receiveResult(nextStarted(one), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static View page(Activity steps, String name) {
        return ((RegisterEnterpriseMainStepActivity) steps).getSupportFragmentManager()
                .findFragmentByTag("RegisterEnterprise" + name + "Fragment").getView();
    }

    static void tap(View page, int id) {
        click(page.findViewById(id));
    }

    static void pick(View page, int id) {
        tap(page, id);
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
    }

    static void waitShown(Activity activity, String text) {
        waitUntil(() -> {
            idleFor(Duration.ofMillis(100));   // the form's delayed step change
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return String.join("|", visibleTexts(activity)).contains(text);
        });
    }

    /** On the review and package page: checks a package, agrees on the order page and pays in the dialog. */
    static void chooseAndPay(Activity steps, int row) {
        ListView packages = (ListView) page(steps, "StepThree").findViewById(R.id.lv_register_enterprise_package);
        packages.performItemClick(packages.getChildAt(row), row, row);
        tap(page(steps, "StepThree"), R.id.btn_register_enterprise_step_three_next);
        ((CheckBox) page(steps, "StepFour").findViewById(R.id.cb_register_enterprise_step_four_agreement)).setChecked(true);
        tap(page(steps, "StepFour"), R.id.btn_register_enterprise_step_four_pay);
        tap(page(steps, "StepFive"), R.id.btn_register_enterprise_step_five_pay);
    }

    @Test
    public void registerFromTheDrawerUpToTheUnpaidPayResult() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_menu_register_enterprise);
        Activity one = launch(nextStarted(main));
        upload(one, LICENCE, 0);
        waitShown(one, "法定代表人：王五");
        click(one, R.id.btn_register_enterprise_step_one_next);
        Activity steps = launch(nextStarted(one));

        View form = page(steps, "StepTwo");   // filled from the licence
        assertEquals("91440300MA5TEST01X", ((EditText) form.findViewById(R.id.et_register_enterprise_reg_number)).getText().toString());
        ((EditText) form.findViewById(R.id.et_register_enterprise_account)).setText("ent-flow");
        ((EditText) form.findViewById(R.id.et_register_enterprise_phone)).setText("13712345678");
        ((EditText) form.findViewById(R.id.et_register_enterprise_new_password)).setText("abcdef");
        ((EditText) form.findViewById(R.id.et_register_enterprise_again_new_password)).setText("abcdef");
        pick(form, R.id.tv_register_enterprise_select_province);
        pick(form, R.id.tv_register_enterprise_select_city);
        pick(form, R.id.tv_register_enterprise_select_area);
        tap(form, R.id.btn_register_enterprise_confirm);
        waitShown(steps, "企业审核状态：审核中");
        waitShown(steps, "￥2980.00/不限次数");

        chooseAndPay(steps, 1);
        waitShown(steps, "支付未完成，订单已取消");
        assertTrue(visibleTexts(steps).contains("重新支付"));
        JSONObject order = backend().store().table("payOrders").values().stream()
                .filter(o -> o.getIntValue("packageId") == 2).reduce((a, b) -> b).get();
        JSONObject company = backend().store().table("companies").get(order.getIntValue("companyId"));
        assertEquals("深圳测试科技有限公司", company.getString("name"));
        assertEquals("cancelled", order.getString("status"));
    }

    @Test
    public void licenceStepChecksTheSizeAndTheRecognition() throws Exception {
        Activity one = Robolectric.buildActivity(RegisterEnterpriseStepOneActivity.class).setup().get();
        upload(one, LICENCE, 1600000);
        waitShown(one, "图片大小不能超过1.5MB");
        assertTrue(!one.findViewById(R.id.ll_register_enterprise_step_one_result).isShown());   // nothing sent
        upload(one, "", 0);                                                                    // no print to read
        waitShown(one, "营业执照识别失败，请重新上传");
        click(one, R.id.btn_register_enterprise_step_one_next);
        assertNull(nextStarted(one));
    }

    @Test
    public void accountFormChecksInTheCodesOrderAndShowsTheServersRefusal() {
        Activity steps = Robolectric.buildActivity(RegisterEnterpriseMainStepActivity.class).setup().get();
        View form = page(steps, "StepTwo");
        Object[][] checks = {{"请输入账号", R.id.et_register_enterprise_account, "ent-rules"},
                {"请输入联系人姓名", R.id.et_register_enterprise_name, "测试企业"},
                {"请输入法定代表人", R.id.et_register_enterprise_legal_representative, "李四"},
                {"请输入统一社会信用代码", R.id.et_register_enterprise_reg_number, "91440300MA5RULE02X"},
                {"请选择营业期限", R.id.et_register_enterprise_business_term_end_date, "长期"},
                {steps.getString(R.string.text_select_province_no_data), R.id.tv_register_enterprise_select_province, null},
                {steps.getString(R.string.text_select_city_no_data), R.id.tv_register_enterprise_select_city, null},
                {steps.getString(R.string.text_select_area_no_data), R.id.tv_register_enterprise_select_area, null},
                {"请输入公司地址", R.id.et_register_enterprise_company_address, "科技园"},
                {"请输入手机号码", R.id.et_register_enterprise_phone, "1371234"},
                {"手机号码格式不正确", R.id.et_register_enterprise_phone, "13712340000"},
                {"请输入密码", R.id.et_register_enterprise_new_password, "abcdef"},
                {"请再次输入密码", R.id.et_register_enterprise_again_new_password, "abcdeg"},
                {"两次输入的密码不一致", R.id.et_register_enterprise_again_new_password, "abcdef"}};
        for (Object[] check : checks) {
            tap(form, R.id.btn_register_enterprise_confirm);
            assertTrue(check[0] + " " + visibleTexts(steps), visibleTexts(steps).contains(check[0]));
            if (check[2] == null) {
                pick(form, (Integer) check[1]);
            } else {
                ((EditText) form.findViewById((Integer) check[1])).setText((String) check[2]);
            }
        }
        backend().store().table("companies").put(backend().store().nextId("company"),   // another enterprise's account
                JSONObject.parseObject("{\"name\":\"已注册企业\",\"verified\":2,\"registration\":{\"account\":\"ent-rules\"}}"));
        tap(form, R.id.btn_register_enterprise_confirm);
        waitShown(steps, "该账号已被注册");
        assertEquals("", PreferenceUtils.getString(steps, "enterprise_phone", null));
        assertTrue(form.isShown());
    }

    @Test
    public void anotherProvinceAsksForACityBeforeTheAreas() {
        Activity steps = Robolectric.buildActivity(RegisterEnterpriseMainStepActivity.class).setup().get();
        View form = page(steps, "StepTwo");
        pick(form, R.id.tv_register_enterprise_select_province);
        pick(form, R.id.tv_register_enterprise_select_city);
        tap(form, R.id.tv_register_enterprise_select_province);   // then the second province
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        tap(form, R.id.tv_register_enterprise_select_area);       // no city of it chosen yet
        String hint = steps.getString(R.string.text_select_city_no_data);
        assertTrue(hint + " " + visibleTexts(steps), visibleTexts(steps).contains(hint));
    }

    @Test
    public void packageAndOrderRulesAndARejectedReview() {
        int id = backend().store().nextId("company");
        JSONObject company = JSONObject.parseObject("{\"name\":\"规则测试企业\",\"verified\":1,\"registration\":{\"applicantId\":1}}");
        company.put("id", id);
        backend().store().table("companies").put(id, company);
        RegisterEnterpriseMainStepActivity steps = Robolectric.buildActivity(RegisterEnterpriseMainStepActivity.class).setup().get();
        steps.showStep(RegisterEnterpriseMainStepActivity.STEP_TWO);   // as the form's success does
        waitShown(steps, "￥980.00/20次");
        tap(page(steps, "StepThree"), R.id.btn_register_enterprise_step_three_next);
        assertTrue(visibleTexts(steps).contains("请选择服务套餐"));
        ListView packages = (ListView) page(steps, "StepThree").findViewById(R.id.lv_register_enterprise_package);
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        tap(page(steps, "StepThree"), R.id.btn_register_enterprise_step_three_next);
        tap(page(steps, "StepFour"), R.id.btn_register_enterprise_step_four_pay);
        assertTrue(visibleTexts(steps).containsAll(java.util.Arrays.asList("基础套餐", "请先阅读并同意支付用户服务协议")));

        company.put("verified", 3);                           // the platform rejects the registration
        click(steps, R.id.imgBtn_header_reorder);             // back to the review and package page
        waitShown(steps, "企业审核状态：审核未通过");
        chooseAndPay(steps, 0);
        waitShown(steps, "企业审核未通过，请重新注册");
        assertTrue(backend().store().table("payOrders").values().stream().noneMatch(o -> o.getIntValue("companyId") == id));
    }
}
