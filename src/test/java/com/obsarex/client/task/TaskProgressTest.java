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
import static com.obsarex.client.task.TaskTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;
import backend.TaskProgressRoutes;
import backend.TaskRoutes;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.personcenter.UserInfoActivity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.util.PreferenceUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A won bid's plan and contract (bidding tile), then the running task to its evaluation (running tile). */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        login();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static Activity fromHome(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tile);
        return launch(nextStarted(main));
    }

    /** The visible view with the id (tabs of hidden fragments share ids). */
    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE || root.getId() == id) {
            return root.getVisibility() == View.VISIBLE ? root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View root, int id) {
        click(shown(root, id));
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static View row(Activity activity, int listId, String title) {
        ListView list = ((PullToRefreshListView) shown(activity.getWindow().getDecorView(), listId)).getRefreshableView();
        // Drawn while listed: a reload that runs after the wait may empty the list.
        View[] row = new View[1];
        waitUntil(() -> titles(list).contains(title) && (row[0] = list.getAdapter().getView(titles(list).indexOf(title), null, list)) != null);
        return row[0];
    }

    private static List<String> titles(ListView list) {
        return rows(list, r -> ((IndexTasksEntity.DataEntity) r).getTask().getTitle());
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void positive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void fill(int moneyId, String money, int contentId, String content) {
        dialogText(moneyId);
        ((TextView) dialog().findViewById(moneyId)).setText(money);
        ((TextView) dialog().findViewById(contentId)).setText(content);
        positive();
    }

    /** Taps entry `index` of the menu that the action button pops up. */
    private static void menu(Activity activity, int index) {
        click(activity, R.id.imgBtn_header_action);
        ((LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(index).performClick();
        idle();
    }

    /** Uploads a PDF picked in Download on the attachment screen the button opens. */
    private static void upload(Activity from, int button) throws Exception {
        click(from, button);
        Activity upload = launch(nextStarted(from));
        click(upload, R.id.btn_upload_mission_attachment_select);
        pickDocument("doc.pdf", new byte[]{'%', 'P', 'D', 'F'});
        click(upload, R.id.btn_upload_mission_attachment_submit);
        waitUntil(upload::isFinishing);
    }

    private static void shows(Activity activity, String text) {
        waitUntil(() -> visibleTexts(activity).contains(text));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitStatus(JSONObject bid, String key) {
        waitUntil(() -> key.equals(bid.getJSONObject("status").getString("key")));
    }

    private JSONObject bidAt(String title, String status) {
        JSONObject bid = TaskRoutes.recommend(store, 1, TaskRoutes.publishTask(store, title, "5000.00", "200.00").getIntValue("id"))
                .fluentPut("bond", "200.00").fluentPut("contractId", "HT-" + title);
        TaskRoutes.setStatus(bid, status);
        return bid;
    }

    private JSONObject plan(JSONObject bid, int days, String content) {
        int id = store.nextId("schedule");
        long date = LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JSONObject plan = new JSONObject().fluentPut("id", id).fluentPut("bidsId", bid.get("id")).fluentPut("userId", 1)
                .fluentPut("taskId", bid.get("taskId")).fluentPut("planContent", content).fluentPut("planDate", date);
        store.table("taskSchedules").put(id, plan);
        return plan;
    }

    private Set<String> plans(JSONObject bid) {
        synchronized (store.table("taskSchedules")) {   // read while the backend writes
            return store.table("taskSchedules").values().stream().filter(p -> p.getIntValue("bidsId") == bid.getIntValue("id"))
                    .map(p -> p.getString("planContent")).collect(Collectors.toSet());
        }
    }

    /** Adds a plan item for today; with a file, the date is first found missing. */
    private static Activity addPlan(Activity from, String content, boolean file) throws Exception {
        menu(from, 0);
        Activity add = launch(nextStarted(from));
        if (file) {
            click(add, R.id.btn_add_plan_submit);
            shows(add, add.getString(R.string.text_tasks_select_execution_plan_time));
            upload(add, R.id.tv_add_plan_upload_enclosure);
        }
        click(add, R.id.tv_add_plan_select_time);
        positive();
        type(add, R.id.tv_add_plan_execute_plan_content, content);
        click(add, R.id.btn_add_plan_submit);
        return add;
    }

    @Test
    public void planOfAWonBidIsMadeLocallyThenSubmitted() throws Exception {
        JSONObject bid = bidAt("方案任务", "winning");
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_three);
        tap(row(bidding, R.id.ptlv_no_submit_plan_list, "方案任务"), R.id.tv_tasks_bidding_tasks_submit_plan);
        Activity submit = launch(nextStarted(bidding));
        addPlan(submit, "需求分析", true);
        addPlan(submit, "编码实现", false);
        addPlan(submit, "多余的一项", false);
        tap(item(submit, R.id.rv_submit_plan_list, 2), R.id.btn_submit_plan_delete);
        tap(item(submit, R.id.rv_submit_plan_list, 0), R.id.btn_submit_plan_edit);
        Activity edit = launch(nextStarted(submit));
        // Editing keeps the item's file.
        type(edit, R.id.tv_edit_task_execute_plan_content, "需求与设计");
        click(edit, R.id.btn_edit_task_submit);
        menu(submit, 1);
        waitStatus(bid, "uploadPlan");
        assertEquals(Set.of("需求与设计", "编码实现"), plans(bid));
        assertTrue(store.table("taskSchedules").values().stream().anyMatch(p -> "需求与设计".equals(p.getString("planContent"))
                && p.getString("planAnnex").endsWith(".pdf")));

        click(bidding, R.id.rbtn_two_tag_two);
        tap(row(bidding, R.id.ptlv_submited_plan_list, "方案任务"), R.id.tv_tasks_bidding_tasks_look_plan);
        Activity look = launch(nextStarted(bidding));
        shows(look, look.getString(R.string.text_tasks_plan_execution, "编码实现"));
    }

    @Test
    public void submittedPlanIsAdjustedForTheEmployersReason() throws Exception {
        JSONObject bid = bidAt("调整任务", "uploadPlan");
        plan(bid, 1, "第一阶段");
        plan(bid, 5, "第二阶段");
        TaskProgressRoutes.askPlanAdjustment(store, bid.getIntValue("id"), "工期太长");
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        click(bidding, R.id.rBtn_header_choose_three);
        tap(bidding, R.id.rbtn_two_tag_two);
        tap(row(bidding, R.id.ptlv_submited_plan_list, "调整任务"), R.id.tv_tasks_bidding_tasks_look_reason);
        assertEquals("工期太长", dialogText(android.R.id.message));
        positive();

        tap(row(bidding, R.id.ptlv_submited_plan_list, "调整任务"), R.id.tv_tasks_bidding_tasks_adjust_plan);
        Activity adjust = launch(nextStarted(bidding));
        // Latest first: the later stage is dropped, the earlier one rewritten, one added.
        tap(item(adjust, R.id.rv_adjust_plan_list, 0), R.id.btn_submit_plan_delete);
        RecyclerView list = adjust.findViewById(R.id.rv_adjust_plan_list);
        waitUntil(() -> plans(bid).equals(Set.of("第一阶段")) && list.getAdapter().getItemCount() == 1);
        tap(item(adjust, R.id.rv_adjust_plan_list, 0), R.id.btn_submit_plan_edit);
        Activity edit = launch(nextStarted(adjust));
        type(edit, R.id.tv_edit_task_execute_plan_content, "第一阶段（缩短）");
        click(edit, R.id.btn_edit_task_submit);
        waitUntil(edit::isFinishing);
        Activity add = addPlan(adjust, "新增阶段", false);
        waitUntil(add::isFinishing);
        assertEquals(Set.of("第一阶段（缩短）", "新增阶段"), plans(bid));
        menu(adjust, 1);
        waitStatus(bid, "uploadPlan");
    }

    @Test
    public void contractIsSignedOnceTheProfileHasAnIdNumberThenViewed() throws Exception {
        JSONObject bid = bidAt("合同任务", "uploadPlan");
        TaskProgressRoutes.approvePlan(store, bid.getIntValue("id"));
        Activity bidding = fromHome(R.id.btn_home_bidding_mission);
        waitUntil(() -> !PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "id", "").isEmpty());
        click(bidding, R.id.rBtn_header_choose_four);
        tap(row(bidding, R.id.ptlv_sign_contract_task_list, "合同任务"), R.id.tv_tasks_bidding_tasks_sign_contract);
        dialogText(android.R.id.message);
        positive();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(bidding).getComponent().getClassName());

        store.userById(1).profile.put("voucherNumber", "440305199205180011");
        try {
            tap(row(bidding, R.id.ptlv_sign_contract_task_list, "合同任务"), R.id.tv_tasks_bidding_tasks_sign_contract);
            Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = nextStarted(bidding)) != null);
            WebView page = launch(started[0]).findViewById(R.id.wv_oline_sign_contract_info);
            waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
            // The signing service's page: its link signs and returns to the app's result address.
            String html = get(shadowOf(page).getLastLoadedUrl());
            assertTrue(get(html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1")).contains("签署成功"));
            waitStatus(bid, "signContract");
        } finally {
            store.userById(1).profile.remove("voucherNumber");
        }

        TaskProgressRoutes.signContract(store, bid.getIntValue("id"));
        Activity running = fromHome(R.id.btn_home_doing_mission);
        tap(row(running, R.id.ptlv_running_task_list, "合同任务"), R.id.tv_tasks_running_check_contract);
        WebView view = launch(nextStarted(running)).findViewById(R.id.wv_look_contract_task_info);
        assertTrue(get(shadowOf(view).getLastLoadedUrl()).contains(bid.getString("contractId")));
    }

    @Test
    public void progressIsReportedWithAFileThenAcceptanceAskedFor() throws Exception {
        JSONObject bid = bidAt("执行任务", "tasking");
        JSONObject first = plan(bid, 0, "搭建框架");
        plan(bid, 3, "完成功能");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        View row = row(running, R.id.ptlv_running_task_list, "执行任务");
        tap(row, R.id.tv_tasks_running_progress_reporting);
        Activity reports = launch(nextStarted(running));
        tap(item(reports, R.id.rv_progress_reporing_list, 0), R.id.btn_progress_reporting);
        Activity report = launch(nextStarted(reports));
        type(report, R.id.et_add_progress_report_content, "框架已搭好");
        type(report, R.id.et_add_progress_report_schedule, "120");
        click(report, R.id.tv_add_progress_report_submit);
        shows(report, "完成进度应为0到100之间的整数");
        upload(report, R.id.tv_add_progress_report_upload_enclosure);
        type(report, R.id.et_add_progress_report_schedule, "60");
        click(report, R.id.tv_add_progress_report_submit);
        waitUntil(report::isFinishing);
        assertEquals(1, first.getIntValue("status")); // on its day
        assertTrue(first.getString("reportAnnex").endsWith(".pdf"));
        assertEquals(30, bid.getIntValue("schedule"));
        shows(reports, reports.getString(R.string.text_tasks_schedule, "60%"));

        tap(row, R.id.tv_tasks_running_acceptance_task);
        positive();
        // The answer reloads the list: the task now waits for acceptance.
        ListView tasks = ((PullToRefreshListView) shown(running.getWindow().getDecorView(), R.id.ptlv_running_task_list)).getRefreshableView();
        waitUntil(() -> rows(tasks, r -> ((IndexTasksEntity.DataEntity) r).getTask().getTitle() + " "
                + ((IndexTasksEntity.DataEntity) r).getStatus().getKey()).contains("执行任务 taskingAcceptance"));
        assertEquals("taskingAcceptance", bid.getJSONObject("status").getString("key"));
        // The row was drawn before: asking again is refused.
        tap(row, R.id.tv_tasks_running_acceptance_task);
        positive();
        shows(running, "当前状态不能申请验收");
    }

    @Test
    public void failedAcceptanceShowsItsReasonIsAskedAgainAndPasses() {
        JSONObject bid = bidAt("验收任务", "taskingAcceptance");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_two);
        row(running, R.id.ptlv_wait_for_acceptance_list, "验收任务");
        TaskProgressRoutes.checkAcceptance(store, bid.getIntValue("id"), "界面与设计稿不符");
        tap(running, R.id.rbtn_three_tag_two);
        View failed = row(running, R.id.ptlv_acceptance_no_pass_list, "验收任务");
        tap(failed, R.id.tv_tasks_acceptance_no_pass_check_the_reason);
        assertEquals("界面与设计稿不符", dialogText(android.R.id.message));
        positive();
        tap(failed, R.id.tv_tasks_acceptance_no_pass_again);
        assertEquals("界面与设计稿不符", dialogText(R.id.tv_request_of_payment_apply_for_content));
        positive();
        waitStatus(bid, "taskingAcceptance");

        TaskProgressRoutes.checkAcceptance(store, bid.getIntValue("id"), null);
        tap(running, R.id.rbtn_three_tag_three);
        row(running, R.id.ptlv_acceptance_pass_list, "验收任务");
    }

    @Test
    public void paymentRequestNeedsAmountAndContentAndIsMadeAgainWhenRefused() {
        JSONObject bid = bidAt("请款任务", "taskFinish");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_two);
        tap(running, R.id.rbtn_three_tag_three);
        View row = row(running, R.id.ptlv_acceptance_pass_list, "请款任务");
        String[][] tries = {{"", "第一期", "请输入请款金额"}, {"6000", "第一期", "请款金额不能超过任务酬金"},
                {"3000", " ", "请填写请款说明"}, {"3000", "第一期", "资料更新成功"}};
        for (String[] attempt : tries) {
            tap(row, R.id.tv_tasks_acceptance_pass_request_of_payment);
            fill(R.id.et_request_of_payment_pay_money, attempt[0], R.id.et_request_of_payment_apply_for_content, attempt[1]);
            shows(running, attempt[2]);
        }
        assertEquals("3000.00", bid.getJSONObject("billingInformationVo").getString("amount"));

        click(running, R.id.rBtn_header_choose_five_button_three);
        tap(row(running, R.id.ptlv_requesting_of_payment_list, "请款任务"), R.id.tv_running_tasks_request_of_payment_info);
        assertEquals("3000.00元", dialogText(R.id.tv_request_of_payment_info_info));
        dialog().dismiss();

        TaskProgressRoutes.answerPayment(store, bid.getIntValue("id"), null, "请附上验收报告");
        tap(running, R.id.rbtn_two_tag_two);
        View refused = row(running, R.id.ptlv_no_pass_requesting_of_payment_list, "请款任务");
        tap(refused, R.id.tv_tasks_request_of_payment_no_pass_check_the_reason);
        assertEquals("请附上验收报告", dialogText(android.R.id.message));
        positive();
        tap(refused, R.id.tv_tasks_request_of_payment_no_pass_again);
        fill(R.id.et_request_of_payment_again_pay_money, "2500", R.id.et_request_of_payment_again_apply_for_content, "附报告");
        waitStatus(bid, "payment");
        assertEquals("2500.00", bid.getJSONObject("billingInformationVo").getString("amount"));
    }

    @Test
    public void paymentRequestedAfterAPullUpReloadsThePassedListFromItsFirstPage() {
        for (int i = 1; i <= 12; i++) {
            bidAt("已验收" + i, "taskFinish");
        }
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_two);
        tap(running, R.id.rbtn_three_tag_three);
        View row = row(running, R.id.ptlv_acceptance_pass_list, "已验收12");
        PullToRefreshListView pull = (PullToRefreshListView) shown(running.getWindow().getDecorView(), R.id.ptlv_acceptance_pass_list);
        ListView list = pull.getRefreshableView();
        assertTrue(pull.pullFromEnd());
        waitUntil(() -> titles(list).contains("已验收1"));
        tap(row, R.id.tv_tasks_acceptance_pass_request_of_payment);
        fill(R.id.et_request_of_payment_pay_money, "3000", R.id.et_request_of_payment_apply_for_content, "第一期");
        // The billed task leaves the list, and no row comes twice.
        waitUntil(() -> !titles(list).contains("已验收12"));
        assertEquals(new HashSet<>(titles(list)).size(), titles(list).size());
    }

    @Test
    public void settlementIsDisputedWithAReasonThenAgreed() {
        JSONObject bid = bidAt("结算任务", "payment");
        bid.put("billingInformationVo", new JSONObject().fluentPut("id", store.nextId("bill"))
                .fluentPut("bidsId", bid.get("id")).fluentPut("amount", "5000.00"));
        TaskProgressRoutes.answerPayment(store, bid.getIntValue("id"), "4500.00", "扣除延期费用");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_four);
        tap(row(running, R.id.ptlv_wait_for_sure_list, "结算任务"), R.id.tv_tasks_make_sure_the_payment_confirm);
        Activity check = launch(nextStarted(running));
        shows(check, "实际结算：4500.00元");
        click(check, R.id.btn_acceptance_check_disagree);
        shows(check, "请填写不同意的原因");
        type(check, R.id.et_acceptance_check_disagree_reason, "延期因需求变更");
        click(check, R.id.btn_acceptance_check_disagree);
        waitStatus(bid, "noPassSettlement");

        tap(running, R.id.rbtn_three_tag_three);
        View disputed = row(running, R.id.ptlv_disagree_pay_ment_list, "结算任务");
        tap(disputed, R.id.tv_tasks_make_sure_the_payment_disagree_check_the_reason);
        assertEquals("延期因需求变更", dialogText(android.R.id.message));
        positive();
        tap(disputed, R.id.tv_tasks_make_sure_the_payment_disagree_again);
        Activity again = launch(nextStarted(running));
        shows(again, "实际结算：4500.00元");
        click(again, R.id.btn_acceptance_check_agree);
        waitStatus(bid, "passSettlement");
        tap(running, R.id.rbtn_three_tag_two);
        row(running, R.id.ptlv_agree_pay_ment_list, "结算任务");
    }

    @Test
    public void paidTaskIsUrgedThenEvaluatedAndFinishedOrLeftUnfinished() {
        JSONObject bid = bidAt("评价任务", "pay");
        JSONObject stopped = bidAt("中止任务", "tasking");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_five);
        tap(row(running, R.id.ptlv_to_evaluate_list, "评价任务"), R.id.tv_tasks_to_evaluate_urged);
        positive();
        shows(running, "已提醒对方评价");
        assertEquals(1, bid.getIntValue("urgeCount"));

        TaskProgressRoutes.evaluate(store, bid.getIntValue("id"), 4, "按时交付，质量很好", "李经理");
        TaskProgressRoutes.endUnfinished(store, stopped.getIntValue("id"));
        Activity finished = fromHome(R.id.btn_home_finished_mission);
        tap(row(finished, R.id.ptlv_finished_task_list, "评价任务"), R.id.tv_tasks_finished_see_evaluate);
        Activity evaluation = launch(nextStarted(finished));
        shows(evaluation, "按时交付，质量很好");
        assertTrue(visibleTexts(evaluation).contains("李经理"));
        click(finished, R.id.rBtn_header_choose_three_three);
        tap(row(finished, R.id.ptlv_unfinished_task_list, "中止任务"), R.id.tv_tasks_finished_platform_to_mediate);
        assertEquals(ApplicationPlatformForMediationActivity.class.getName(), nextStarted(finished).getComponent().getClassName());
    }

    @Test
    public void urgingAfterAPullUpReloadsTheFirstPageWithoutRepeatingRows() {
        for (int i = 1; i <= 11; i++) {
            bidAt("待评价" + i, "pay");
        }
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_five);
        View row = row(running, R.id.ptlv_to_evaluate_list, "待评价11");
        PullToRefreshListView pull = (PullToRefreshListView) shown(running.getWindow().getDecorView(), R.id.ptlv_to_evaluate_list);
        ListView list = pull.getRefreshableView();
        assertTrue(pull.pullFromEnd());
        waitUntil(() -> titles(list).contains("待评价1"));
        tap(row, R.id.tv_tasks_to_evaluate_urged);
        positive();
        shows(running, "已提醒对方评价");
        // The reload starts again at page one, as a pull down does: the second page's rows come once more only when pulled up.
        waitUntil(() -> !titles(list).contains("待评价1"));
        assertEquals(new HashSet<>(titles(list)).size(), titles(list).size());
    }

    @Test
    public void askingForAcceptanceAfterAPullUpReloadsTheFirstPageOnce() {
        for (int i = 0; i < 10; i++) {
            bidAt("翻页任务" + i, "tasking");
        }
        bidAt("翻页验收", "tasking");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        row(running, R.id.ptlv_running_task_list, "翻页验收");
        PullToRefreshListView pull = (PullToRefreshListView) shown(running.getWindow().getDecorView(), R.id.ptlv_running_task_list);
        ListView tasks = pull.getRefreshableView();
        waitUntil(pull::pullFromEnd);
        waitUntil(() -> tasks.getAdapter().getCount() > 10);
        int loaded = tasks.getAdapter().getCount();
        tap(row(running, R.id.ptlv_running_task_list, "翻页验收"), R.id.tv_tasks_running_acceptance_task);
        positive();
        // The reload shows the new status; the last page fetched again would be appended.
        waitUntil(() -> rows(tasks, r -> ((IndexTasksEntity.DataEntity) r).getTask().getTitle() + " "
                + ((IndexTasksEntity.DataEntity) r).getStatus().getKey()).contains("翻页验收 taskingAcceptance")
                || tasks.getAdapter().getCount() > loaded);
        List<Integer> ids = rows(tasks, r -> ((IndexTasksEntity.DataEntity) r).getTask().getId());
        assertEquals(ids.size(), Set.copyOf(ids).size());
    }

    @Test
    public void evaluationNotYetGivenEndsTheLoading() {
        bidAt("待评价任务", "pay");
        Activity finished = fromHome(R.id.btn_home_finished_mission);
        tap(row(finished, R.id.ptlv_finished_task_list, "待评价任务"), R.id.tv_tasks_finished_see_evaluate);
        Activity evaluation = launch(nextStarted(finished));
        // The backend has no evaluation yet (404): the loading goes away.
        waitUntil(() -> !visibleTexts(evaluation).contains(evaluation.getString(R.string.text_dialog_loading)));
    }
}
