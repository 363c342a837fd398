package com.obsarex.client.integralmall;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.integralmall.MallSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayStatusActivity;
import com.obsarex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing the mall, exchanging goods for points, my exchanges and their delivery state. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void browseTheMallAndGoodsDetails() {
        loginWith(100);
        IntegralMallActivity mall = mall();
        waitForText(mall, "帆布袋");
        assertTrue(shows(mall, "100积分"));
        waitForText(mall, "注册账号");                 // banner: the ways to earn points

        // Exchange is off when my points are fewer than the price, on when they reach it.
        GoodsDetailActivity dear = detail(mall, "蓝牙耳机");
        assertTrue(shows(dear, "无线蓝牙5.0"));
        assertFalse(dear.findViewById(R.id.btn_goods_detail_change).isClickable());
        GoodsDetailActivity cup = detail(mall, "保温杯");
        assertTrue(cup.findViewById(R.id.btn_goods_detail_change).isClickable());
        assertEquals(View.GONE, cup.findViewById(R.id.tv_goods_detail_status).getVisibility());
    }

    @Test
    public void exchangeWithTheDefaultAddress() {
        Store.User user = loginWith(120);
        address(user, "王五", 1);
        OrderEditActivity order = open(detail(mall(), "保温杯"), R.id.btn_goods_detail_change);
        waitForText(order, "王五 13711112222");
        click(order, R.id.btn_order_edit_change);
        Intent[] paid = new Intent[1];
        waitUntil(() -> (paid[0] = nextStarted(order)) != null);
        assertEquals(4, paid[0].getIntExtra("pay_status", 0));
        assertEquals(20, user.profile.getIntValue("integral"));

        // Going on from the result, the home page stores the points left.
        PayStatusActivity status = opened((PayStatusActivity) launch(paid[0]));
        click(status, R.id.btn_pay_status_continue);
        waitUntil(() -> PreferenceUtils.getString(status, "user_integer", "").equals("20"));

        // The same order again: the backend refuses it for too few points, nothing changes.
        click(order, R.id.btn_order_edit_change);
        waitUntil(() -> (paid[0] = nextStarted(order)) != null);
        assertEquals(2, paid[0].getIntExtra("pay_status", 0));
        assertEquals(20, user.profile.getIntValue("integral"));

        MyChangeActivity changes = open(mall(), R.id.tv_integral_mall_exchange);
        waitForText(changes, "保温杯");
        assertEquals(1, backend().store().table("exchanges").values().stream()
                .filter(e -> e.getIntValue("userId") == user.id).count());
    }

    @Test
    public void myExchangesAndTheirDeliveryState() {
        Store.User user = loginWith(200);
        int addressId = address(user, "王五", 1).getIntValue("id");
        int id = backend().store().nextId("exchange");
        JSONObject exchange = JSONObject.parseObject("{'goodsId':2,'integral':500,'status':1,'courierNumber':''}")
                .fluentPut("id", id).fluentPut("userId", user.id).fluentPut("companyMailAddressId", addressId);
        backend().store().table("exchanges").put(id, exchange);

        MyChangeActivity changes = open(mall(), R.id.tv_integral_mall_exchange);
        tap(row(changes, R.id.rl_my_change_list, "蓝牙耳机"));
        Intent toDetail = nextStarted(changes);
        GoodsDetailActivity waiting = opened((GoodsDetailActivity) launch(toDetail));
        waitForText(waiting, "待发货");
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_goods_detail_view).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_goods_detail_change).getVisibility());

        // The mall ships it: the tracking button opens the courier's page for its number.
        exchange.fluentPut("status", 2).fluentPut("courierCompany", "顺丰").fluentPut("courierNumber", "SF1001");
        GoodsDetailActivity shipped = opened((GoodsDetailActivity) launch(toDetail));
        waitForText(shipped, "已发货");
        Activity tracking = open(shipped, R.id.btn_goods_detail_view);
        assertEquals("SF1001", tracking.getIntent().getStringExtra("courierNumber"));
        assertTrue(shows(tracking, "查看物流"));
    }

    @Test
    public void withNoAddressNoExchangeIsSentAndNoneIsListed() {
        Store.User user = loginWith(120);
        OrderEditActivity order = open(detail(mall(), "保温杯"), R.id.btn_goods_detail_change);
        waitUntil(() -> order.findViewById(R.id.tv_order_edit_info).getVisibility() == View.GONE);
        click(order, R.id.btn_order_edit_change);
        assertTrue(shows(order, "请选择收货地址"));
        assertNull(nextStarted(order));
        assertEquals(120, user.profile.getIntValue("integral"));

        MyChangeActivity changes = open(mall(), R.id.tv_integral_mall_exchange);
        waitUntil(() -> changes.findViewById(R.id.rl_my_change_no_data).getVisibility() == View.VISIBLE);
        click(changes, R.id.tv_my_change_go);
        assertTrue(changes.isFinishing());
    }
}
