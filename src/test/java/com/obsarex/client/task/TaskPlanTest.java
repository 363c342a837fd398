package com.obsarex.client.task;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.task.ProgressTestSupport.bidAt;
import static com.obsarex.client.task.ProgressTestSupport.dialog;
import static com.obsarex.client.task.ProgressTestSupport.fromHome;
import static com.obsarex.client.task.ProgressTestSupport.get;
import static com.obsarex.client.task.ProgressTestSupport.item;
import static com.obsarex.client.task.ProgressTestSupport.menu;
import static com.obsarex.client.task.ProgressTestSupport.plan;
import static com.obsarex.client.task.ProgressTestSupport.positive;
import static com.obsarex.client.task.ProgressTestSupport.row;
import static com.obsarex.client.task.ProgressTestSupport.setText;
import static com.obsarex.client.task.ProgressTestSupport.status;
import static com.obsarex.client.task.ProgressTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Store;
import backend.TaskProgressRoutes;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.UserInfoActivity;
import com.obsarex.util.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plan of a won bid (made, submitted, adjusted) and the contract, from the bidding tile. */
@RunWith(RobolectricTestRunner.class)
public class TaskPlanTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        login();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Set<String> plans(JSONObject bid) {
        return store.table("taskSchedules").values().stream().filter(p -> p.getIntValue("bidsId") == bid.getIntValue("id"))
                .map(p -> p.getString("planContent")).collect(Collectors.toSet());
    }

    /** Fills the add-plan screen (today, the content) and saves it. */
    private Activity addPlan(Activity from, String content) {
        click(from, R.id.imgBtn_header_action);
        menu(0);
        Activity add = launch(nextStarted(from));
        click(add, R.id.tv_add_plan_select_time);
        positive();
        setText(add.getWindow().getDecorView(), R.id.tv_add_plan_execute_plan_content, content);
        click(add, R.id.btn_add_plan_submit);
        return add;
    }

    @Test
    public void planOfAWonBidIsMadeLocallyThenSubmitted() throws Exception {
        JSONObject bid = bidAt("方案任务", "winning");
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_three);
        tap(row(bidding, R.id.ptlv_no_submit_plan_list, "方案任务"), R.id.tv_tasks_bidding_tasks_submit_plan);
        Intent opened = nextStarted(bidding);
        Activity submit = launch(opened);
        click(submit, R.id.imgBtn_header_action);
        menu(1);
        assertTrue(visibleTexts(submit).contains(submit.getString(R.string.text_tasks_hint_add_plan)));

        // The date is asked for before the content; the plan carries an uploaded file.
        click(submit, R.id.imgBtn_header_action);
        menu(0);
        Activity add = launch(nextStarted(submit));
        click(add, R.id.btn_add_plan_submit);
        assertTrue(visibleTexts(add).contains(add.getString(R.string.text_tasks_select_execution_plan_time)));
        click(add, R.id.tv_add_plan_upload_enclosure);
        Activity upload = launch(nextStarted(add));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "plan.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        shadowOf(upload).callOnActivityResult(234, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(List.of(file.getPath()))));
        click(upload, R.id.btn_upload_mission_attachment_submit);
        waitUntil(upload::isFinishing);
        click(add, R.id.tv_add_plan_select_time);
        positive();
        setText(add.getWindow().getDecorView(), R.id.tv_add_plan_execute_plan_content, "需求分析");
        click(add, R.id.btn_add_plan_submit);
        assertTrue(add.isFinishing());
        assertTrue(addPlan(submit, "编码实现").isFinishing());
        addPlan(submit, "多余的一项");

        tap(item(submit, R.id.rv_submit_plan_list, 2), R.id.btn_submit_plan_delete);
        // Editing keeps the uploaded file.
        tap(item(submit, R.id.rv_submit_plan_list, 0), R.id.btn_submit_plan_edit);
        Activity edit = launch(nextStarted(submit));
        setText(edit.getWindow().getDecorView(), R.id.tv_edit_task_execute_plan_content, "需求与设计");
        click(edit, R.id.btn_edit_task_submit);
        click(submit, R.id.imgBtn_header_action);
        menu(1);
        waitUntil(() -> "uploadPlan".equals(status(bid)));
        assertEquals(Set.of("需求与设计", "编码实现"), plans(bid));
        assertTrue(store.table("taskSchedules").values().stream().anyMatch(p -> "需求与设计".equals(p.getString("planContent"))
                && p.getString("planAnnex").endsWith(".pdf")));

        // A plan is submitted once.
        Activity again = launch(opened);
        addPlan(again, "重复提交");
        click(again, R.id.imgBtn_header_action);
        menu(1);
        waitUntil(() -> visibleTexts(again).contains("当前状态不能提交计划"));

        click(bidding, R.id.rbtn_two_tag_two);
        tap(row(bidding, R.id.ptlv_submited_plan_list, "方案任务"), R.id.tv_tasks_bidding_tasks_look_plan);
        Activity look = launch(nextStarted(bidding));
        waitUntil(() -> visibleTexts(look).contains(look.getString(R.string.text_tasks_plan_execution, "编码实现")));
    }

    @Test
    public void submittedPlanIsAdjustedForTheEmployersReason() {
        JSONObject bid = bidAt("调整任务", "uploadPlan");
        plan(bid, 1, "第一阶段");
        plan(bid, 5, "第二阶段");
        TaskProgressRoutes.askPlanAdjustment(store, bid.getIntValue("id"), "工期太长");
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_three);
        tap(bidding, R.id.rbtn_two_tag_two);
        tap(row(bidding, R.id.ptlv_submited_plan_list, "调整任务"), R.id.tv_tasks_bidding_tasks_look_reason);
        waitUntil(() -> dialog() != null && dialog().isShowing()
                && "工期太长".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        positive();

        tap(row(bidding, R.id.ptlv_submited_plan_list, "调整任务"), R.id.tv_tasks_bidding_tasks_adjust_plan);
        Activity adjust = launch(nextStarted(bidding));
        // Latest first: the later stage is dropped, the earlier one rewritten.
        tap(item(adjust, R.id.rv_adjust_plan_list, 0), R.id.btn_submit_plan_delete);
        RecyclerView list = adjust.findViewById(R.id.rv_adjust_plan_list);
        waitUntil(() -> plans(bid).equals(Set.of("第一阶段")) && list.getAdapter().getItemCount() == 1);
        tap(item(adjust, R.id.rv_adjust_plan_list, 0), R.id.btn_submit_plan_edit);
        Activity edit = launch(nextStarted(adjust));
        setText(edit.getWindow().getDecorView(), R.id.tv_edit_task_execute_plan_content, "第一阶段（缩短）");
        click(edit, R.id.btn_edit_task_submit);
        waitUntil(edit::isFinishing);
        Activity add = addPlan(adjust, "新增阶段");
        waitUntil(add::isFinishing);
        assertEquals(Set.of("第一阶段（缩短）", "新增阶段"), plans(bid));
        click(adjust, R.id.imgBtn_header_action);
        menu(1);
        waitUntil(() -> "uploadPlan".equals(status(bid)));
    }

    @Test
    public void contractIsSignedOnceTheProfileHasAnIdNumberThenViewed() throws Exception {
        JSONObject bid = bidAt("合同任务", "uploadPlan");
        TaskProgressRoutes.approvePlan(store, bid.getIntValue("id"));
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        waitUntil(() -> !PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "id", "").isEmpty());
        click(bidding, R.id.rBtn_header_choose_four);
        tap(row(bidding, R.id.ptlv_sign_contract_task_list, "合同任务"), R.id.tv_tasks_bidding_tasks_sign_contract);
        waitUntil(() -> dialog() != null && dialog().isShowing());
        positive();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(bidding).getComponent().getClassName());

        store.userById(1).profile.put("voucherNumber", "440305199205180011");
        try {
            tap(row(bidding, R.id.ptlv_sign_contract_task_list, "合同任务"), R.id.tv_tasks_bidding_tasks_sign_contract);
            Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = nextStarted(bidding)) != null);
            Activity sign = launch(started[0]);
            WebView page = sign.findViewById(R.id.wv_oline_sign_contract_info);
            waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
            // The signing service's page: its link signs and goes back to the app's result address.
            String html = get(shadowOf(page).getLastLoadedUrl());
            assertTrue(get(html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1")).contains("签署成功"));
            assertEquals("signContract", status(bid));
        } finally {
            store.userById(1).profile.remove("voucherNumber");
        }

        TaskProgressRoutes.signContract(store, bid.getIntValue("id"));
        Activity running = fromHome(R.id.btn_home_doing_mission);
        tap(row(running, R.id.ptlv_running_task_list, "合同任务"), R.id.tv_tasks_running_check_contract);
        Activity look = launch(nextStarted(running));
        String contract = get(shadowOf((WebView) look.findViewById(R.id.wv_look_contract_task_info)).getLastLoadedUrl());
        assertTrue(contract.contains("合同任务") && contract.contains(bid.getString("contractId")));
    }
}
