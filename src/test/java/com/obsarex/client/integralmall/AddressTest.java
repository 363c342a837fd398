package com.obsarex.client.integralmall;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.integralmall.MallSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import backend.Store;

import com.obsarex.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shipping addresses: add (and its checks), make default, edit, delete, as the order screen reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void tearDown() {
        closeAll();
    }

    private static OrderEditActivity order() {
        return open(detail(mall(), "保温杯"), R.id.btn_goods_detail_change);
    }

    private static void pick(Activity screen, int id) {
        click(screen, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private static void expect(AddAddressActivity add, String message) {
        click(add, R.id.btn_add_address_finish);
        assertTrue(message, shows(add, message));
    }

    private static void fill(AddAddressActivity add, String name) {
        type(add, R.id.et_add_address_consignee_name, name);
        type(add, R.id.et_add_address_phone, "13722223333");
        pick(add, R.id.tv_add_address_province);
        pick(add, R.id.tv_add_address_city);
        pick(add, R.id.tv_add_address_area);
        type(add, R.id.et_select_shipping_address, "长安街2号");
        type(add, R.id.et_add_address_postal, "100010");
        click(add, R.id.btn_add_address_finish);
        waitUntil(add::isFinishing);
    }

    @Test
    public void addAddressesAndMakeOneTheDefault() {
        Store.User user = loginWith(120);
        OrderEditActivity order = order();
        SelectShippingAddressActivity select = open(order, R.id.tv_order_edit_select_address);
        fill(open(select, R.id.tv_select_shipping_address), "赵六");
        waitForText(select, "赵六");
        fill(open(select, R.id.tv_select_shipping_address), "钱七");
        waitForText(select, "钱七 13722223333\n北京市北京市东城区长安街2号\n邮编：100010");

        View second = row(select, R.id.lv_select_shipping_list, "钱七");
        ListView list = select.findViewById(R.id.lv_select_shipping_list);
        list.performItemClick(second, list.getPositionForView(second), 0);
        click(select, R.id.btn_select_shipping_sure);
        waitUntil(select::isFinishing);
        waitForText(order, "钱七");
        assertEquals(1, backend().store().table("addresses").values().stream()
                .filter(a -> a.getIntValue("userId") == user.id && a.getIntValue("isDefault") == 1).count());
    }

    @Test
    public void addChecksTheFieldsInOrder() {
        loginWith(0);
        SelectShippingAddressActivity select = open(order(), R.id.tv_order_edit_select_address);
        AddAddressActivity add = open(select, R.id.tv_select_shipping_address);
        expect(add, "请输入收货人姓名");
        type(add, R.id.et_add_address_consignee_name, "赵六");
        expect(add, "请输入手机号码");
        type(add, R.id.et_add_address_phone, "1372222");
        expect(add, "手机号码格式不正确");
        type(add, R.id.et_add_address_phone, "13722223333");
        expect(add, "请先选择省份");
        pick(add, R.id.tv_add_address_province);
        expect(add, "请先选择城市");
        pick(add, R.id.tv_add_address_city);
        expect(add, "请选择区县");
        pick(add, R.id.tv_add_address_area);
        expect(add, "请输入详细地址");
        type(add, R.id.et_select_shipping_address, "长安街2号");
        expect(add, "请输入邮政编码");
        assertFalse(add.isFinishing());
        // A new province clears the city and area chosen before.
        pick(add, R.id.tv_add_address_province);
        type(add, R.id.et_add_address_postal, "100010");
        expect(add, "请先选择城市");
    }

    @Test
    public void editAndDeleteAddresses() {
        Store.User user = loginWith(120);
        address(user, "王五", 1);
        address(user, "孙八", 0);
        OrderEditActivity order = order();
        waitForText(order, "王五");
        SelectShippingAddressActivity select = open(order, R.id.tv_order_edit_select_address);

        tap(row(select, R.id.lv_select_shipping_list, "孙八").findViewById(R.id.btn_select_shipping_address_edit));
        EditAddressActivity edit = opened((EditAddressActivity) launch(nextStarted(select)));
        type(edit, R.id.et_edit_shipping_address, "长安街9号");
        click(edit, R.id.btn_edit_address_finish);
        waitUntil(edit::isFinishing);
        waitForText(select, "东城区长安街9号");

        // Deleting the default one passes the default on; the order screen shows it.
        tap(row(select, R.id.lv_select_shipping_list, "王五").findViewById(R.id.btn_select_shipping_address_edit));
        EditAddressActivity stale = opened((EditAddressActivity) launch(nextStarted(select)));
        tap(row(select, R.id.lv_select_shipping_list, "王五").findViewById(R.id.btn_select_shipping_address_delete));
        waitUntil(() -> !shows(select, "王五"));
        waitForText(order, "孙八");

        // An edit of the deleted address fails (404) and stays open.
        click(stale, R.id.btn_edit_address_finish);
        waitForText(stale, "资料更新失败");
        assertFalse(stale.isFinishing());
    }
}
