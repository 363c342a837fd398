/*
 * Binds each running-task DataEntity to a row of item_running_task_list and turns the row's
 * buttons into action callbacks. getView reuses or inflates a row with its RunningTaskHolder, then
 * bindView fills the text fields and the logo, and through showStatusActions shows the one button
 * group that matches the task's status key. Every button shown gets the row's task as its tag and
 * this adapter as its click listener. onClick then only maps the clicked view id to an ACTION_
 * code and hands context, task and code to the OnActionListener.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.IndexTasksEntity.DataEntity;
import com.obsarex.holder.RunningTaskHolder;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 进行中任务列表 adapter
 */
public class RunningTaskAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Kept by reference and read by position on every call; a null list gives zero rows, but
     * getItem and bindView index it without a null check.
     */
    private final List<DataEntity> tasks;
    /**
     * Receives every button press from onClick, together with the task stored in the button's tag
     * and one of the ACTION_ codes.
     */
    private final OnActionListener actionHandler;
    // 【任务状态】
    public static final String STATUS_TASKING = "tasking";
    /**
     * The STATUS_ keys are compared as exact, case-sensitive strings with the task's status key in
     * getStatusText and showStatusActions; any other key gets a null status text and no button
     * group.
     */
    public static final String STATUS_TASKING_ACCEPTANCE = "taskingAcceptance";
    public static final String STATUS_NO_ACCEPTANCE = "noAcceptance";
    public static final String STATUS_TASK_FINISH = "taskFinish";
    public static final String STATUS_PAYMENT = "payment";
    public static final String STATUS_NO_PASS_PAYMENT = "noPassPayment";
    public static final String STATUS_PASS_PAYMENT = "passPayment";
    public static final String STATUS_NO_PASS_SETTLEMENT = "noPassSettlement";
    public static final String STATUS_PASS_SETTLEMENT = "passSettlement";
    public static final String STATUS_PAY = "pay";
    // 【INDEX】
    // 合同显示
    public static final int ACTION_CHECK_CONTRACT = 0x001;
    // 进度汇报
    public static final int ACTION_PROGRESS_REPORT = 0x002;
    // 验收任务
    public static final int ACTION_ACCEPTANCE_TASK = 0x003;
    // 再次验收
    public static final int ACTION_AGAIN_ACCEPTANCE = 0x004;
    // 查看原因
    public static final int ACTION_CHECK_REASON = 0x005;
    // 申请付款
    public static final int ACTION_REQUEST_PAYMENT = 0x006;
    // info
    public static final int ACTION_INFO = 0x007;
    // 再次申请付款
    public static final int ACTION_AGAIN_PAYMENT = 0x008;
    // 以上不同意再次申请
    public static final int ACTION_DISAGREE_AGAIN = 0x009;
    // 确认付款
    public static final int ACTION_CONFIRM_PAYMENT = 0x00A;
    // 进度催办
    public static final int ACTION_URGE = 0x00B;
    // 计划查看
    public static final int ACTION_CHECK_PLAN = 0x00C;

    /**
     * Overwritten at the start of each bindView and passed straight to showStatusActions, so it
     * only ever holds the key of the row bound most recently.
     */
    private String currentStatus;

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it are what
     * getCount and getView see.
     */
    public RunningTaskAdapter(List<DataEntity> tasks, OnActionListener listener) {
        this.tasks = tasks;
        this.actionHandler = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in it.
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row is inflated only when no recycled view is passed in, and the
        // holder created with it is kept in the row's tag for later reuse.
        RunningTaskHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_task_list, null);
            holder = new RunningTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RunningTaskHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    /**
     * Fills one row from tasks.get(position): status text, title, price, completion date, id,
     * optional progress and payment amount, the evaluate or message marker, then the company logo
     * through Glide and the status button group. Glide shows the placeholder until the logo loads,
     * and the model is an empty string when there is no company. The task's status and its key
     * must be non-null, because the key is used in a String switch, which throws
     * NullPointerException on null. A missing completion time gives an empty date inside
     * text_mission_project_finish_time.
     */
    public void bindView(RunningTaskHolder holder, int position) {
        // 当前状态
        currentStatus = tasks.get(position).getStatus().getKey();
        // 显示项目名称
        holder.title.setText(tasks.get(position).getTask().getTitle());
        // 任务状态
        holder.status.setText(getStatusText(tasks.get(position).getStatus().getKey()));
        // 显示项目金额
        holder.money.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_money_unit)
                , tasks.get(position).getTask().getPrice()));
        // 显示项目截止时间 完成时间
        holder.finishTime.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_project_finish_time)
                , ObjectUtils.isEmptyValue(tasks.get(position).getTask().getAccomplishTime()) ? "" : DateUtils.formatDate(DateUtils.formatMillis(tasks.get(position).getTask()
                        .getAccomplishTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));
        // 显示项目ID
        holder.taskId.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_my_tasks_mission_id), tasks.get(position).getTask().getId()));
        // Progress is shown only for a present, positive schedule; for example 40 becomes "40%"
        // inside text_tasks_schedule, while 0 or a missing value hides the field.
        if (!ObjectUtils.isEmptyValue(tasks.get(position).getSchedule()) && tasks.get(position).getSchedule() > 0) {
            // 显示项目进度
            holder.paymentSchedule.setVisibility(View.VISIBLE);
            holder.paymentSchedule.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_schedule)
                    , tasks.get(position).getSchedule() + "%"));
        } else {
            // 不显示项目进度
            holder.paymentSchedule.setVisibility(View.GONE);
        }
        // The requested-amount line exists only when billing info is present; its amount fills
        // text_tasks_request_money.
        if (!ObjectUtils.isEmptyValue(tasks.get(position).getBillingInformationVo())) {
            holder.paymentMoney.setVisibility(View.VISIBLE);
            // 显示项目申请付款金额
            holder.paymentMoney.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_request_money)
                    , ObjectUtils.isEmptyValue(tasks.get(position).getBillingInformationVo()) ? Integer.valueOf(0)
                            : tasks.get(position).getBillingInformationVo().getAmount()));
        } else {
            // GONE is set explicitly because a recycled row may still have this line visible from
            // an earlier task.
            holder.paymentMoney.setVisibility(View.GONE);
        }
        // Cleared first so that a recycled row does not keep the previous task's marker when both
        // flags below are absent.
        holder.missionStatus.setText("");
        if (!ObjectUtils.isEmptyValue(tasks.get(position).getHasApprise())) {
            // 是否进行评价
            holder.missionStatus.setText(tasks.get(position).getHasApprise()
                    ? YFHRApplication.getAppContext().getString(R.string.text_tasks_urged_status_evaluate) : "");
        }
        // Runs after the evaluate check and overwrites its text whenever this flag is present;
        // with both flags true, for example, the task-message text is what shows.
        if (!ObjectUtils.isEmptyValue(tasks.get(position).getHasTaskMessage())) {
            // 是否进行任意留言
            holder.missionStatus.setText(tasks.get(position).getHasTaskMessage()
                    ? YFHRApplication.getAppContext().getString(R.string.text_tasks_urged_status_task_message) : "");
        }
        // 项目Logo
        Glide.with(YFHRApplication.getAppContext())
            .load(ObjectUtils.isEmptyValue(tasks.get(position).getCompany()) ? "" : tasks.get(position).getCompany().getLogo())
            .placeholder(R.drawable.bg_picture_empty)
            .centerCrop()
            .into(holder.logo);
        // 判断按钮组是否显示
        showStatusActions(currentStatus, holder, tasks.get(position));
    }

    /**
     * 根据status 判断状态栏显示
     */
    private String getStatusText(String status) {
        // Maps each of the ten status keys to its string resource; any other key falls through the
        // switch and returns null.
        String text = null;
        switch (status) {
            case STATUS_TASKING:
                // 任务进行中
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_running);
                break;
            case STATUS_TASKING_ACCEPTANCE:
                // 等待验收
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_wait_for_acceptance);
                break;
            case STATUS_NO_ACCEPTANCE:
                // 验收不通过
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_acceptance_no_pass);
                break;
            case STATUS_TASK_FINISH:
                // 验收通过
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_acceptance_pass);
                break;
            case STATUS_PAYMENT:
                // 请款中
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_request_of_payment_doing);
                break;
            case STATUS_NO_PASS_PAYMENT:
                // 请款未通过
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_request_of_payment_no_pass);
                break;
            case STATUS_PASS_PAYMENT:
                // 未确认
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_unconfirm);
                break;
            case STATUS_NO_PASS_SETTLEMENT:
                // 不同意以上金额
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_disagree);
                break;
            case STATUS_PASS_SETTLEMENT:
                // 同意以上金额
                text = YFHRApplication.getAppContext().getString(R.string.text_tasks_agree);
                break;
            case STATUS_PAY:
                // 待评价
                text = YFHRApplication.getAppContext().getString(R.string.text_my_tasks_tab_evaluate);
                break;
        }
        return text;
    }

    /**
     * 根据状态显示按钮组, 给actions 添加 tag
     */
    private void showStatusActions(String status, RunningTaskHolder holder, DataEntity task) {
        // All groups are hidden first so that a recycled row shows only the group for its new
        // status. For an unknown key the row ends with no buttons and no message status.
        hideAllActions(holder);
        switch (status) {
            // Each button is tagged with the task so that onClick can get the row's entity back
            // from the view. Tags and listeners are set again on every bind, so a recycled row's
            // buttons always point at the task it now shows.
            case STATUS_TASKING:
                // 任务进行中
                holder.runningLayout.setVisibility(View.VISIBLE);
                // messageStatus is made visible for every status except STATUS_PAY.
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 显示合同
                holder.runningCheckContract.setTag(task);
                // 进度汇报
                holder.runningProgressReporting.setTag(task);
                // 验收任务
                holder.runningAcceptanceTask.setTag(task);
                // 显示合同
                holder.runningCheckContract.setOnClickListener(this);
                // 进度汇报
                holder.runningProgressReporting.setOnClickListener(this);
                // 验收任务
                holder.runningAcceptanceTask.setOnClickListener(this);
                break;
            // Waiting for acceptance uses the noAcceptance layout, with only contract and plan
            // buttons.
            case STATUS_TASKING_ACCEPTANCE:
                // 当前状态:等待验收
                holder.noAcceptanceLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 显示合同
                holder.noAcceptanceCheckContract.setTag(task);
                // 显示计划
                holder.noAcceptanceCheckPlan.setTag(task);
                // 显示合同
                holder.noAcceptanceCheckContract.setOnClickListener(this);
                // 显示计划
                holder.noAcceptanceCheckPlan.setOnClickListener(this);
                break;
            // Failed acceptance adds retry and reason buttons to contract and plan.
            case STATUS_NO_ACCEPTANCE:
                // 当前状态:验收不通过
                holder.acceptanceNoPassLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 再次验收
                holder.acceptanceNoPassAgain.setTag(task);
                // 查看原因
                holder.acceptanceNoPassCheckReason.setTag(task);
                // 显示合同
                holder.acceptanceNoPassCheckContract.setTag(task);
                // 显示计划
                holder.acceptanceNoPassCheckPlan.setTag(task);
                // 再次验收
                holder.acceptanceNoPassAgain.setOnClickListener(this);
                // 查看原因
                holder.acceptanceNoPassCheckReason.setOnClickListener(this);
                // 显示合同
                holder.acceptanceNoPassCheckContract.setOnClickListener(this);
                // 显示计划
                holder.acceptanceNoPassCheckPlan.setOnClickListener(this);
                break;
            // Passed acceptance adds the payment request button.
            case STATUS_TASK_FINISH:
                // 当前状态:验收通过
                holder.acceptancePassLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 申请付款
                holder.acceptancePassRequestOfPayment.setTag(task);
                // 显示合同
                holder.acceptancePassCheckContract.setTag(task);
                // 显示计划
                holder.acceptancePassCheckPlan.setTag(task);
                // 申请付款
                holder.acceptancePassRequestOfPayment.setOnClickListener(this);
                // 显示合同
                holder.acceptancePassCheckContract.setOnClickListener(this);
                // 显示计划
                holder.acceptancePassCheckPlan.setOnClickListener(this);
                break;
            // While payment is being requested, only the info, contract and plan buttons are
            // offered.
            case STATUS_PAYMENT:
                // 当前状态:申请付款中
                holder.paymentRequestLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // info
                holder.paymentRequestInfo.setTag(task);
                // 显示合同
                holder.paymentRequestCheckContract.setTag(task);
                // 显示计划
                holder.paymentRequestCheckPlan.setTag(task);
                // info
                holder.paymentRequestInfo.setOnClickListener(this);
                // 显示合同
                holder.paymentRequestCheckContract.setOnClickListener(this);
                // 显示计划
                holder.paymentRequestCheckPlan.setOnClickListener(this);
                break;
            // A refused payment request can be submitted again, or its reason viewed.
            case STATUS_NO_PASS_PAYMENT:
                // 当前状态:请款未通过
                holder.paymentRequestNoPassLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 再次申请付款
                holder.paymentRequestNoPassAgain.setTag(task);
                // 查看原因
                holder.paymentRequestNoPassCheckReason.setTag(task);
                // 显示合同
                holder.paymentRequestNoPassCheckContract.setTag(task);
                // 显示计划
                holder.paymentRequestNoPassCheckPlan.setTag(task);
                // 再次申请付款
                holder.paymentRequestNoPassAgain.setOnClickListener(this);
                // 查看原因
                holder.paymentRequestNoPassCheckReason.setOnClickListener(this);
                // 显示合同
                holder.paymentRequestNoPassCheckContract.setOnClickListener(this);
                // 显示计划
                holder.paymentRequestNoPassCheckPlan.setOnClickListener(this);
                break;
            // Only this state wires the confirm-payment button.
            case STATUS_PASS_PAYMENT:
                // 当前状态:未确认
                holder.unconfirmedPaymentLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 确认付款
                holder.confirmedPayment.setTag(task);
                // 显示合同
                holder.unconfirmedPaymentCheckContract.setTag(task);
                // 显示计划
                holder.unconfirmedPaymentCheckPlan.setTag(task);
                // 确认付款
                holder.confirmedPayment.setOnClickListener(this);
                // 显示合同
                holder.unconfirmedPaymentCheckContract.setOnClickListener(this);
                // 显示计划
                holder.unconfirmedPaymentCheckPlan.setOnClickListener(this);
                break;
            // Disagreement with the amount offers a new application, the reason, contract and
            // plan; the order in which listeners are attached differs from the tag order, which
            // does not change behaviour.
            case STATUS_NO_PASS_SETTLEMENT:
                // 当前状态:不同意以上金额
                holder.disagreePaymentLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 再次申请
                holder.disagreePaymentAgain.setTag(task);
                // 查看原因
                holder.disagreePaymentCheckReason.setTag(task);
                // 显示合同
                holder.disagreePaymentCheckContract.setTag(task);
                // 显示计划
                holder.disagreePaymentCheckPlan.setTag(task);
                // 再次申请
                holder.disagreePaymentAgain.setOnClickListener(this);
                // 显示合同
                holder.disagreePaymentCheckContract.setOnClickListener(this);
                // 显示计划
                holder.disagreePaymentCheckPlan.setOnClickListener(this);
                // 查看原因
                holder.disagreePaymentCheckReason.setOnClickListener(this);
                break;
            // Agreement with the amount leaves only the contract and plan buttons.
            case STATUS_PASS_SETTLEMENT:
                // 当前状态:同意以上金额
                holder.agreePaymentLayout.setVisibility(View.VISIBLE);
                holder.messageStatus.setVisibility(View.VISIBLE);
                // 显示合同
                holder.agreePaymentCheckContract.setTag(task);
                // 显示计划
                holder.agreePaymentCheckPlan.setTag(task);
                // 显示合同
                holder.agreePaymentCheckContract.setOnClickListener(this);
                // 显示计划
                holder.agreePaymentCheckPlan.setOnClickListener(this);
                break;
            // Awaiting evaluation offers the urge button. messageStatus is not made visible here,
            // so it stays hidden from hideAllActions.
            case STATUS_PAY:
                // 当前状态:待评价
                holder.toEvaluateLayout.setVisibility(View.VISIBLE);
                // 进度催办
                holder.toEvaluateUrged.setTag(task);
                // 显示合同
                holder.toEvaluateCheckContract.setTag(task);
                // 显示计划
                holder.toEvaluateCheckPlan.setTag(task);
                // 进度催办
                holder.toEvaluateUrged.setOnClickListener(this);
                // 显示合同
                holder.toEvaluateCheckContract.setOnClickListener(this);
                // 显示计划
                holder.toEvaluateCheckPlan.setOnClickListener(this);
                break;
            // Unknown keys leave every group hidden.
            default:
                break;
        }
    }

    /**
     * Sets all ten button groups and the message status to GONE. Any further status layout added
     * to the holder needs a line here, or it can stay visible on recycled rows.
     */
    private void hideAllActions(RunningTaskHolder holder) {
        holder.runningLayout.setVisibility(View.GONE);
        holder.noAcceptanceLayout.setVisibility(View.GONE);
        holder.acceptanceNoPassLayout.setVisibility(View.GONE);
        holder.acceptancePassLayout.setVisibility(View.GONE);
        holder.paymentRequestLayout.setVisibility(View.GONE);
        holder.paymentRequestNoPassLayout.setVisibility(View.GONE);
        holder.unconfirmedPaymentLayout.setVisibility(View.GONE);
        holder.disagreePaymentLayout.setVisibility(View.GONE);
        holder.agreePaymentLayout.setVisibility(View.GONE);
        holder.toEvaluateLayout.setVisibility(View.GONE);
        holder.messageStatus.setVisibility(View.GONE);
    }

    /**
     * Dispatches on the clicked view id. Cases without a break fall through, so all ten contract
     * ids end at ACTION_CHECK_CONTRACT and the three reason ids end at ACTION_CHECK_REASON. The
     * object passed on is the task tag set in showStatusActions; ids that are not listed do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tasks_running_check_contract:
                // check contract
            case R.id.tv_tasks_no_acceptance_check_contract:
                // check contract
            case R.id.tv_tasks_acceptance_no_pass_check_contract:
                // check contract
            case R.id.tv_tasks_acceptance_pass_check_contract:
                // check contract
            case R.id.tv_tasks_request_of_payment_check_contract:
                // check contract
            case R.id.tv_tasks_request_of_payment_no_pass_check_contract:
                // check contract
            case R.id.tv_tasks_make_sure_the_payment_unconfirm_check_contract:
                // check contract
            case R.id.tv_tasks_make_sure_the_payment_disagree_check_contract:
                // check contract
            case R.id.tv_tasks_make_sure_the_payment_agree_check_contract:
                // check contract
            case R.id.tv_tasks_to_evaluate_check_contract:
                // check contract
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_CHECK_CONTRACT);
                // The adapter only reports the code; what each action does is decided by the
                // listener.
                break;
            case R.id.tv_tasks_running_progress_reporting:
                // progress reporting
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_PROGRESS_REPORT);
                break;
            case R.id.tv_tasks_running_acceptance_task:
                // acceptance task
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_ACCEPTANCE_TASK);
                break;
            case R.id.tv_tasks_acceptance_no_pass_again:
                // again acceptance
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_AGAIN_ACCEPTANCE);
                break;
            case R.id.tv_tasks_acceptance_no_pass_check_the_reason:
                // check the reason
            case R.id.tv_tasks_request_of_payment_no_pass_check_the_reason:
                // check the reason
            case R.id.tv_tasks_make_sure_the_payment_disagree_check_the_reason:
                // check the reason
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_CHECK_REASON);
                break;
            case R.id.tv_tasks_acceptance_pass_request_of_payment:
                // request of payment
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_REQUEST_PAYMENT);
                break;
            case R.id.tv_running_tasks_request_of_payment_info:
                // info
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_INFO);
                break;
            case R.id.tv_tasks_request_of_payment_no_pass_again:
                // again request of pay
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_AGAIN_PAYMENT);
                break;
            case R.id.tv_tasks_make_sure_the_payment_disagree_again:
                // disagree again
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_DISAGREE_AGAIN);
                break;
            case R.id.tv_tasks_make_sure_the_payment_confirm:
                // confirm payment
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_CONFIRM_PAYMENT);
                break;
            case R.id.tv_tasks_to_evaluate_urged:
                // urged
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_URGE);
                break;
            // 计划
            case R.id.tv_tasks_no_acceptance_check_plan:
            // Nine plan ids share ACTION_CHECK_PLAN; the running state has no plan button, so no
            // running id appears here.
            case R.id.tv_tasks_acceptance_no_pass_check_plan:
            case R.id.tv_tasks_acceptance_pass_check_plan:
            case R.id.tv_tasks_request_of_payment_check_plan:
            case R.id.tv_tasks_request_of_payment_no_pass_check_plan:
            case R.id.tv_tasks_make_sure_the_payment_unconfirm_check_plan:
            case R.id.tv_tasks_make_sure_the_payment_disagree_check_plan:
            case R.id.tv_tasks_make_sure_the_payment_agree_check_plan:
            case R.id.tv_tasks_to_evaluate_check_plan:
                actionHandler.onAction(v.getContext(), v.getTag(), ACTION_CHECK_PLAN);
                break;
            default:
                break;
        }
    }
}
