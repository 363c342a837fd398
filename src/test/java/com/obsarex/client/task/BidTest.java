package com.obsarex.client.task;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.pickDocument;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.task.TaskTestSupport.pick;
import static com.obsarex.client.task.TaskTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Store;
import backend.TaskRoutes;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.entity.IndexTasksEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recommended tasks, bidding, bids under evaluation and lost bids, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class BidTest {
    private Store store;
    private String money;

    @Before
    public void setUp() {
        store = backend().store();
        login();
        EventBus.getDefault().removeAllStickyEvents();
        // The bid screen offers the resumes made for tasks (purpose 3).
        JSONObject resume = JSONObject.parseObject(store.table("resumes").get(1).toJSONString());
        resume.fluentPut("id", 999).fluentPut("title", "任务简历").put("purpose", 3);
        store.table("resumes").putIfAbsent(999, resume);
        money = store.userById(1).profile.getString("money");
    }

    /** The store lives for the whole test JVM: other areas see user 1 as before. */
    @After
    public void tearDown() {
        store.table("resumes").remove(999);
        if (money == null) {
            store.userById(1).profile.remove("money");
        } else {
            store.userById(1).profile.put("money", money);
        }
    }

    /** The screen a home tile opens (the main screen starts on its home tab). */
    private Activity fromHome(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tile);
        return launch(nextStarted(main));
    }

    private int row(ListView list, String title) {
        return rows(list, r -> ((IndexTasksEntity.DataEntity) r).getTask().getTitle()).indexOf(title);
    }

    /** Waits for the row of the list (id) and clicks its button as the list's adapter shows it. */
    private ListView clickInRow(Activity activity, int id, String title, int button) {
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        // Drawn while listed: a reload that runs after the wait may empty the list.
        View[] row = new View[1];
        waitUntil(() -> row(list, title) >= 0 && (row[0] = list.getAdapter().getView(row(list, title), null, list)) != null);
        if (button != 0) {
            row[0].findViewById(button).performClick();
        }
        idle();
        return list;
    }

    private String status(JSONObject bid) {
        return bid.getJSONObject("status").getString("key");
    }

    private void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void recommendedTasksAreJoinedOrRejected() {
        JSONObject join = TaskRoutes.recommend(store, 1, TaskRoutes.publishTask(store, "推荐甲", "2000.00", "0.00").getIntValue("id"));
        JSONObject reject = TaskRoutes.recommend(store, 1, TaskRoutes.publishTask(store, "推荐乙", "3000.00", "0.00").getIntValue("id"));
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        ListView recommended = clickInRow(bidding, R.id.ptlv_recommend_task_list, "推荐乙", 0);

        recommended.performItemClick(null, row(recommended, "推荐甲"), 0);
        Activity detail = launch(nextStarted(bidding));
        waitUntil(() -> visibleTexts(detail).contains("推荐甲"));
        click(detail, R.id.btn_my_task_detail_join);
        waitUntil(detail::isFinishing);
        assertEquals("waitBid", status(join));
        // The detail's refresh event reloads the list without the joined task.
        waitUntil(() -> row(recommended, "推荐甲") < 0 && row(recommended, "推荐乙") >= 0);

        recommended.performItemClick(null, row(recommended, "推荐乙"), 0);
        Intent opened = nextStarted(bidding);
        Activity first = launch(opened);
        Activity second = launch(opened);
        waitUntil(() -> visibleTexts(first).contains("推荐乙") && visibleTexts(second).contains("推荐乙"));
        click(first, R.id.btn_my_task_detail_reject);
        waitUntil(first::isFinishing);
        assertEquals("reject", status(reject));
        waitUntil(() -> row(recommended, "推荐乙") < 0);
        // A second answer to the same recommendation is refused with the server's reason.
        click(second, R.id.btn_my_task_detail_join);
        waitUntil(() -> visibleTexts(second).contains("该任务不在推荐列表中"));
        assertFalse(second.isFinishing());
        assertEquals("reject", status(reject));
    }

    private Activity openBid(String title) {
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_two);
        clickInRow(bidding, R.id.ptlv_unbid_task_list, title, R.id.tv_tasks_bidding_tasks_bid);
        Activity bid = launch(nextStarted(bidding));
        waitUntil(() -> visibleTexts(bid).contains(title));
        return bid;
    }

    private JSONObject joined(String title, String price, String bond) {
        JSONObject bid = TaskRoutes.recommend(store, 1, TaskRoutes.publishTask(store, title, price, bond).getIntValue("id"));
        TaskRoutes.setStatus(bid, "waitBid");
        return bid;
    }

    @Test
    public void bidWithResumeAndFileTakesTheBond() throws Exception {
        JSONObject joined = joined("投标任务", "6000.00", "300.00");
        store.userById(1).profile.put("money", "1000.00");
        Activity bid = openBid("投标任务");
        assertTrue(visibleTexts(bid).contains("￥300.00"));

        click(bid, R.id.btn_bid_complaint);
        assertTrue("no resume picked is refused", visibleTexts(bid).contains("请选择简历"));

        click(bid, R.id.btn_bid_down);
        Activity upload = launch(nextStarted(bid));
        click(upload, R.id.btn_upload_mission_attachment_submit);
        assertTrue(visibleTexts(upload).contains("请选择要上传的文件"));
        click(upload, R.id.btn_upload_mission_attachment_select);
        pickDocument("bid-plan.pdf", new byte[]{'%', 'P', 'D', 'F', (byte) 0xE2, 0, 1});
        click(upload, R.id.btn_upload_mission_attachment_submit);
        waitUntil(upload::isFinishing);
        assertTrue(visibleTexts(bid).contains("bid-plan.pdf"));

        click(bid, R.id.btn_bid_select_resume);
        waitUntil(() -> pick(0));
        click(bid, R.id.btn_bid_complaint);
        positive();
        waitUntil(bid::isFinishing);

        assertEquals("alreadybid", status(joined));
        assertEquals("700.00", store.userById(1).profile.getString("money"));
        assertEquals(store.table("resumes").get(joined.getIntValue("resumeId")).getString("title"), joined.getString("resumeTitle"));
        assertEquals(7, ((byte[]) store.table("files").get(Integer.parseInt(joined.getString("fileUrl").split("/")[5])).get("data")).length);
    }

    @Test
    public void bondOverTheBalanceLeadsToRecharge() {
        JSONObject joined = joined("保证金任务", "9000.00", "500.00");
        store.userById(1).profile.put("money", "100.00");
        Activity bid = openBid("保证金任务");
        click(bid, R.id.btn_bid_select_resume);
        waitUntil(() -> pick(0));
        click(bid, R.id.btn_bid_complaint);
        positive();
        assertEquals(PayActivity.class.getName(), nextStarted(bid).getComponent().getClassName());

        // The balance is checked again when the bid is sent.
        store.userById(1).profile.put("money", "600.00");
        Activity again = openBid("保证金任务");
        click(again, R.id.btn_bid_select_resume);
        waitUntil(() -> pick(0));
        store.userById(1).profile.put("money", "100.00");
        click(again, R.id.btn_bid_complaint);
        positive();
        waitUntil(() -> visibleTexts(again).contains("账户余额不足以缴纳保证金，请先充值"));
        assertEquals("waitBid", status(joined));
        assertEquals("100.00", store.userById(1).profile.getString("money"));
    }

    private JSONObject submitted(int userId, int taskId) {
        JSONObject bid = TaskRoutes.recommend(store, userId, taskId).fluentPut("bond", "200.00").fluentPut("resumeId", 1)
                .fluentPut("resumeTitle", "张明的简历").fluentPut("tenderDate", "2020-01-02 10:00:00");
        TaskRoutes.setStatus(bid, "alreadybid");
        return bid;
    }

    @Test
    public void bidUnderEvaluationShowsItsDocumentAndALostBidListsWithIt() {
        int task = TaskRoutes.publishTask(store, "评标任务", "5000.00", "200.00").getIntValue("id");
        JSONObject mine = submitted(1, task);
        JSONObject other = submitted(2, task);
        store.userById(1).profile.put("money", "0.00");

        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_two);
        click(bidding, R.id.rbtn_two_tag_two);
        clickInRow(bidding, R.id.ptlv_evaluation_of_bid_list, "评标任务", R.id.tv_tasks_bidding_tasks_look_bid_document);
        Activity document = launch(nextStarted(bidding));
        waitUntil(() -> visibleTexts(document).contains("评标任务"));
        assertTrue(visibleTexts(document).containsAll(List.of("￥5000.00", "投标时间：2020-01-02 10:00:00", "投标简历：张明的简历")));

        // The employer awards the other bid: mine is lost and its bond comes back.
        TaskRoutes.awardBid(store, other.getIntValue("id"));
        assertEquals("winning", status(other));
        assertEquals("notwinning", status(mine));
        assertEquals("200.00", store.userById(1).profile.getString("money"));

        Activity finished = fromHome(R.id.btn_home_finished_mission);
        click(finished, R.id.rBtn_header_choose_three_two);
        clickInRow(finished, R.id.ptlv_lose_bid_task_list, "评标任务", R.id.tv_tasks_finished_look_bid_document);
        Intent look = nextStarted(finished);
        assertEquals(LookBidDocumentActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(mine.getIntValue("id"), look.getExtras().getInt("id"));
    }

    @Test
    public void uploadOfAFileGoneBeforeSubmitFails() throws Exception {
        joined("附件任务", "3000.00", "0.00");
        Activity bid = openBid("附件任务");
        click(bid, R.id.btn_bid_down);
        Activity upload = launch(nextStarted(bid));
        click(upload, R.id.btn_upload_mission_attachment_select);
        assertTrue(pickDocument("gone-plan.pdf", new byte[]{'%', 'P', 'D', 'F'}).delete());
        click(upload, R.id.btn_upload_mission_attachment_submit);
        assertTrue(visibleTexts(upload).contains("上传失败"));
        assertFalse(upload.isFinishing());
    }
}
