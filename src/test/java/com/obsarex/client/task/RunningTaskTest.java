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
import static com.obsarex.client.task.ProgressTestSupport.item;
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
import android.view.View;
import android.widget.TextView;

import backend.Store;
import backend.TaskProgressRoutes;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A running task from the running tile: progress, acceptance, payment, settlement, evaluation. */
@RunWith(RobolectricTestRunner.class)
public class RunningTaskTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        login();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private int id(JSONObject bid) {
        return bid.getIntValue("id");
    }

    private String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Fills the shown dialog's fields and confirms it. */
    private void fill(int moneyId, String money, int contentId, String content) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(moneyId) != null);
        setText(dialog().getWindow().getDecorView(), moneyId, money);
        setText(dialog().getWindow().getDecorView(), contentId, content);
        positive();
    }

    private void shows(Activity activity, String text) {
        waitUntil(() -> visibleTexts(activity).contains(text));
    }

    @Test
    public void progressIsReportedWithAFileThenAcceptanceAskedFor() throws Exception {
        JSONObject bid = bidAt("执行任务", "tasking");
        JSONObject first = plan(bid, 0, "搭建框架");
        plan(bid, 3, "完成功能");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        tap(row(running, R.id.ptlv_running_task_list, "执行任务"), R.id.tv_tasks_running_progress_reporting);
        Activity reports = launch(nextStarted(running));
        tap(item(reports, R.id.rv_progress_reporing_list, 0), R.id.btn_progress_reporting);
        Activity report = launch(nextStarted(reports));
        View form = report.getWindow().getDecorView();
        setText(form, R.id.et_add_progress_report_content, "框架已搭好");
        setText(form, R.id.et_add_progress_report_schedule, "120");
        click(report, R.id.tv_add_progress_report_submit);
        shows(report, "完成进度应为0到100之间的整数");

        click(report, R.id.tv_add_progress_report_upload_enclosure);
        Activity upload = launch(nextStarted(report));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        shadowOf(upload).callOnActivityResult(234, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(List.of(file.getPath()))));
        click(upload, R.id.btn_upload_mission_attachment_submit);
        waitUntil(upload::isFinishing);
        setText(form, R.id.et_add_progress_report_schedule, "60");
        click(report, R.id.tv_add_progress_report_submit);
        waitUntil(report::isFinishing);
        assertEquals(60, first.getIntValue("reportProgress"));
        assertEquals(1, first.getIntValue("status"));
        assertTrue(first.getString("reportAnnex").endsWith(".pdf"));
        assertEquals(30, bid.getIntValue("schedule"));
        shows(reports, reports.getString(R.string.text_tasks_schedule, "60%"));

        View row = row(running, R.id.ptlv_running_task_list, "执行任务");
        tap(row, R.id.tv_tasks_running_acceptance_task);
        positive();
        waitUntil(() -> "taskingAcceptance".equals(status(bid)));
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

        TaskProgressRoutes.checkAcceptance(store, id(bid), "界面与设计稿不符");
        tap(running, R.id.rbtn_three_tag_two);
        View failed = row(running, R.id.ptlv_acceptance_no_pass_list, "验收任务");
        tap(failed, R.id.tv_tasks_acceptance_no_pass_check_the_reason);
        assertEquals("界面与设计稿不符", dialogText(android.R.id.message));
        positive();
        tap(failed, R.id.tv_tasks_acceptance_no_pass_again);
        assertEquals("界面与设计稿不符", dialogText(R.id.tv_request_of_payment_apply_for_content));
        positive();
        waitUntil(() -> "taskingAcceptance".equals(status(bid)));

        TaskProgressRoutes.checkAcceptance(store, id(bid), null);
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
        String[][] tries = {{"", "第一期"}, {"6000", "第一期"}, {"3000", " "}, {"3000", "第一期"}};
        String[] refusals = {"请输入请款金额", "请款金额不能超过任务酬金", "请填写请款说明"};
        for (int i = 0; i < tries.length; i++) {
            tap(row, R.id.tv_tasks_acceptance_pass_request_of_payment);
            fill(R.id.et_request_of_payment_pay_money, tries[i][0], R.id.et_request_of_payment_apply_for_content, tries[i][1]);
            if (i < refusals.length) {
                shows(running, refusals[i]);
            }
        }
        waitUntil(() -> "payment".equals(status(bid)));
        assertEquals("3000.00", bid.getJSONObject("billingInformationVo").getString("amount"));

        click(running, R.id.rBtn_header_choose_five_button_three);
        tap(row(running, R.id.ptlv_requesting_of_payment_list, "请款任务"), R.id.tv_running_tasks_request_of_payment_info);
        waitUntil(() -> dialog().findViewById(R.id.tv_request_of_payment_info_content) != null);
        assertEquals("第一期", dialogText(R.id.tv_request_of_payment_info_content));
        assertEquals("3000.00元", dialogText(R.id.tv_request_of_payment_info_info));
        dialog().dismiss();

        TaskProgressRoutes.answerPayment(store, id(bid), null, "请附上验收报告");
        tap(running, R.id.rbtn_two_tag_two);
        View refused = row(running, R.id.ptlv_no_pass_requesting_of_payment_list, "请款任务");
        tap(refused, R.id.tv_tasks_request_of_payment_no_pass_check_the_reason);
        waitUntil(() -> "请附上验收报告".equals(dialogText(android.R.id.message)));
        positive();
        tap(refused, R.id.tv_tasks_request_of_payment_no_pass_again);
        fill(R.id.et_request_of_payment_again_pay_money, "2500", R.id.et_request_of_payment_again_apply_for_content, "附验收报告");
        waitUntil(() -> "payment".equals(status(bid)));
        assertEquals("2500.00", bid.getJSONObject("billingInformationVo").getString("amount"));
    }

    @Test
    public void settlementIsDisputedWithAReasonThenAgreedAndPaid() {
        JSONObject bid = bidAt("结算任务", "payment").fluentPut("billingInformationVo", new JSONObject()
                .fluentPut("id", store.nextId("bill")).fluentPut("bidsId", 0).fluentPut("amount", "5000.00").fluentPut("content", "尾款"));
        bid.getJSONObject("billingInformationVo").put("bidsId", id(bid));
        TaskProgressRoutes.answerPayment(store, id(bid), "4500.00", "扣除延期费用");
        store.userById(1).profile.put("money", "100.00");
        Activity running = fromHome(R.id.btn_home_doing_mission);
        click(running, R.id.rBtn_header_choose_five_button_four);
        tap(row(running, R.id.ptlv_wait_for_sure_list, "结算任务"), R.id.tv_tasks_make_sure_the_payment_confirm);
        Activity check = launch(nextStarted(running));
        shows(check, "实际结算：4500.00元");
        assertTrue(visibleTexts(check).contains("结算备注：扣除延期费用"));
        click(check, R.id.btn_acceptance_check_disagree);
        shows(check, "请填写不同意的原因");
        setText(check.getWindow().getDecorView(), R.id.et_acceptance_check_disagree_reason, "延期是需求变更所致");
        click(check, R.id.btn_acceptance_check_disagree);
        waitUntil(() -> "noPassSettlement".equals(status(bid)));

        tap(running, R.id.rbtn_three_tag_three);
        View disputed = row(running, R.id.ptlv_disagree_pay_ment_list, "结算任务");
        tap(disputed, R.id.tv_tasks_make_sure_the_payment_disagree_check_the_reason);
        waitUntil(() -> "延期是需求变更所致".equals(dialogText(android.R.id.message)));
        positive();
        tap(disputed, R.id.tv_tasks_make_sure_the_payment_disagree_again);
        Activity again = launch(nextStarted(running));
        shows(again, "实际结算：4500.00元");
        click(again, R.id.btn_acceptance_check_agree);
        waitUntil(() -> "passSettlement".equals(status(bid)));
        tap(running, R.id.rbtn_three_tag_two);
        row(running, R.id.ptlv_agree_pay_ment_list, "结算任务");

        TaskProgressRoutes.pay(store, id(bid));
        assertEquals("4800.00", store.userById(1).profile.getString("money"));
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

        TaskProgressRoutes.evaluate(store, id(bid), 4, "按时交付，质量很好", "李经理");
        TaskProgressRoutes.endUnfinished(store, id(stopped));
        Activity finished = fromHome(R.id.btn_home_finished_mission);
        tap(row(finished, R.id.ptlv_finished_task_list, "评价任务"), R.id.tv_tasks_finished_see_evaluate);
        Activity evaluation = launch(nextStarted(finished));
        shows(evaluation, "按时交付，质量很好");
        assertTrue(visibleTexts(evaluation).contains("李经理"));

        click(finished, R.id.rBtn_header_choose_three_three);
        tap(row(finished, R.id.ptlv_unfinished_task_list, "中止任务"), R.id.tv_tasks_finished_platform_to_mediate);
        assertEquals(com.obsarex.client.task.ApplicationPlatformForMediationActivity.class.getName(),
                nextStarted(finished).getComponent().getClassName());
    }
}
