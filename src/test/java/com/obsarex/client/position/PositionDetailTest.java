package com.obsarex.client.position;

import static com.obsarex.client.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.delivery.DeliveryOfFeedbackActivity;
import com.obsarex.client.resume.ImproveResumeStepFirstActivity;
import com.obsarex.util.PreferenceUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A position's details, applying with a resume, collecting positions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PositionDetailTest extends PositionScreens {

    @Test
    public void rowOpensDetailsAndRecordsTheView() {
        Activity info = openRow(positionTab(), R.id.ptlv_fullTime_list, 0);
        waitFor(info, "深圳云帆科技有限公司");
        assertTrue(visibleTexts(info).containsAll(List.of("Java工程师", "8000-12000", "职位详情：订单系统", "五险一金")));
        waitUntil(() -> backend().store().table("positions").get(1).getIntValue("hits") > 0);
    }

    @Test
    public void positionWithoutRequirementsHidesItsInfoAndAnUnknownOneShowsNoData() {
        Activity info = openRow(positionTab(), R.id.ptlv_fullTime_list, 1);   // 保险顾问
        waitFor(info, "北京恒信金融服务有限公司");
        assertEquals(View.GONE, info.findViewById(R.id.tv_position_bottom_info).getVisibility());

        Activity unknown = position(999);
        waitFor(unknown, "暂无数据");
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_position_top_container).getVisibility());
    }

    @Test
    public void applyWithAPickedResumeOnceOnly() {
        forget("deliveries", "positionId", 2);
        Activity main = positionTab();
        Activity info = openRow(main, R.id.ptlv_fullTime_list, 2);            // Android工程师
        waitFor(info, "12000-20000");
        click(info, R.id.btn_partTime_positionInfo_send);
        pick(0);                                                              // 张明的简历
        waitFor(info, "简历投递成功");
        JSONObject delivery = mine("deliveries", "positionId", 2).get(0);
        assertEquals("delivered", delivery.getString("status"));
        assertEquals(List.of(1, 1), List.of(delivery.getIntValue("resumeId"), delivery.getIntValue("companyId")));

        click(info, R.id.btn_partTime_positionInfo_send);
        pick(0);
        waitFor(info, "您已投递过该职位");
        assertEquals(1, mine("deliveries", "positionId", 2).size());
        click(main, R.id.btn_home_delivery_feedback);
        waitFor(show(started(main, DeliveryOfFeedbackActivity.class)), "Android工程师");
    }

    @Test
    public void applyWithoutResumeOffersToCreateOne() {
        main();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", backend().store().issueToken(
                backend().store().createAccount("13700000007", "noresume", "123456")));
        Activity info = position(3);
        waitFor(info, "PHP工程师");
        click(info, R.id.btn_partTime_positionInfo_send);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂无简历，请先添加", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        started(info, ImproveResumeStepFirstActivity.class);
    }

    @Test
    public void collectUncollectAndCancelFromMyCollections() {
        forget("favorites", "positionId", 1);
        Activity main = positionTab();
        Activity info = openRow(main, R.id.ptlv_fullTime_list, 0);            // Java工程师
        waitFor(info, "深圳云帆科技有限公司");
        CheckBox collect = info.findViewById(R.id.cb_partTime_positionInfo_collection);
        // Each tap acts on the state the screen took from the last answer: wait for the store and for that answer.
        click(info, R.id.cb_partTime_positionInfo_collection);
        waitUntil(() -> mine("favorites", "positionId", 1).size() == 1 && ReflectionHelpers.<Boolean>getField(info, "collected"));
        click(info, R.id.cb_partTime_positionInfo_collection);
        waitUntil(() -> mine("favorites", "positionId", 1).isEmpty() && !ReflectionHelpers.<Boolean>getField(info, "collected"));
        assertFalse(collect.isChecked());
        click(info, R.id.cb_partTime_positionInfo_collection);
        waitUntil(() -> mine("favorites", "positionId", 1).size() == 1 && ReflectionHelpers.<Boolean>getField(info, "collected"));
        assertTrue(collect.isChecked());

        click(main, R.id.btn_menu_collection);
        Activity collections = show(started(main, MyCollectionActivity.class));
        waitFor(collections, "Java工程师");
        Activity collected = openRow(collections, R.id.ptlv_mine_collection_list, 0);
        assertTrue(collected instanceof CollectionPositionInfoActivity);
        waitFor(collected, "8000-12000");

        list(collections, R.id.ptlv_mine_collection_list).getChildAt(0)
                .findViewById(R.id.btn_mine_collection_list_cancel).performClick();
        waitFor(collections, "已取消收藏");
        assertTrue(mine("favorites", "positionId", 1).isEmpty());
        waitUntil(() -> !visibleTexts(collections).contains("Java工程师"));
    }

    @Test
    public void cancelAfterPullUpReloadsMyCollectionsFromTheFirstPage() {
        for (int positionId = 1; positionId <= 6; positionId++) {
            forget("favorites", "positionId", positionId);
            JSONObject favorite = new JSONObject(true);
            favorite.put("id", backend().store().nextId("favorite"));
            favorite.put("userId", 1);
            favorite.put("positionId", positionId);
            favorite.put("createdAt", System.currentTimeMillis());
            backend().store().table("favorites").put(favorite.getIntValue("id"), favorite);
        }
        Activity main = main();
        click(main, R.id.btn_menu_collection);
        Activity collections = show(started(main, MyCollectionActivity.class));
        ListView rows = list(collections, R.id.ptlv_mine_collection_list);
        waitUntil(() -> rows.getAdapter().getCount() == 5);
        assertTrue(((PullToRefreshListView) collections.findViewById(R.id.ptlv_mine_collection_list)).pullFromEnd());
        waitUntil(() -> rows.getAdapter().getCount() == 6);

        rows.getChildAt(0).findViewById(R.id.btn_mine_collection_list_cancel).performClick();
        waitFor(collections, "已取消收藏");
        // The reload's answer takes the message away: the five left are listed once each.
        waitUntil(() -> !visibleTexts(collections).contains("已取消收藏"));
        assertEquals(5, rows.getAdapter().getCount());
    }
}
