package com.obsarex.client.delivery;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.delivery.Applicant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.DeliveryRoutes;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.obsarex.client.R;
import com.obsarex.client.other.AcquisitionActivity;
import com.obsarex.client.position.CompanyInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @After
    public void closeScreens() {
        Applicant.closeScreens();
    }

    @Test
    public void whoViewedMyResume() {
        Applicant me = new Applicant();
        me.apply(4);
        DeliveryRoutes.view(me.store, me.apply(1));
        Activity history = open(main(), R.id.btn_menu_history);
        waitForRows(history, R.id.ptrl_history_list, 1);
        assertTrue(visibleTexts(history).containsAll(Arrays.asList("深圳云帆科技有限公司", "计算机软件")));
    }

    @Test
    public void followedCompaniesOpenAndUnfollow() {
        Applicant me = new Applicant();
        for (int company = 1; company <= 2; company++) {
            JSONObject attention = new JSONObject();
            attention.put("id", me.store.nextId("attention"));
            attention.put("userId", me.user.id);
            attention.put("companyId", company);
            me.store.table("attentions").put(attention.getIntValue("id"), attention);
        }
        Activity attentions = open(main(), R.id.btn_menu_attention);
        ListView list = waitForRows(attentions, R.id.ptllv_mine_attention_list, 2);
        list.performItemClick(null, 0, 0);
        Intent company = nextStarted(attentions);
        assertEquals(CompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(2, company.getIntExtra("enterprise_id", 0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_mine_attention_list_cancel).performClick();
        waitForRows(attentions, R.id.ptllv_mine_attention_list, 1);
        assertEquals(1, me.store.table("attentions").values().stream().filter(a -> a.getIntValue("userId") == me.user.id).count());
    }

    @Test
    public void companyBlockTabsShowTheirLists() {
        new Applicant();
        Activity blocks = open(main(), R.id.btn_menu_mask);
        assertTrue(visibleTexts(blocks).contains("暂无屏蔽的企业"));
        int[][] tabs = {{R.id.btn_companies_block_once_in_office, R.id.ptlv_once_in_office_list},
                {R.id.btn_companies_block_fail_offer, R.id.ptlv_fail_offer_list},
                {R.id.btn_companies_block_fail_interview, R.id.ptlv_fail_interview_list},
                {R.id.btn_companies_block_fail_blacklist, R.id.ptlv_my_black_list}};
        for (int[] tab : tabs) {
            click(blocks, tab[0]);
            assertTrue(blocks.findViewById(tab[1]).isShown());
            assertTrue(!blocks.findViewById(R.id.ptlv_companies_block_list).isShown());
        }
    }

    @Test
    public void statisticsAreDrawnForAPersonAllowedToSeeThem() throws InterruptedException {
        Applicant me = new Applicant();
        me.user.profile.put("name", "王芳");
        me.user.profile.put("authorities", JSONObject.parseObject("{\"businessStatistic\":true}"));
        Activity main = main();
        waitUntil(() -> "王芳".contentEquals(((TextView) main.findViewById(R.id.tv_menu_name)).getText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_menu_register_acquisition).getVisibility());
        Activity statistics = open(main, R.id.btn_menu_register_acquisition);
        BarChart totals = statistics.findViewById(R.id.bchart_acquistion_chart_one);
        waitUntil(() -> totals.getData() != null);
        List<Float> values = new ArrayList<>();
        for (Entry entry : totals.getData().getDataSets().get(0).getValues()) {
            values.add(entry.getY());
        }
        assertEquals(Arrays.asList((float) me.store.table("resumes").size(), (float) me.store.table("companies").size(),
                (float) me.store.table("positions").size(), (float) me.store.table("deliveries").size()), values);

        // Left while the answer is parsed: the parse's end finds no screen and draws nothing.
        ActivityController<AcquisitionActivity> left = Robolectric.buildActivity(AcquisitionActivity.class).setup();
        for (long end = System.currentTimeMillis() + 30000; ReflectionHelpers.getField(left.get(), "loadTask") == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();   // answers only: the parse is held until settle()
        }
        left.pause().stop().destroy();
        settle();
    }

    @Test
    public void statisticsAreHiddenFromAndRefusedToOthers() {
        new Applicant();
        Activity main = main();
        waitUntil(() -> main.findViewById(R.id.btn_menu_register_acquisition).getVisibility() == View.GONE);
        Activity statistics = start(new Intent(main, AcquisitionActivity.class));
        waitForText(statistics, "没有查看业务统计的权限");
    }
}
