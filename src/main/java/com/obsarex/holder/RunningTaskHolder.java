/*
 * Caches the views of one running-task item. It holds eight header views, a payment schedule and
 * amount pair, and ten action groups. Each group is a LinearLayout together with the TextViews
 * inside it that act for one task state, such as running, acceptance passed or failed, payment
 * requested or refused, payment confirmed, and evaluation. The constructor looks up every view
 * once against root. The holder sets no visibility and no listeners, so choosing which group shows
 * for a task's state is left to the code that binds it, and it keeps no reference to root.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

public class RunningTaskHolder
{
    /**
     * The header fields are final and set once; the state-group fields below are not final, though
     * the constructor fills every one of them.
     */
    public final TextView title;
    public final TextView status;
    public final TextView messageStatus;
    public final TextView money;
    public final TextView finishTime;
    public final TextView taskId;
    public final ImageView logo;
    public final TextView missionStatus;

    // 请款
    public TextView paymentSchedule;
    public TextView paymentMoney;

    // 执行中
    public LinearLayout runningLayout;
    public TextView runningCheckContract;
    public TextView runningProgressReporting;
    public TextView runningAcceptanceTask;

    // 未验收
    public LinearLayout noAcceptanceLayout;
    public TextView noAcceptanceCheckContract;
    public TextView noAcceptanceCheckPlan;

    // 不通过
    public LinearLayout acceptanceNoPassLayout;
    /**
     * The three refusal groups (failed acceptance, refused payment request and disagreed payment)
     * share the same four actions: try again, view the reason, check the contract and check the
     * plan.
     */
    public TextView acceptanceNoPassAgain;
    public TextView acceptanceNoPassCheckReason;
    public TextView acceptanceNoPassCheckContract;
    public TextView acceptanceNoPassCheckPlan;

    // 验收通过
    public LinearLayout acceptancePassLayout;
    public TextView acceptancePassRequestOfPayment;
    public TextView acceptancePassCheckContract;
    public TextView acceptancePassCheckPlan;

    // 请款中
    public LinearLayout paymentRequestLayout;
    public TextView paymentRequestInfo;
    public TextView paymentRequestCheckContract;
    public TextView paymentRequestCheckPlan;

    // 请款不通过
    public LinearLayout paymentRequestNoPassLayout;
    public TextView paymentRequestNoPassAgain;
    public TextView paymentRequestNoPassCheckReason;
    public TextView paymentRequestNoPassCheckContract;
    public TextView paymentRequestNoPassCheckPlan;

    // 确认付款
    public LinearLayout unconfirmedPaymentLayout;
    /**
     * Despite its name, confirmedPayment belongs to the unconfirmed-payment group and is read from
     * the make_sure_the_payment_confirm id.
     */
    public TextView confirmedPayment;
    public TextView unconfirmedPaymentCheckContract;
    public TextView unconfirmedPaymentCheckPlan;

    // 付款确认（对方同意付款）
    public LinearLayout agreePaymentLayout;
    /**
     * Like the no-acceptance group, the agree group holds only check-contract and check-plan, with
     * no state-specific action.
     */
    public TextView agreePaymentCheckContract;
    public TextView agreePaymentCheckPlan;

    // 付款确认（对方不同意付款）
    public LinearLayout disagreePaymentLayout;
    public TextView disagreePaymentAgain;
    public TextView disagreePaymentCheckReason;
    public TextView disagreePaymentCheckContract;
    public TextView disagreePaymentCheckPlan;

    // 去评价
    public LinearLayout toEvaluateLayout;
    /**
     * toEvaluateUrged is the only action in the evaluation group besides the contract and plan
     * entries.
     */
    public TextView toEvaluateUrged;
    public TextView toEvaluateCheckContract;
    public TextView toEvaluateCheckPlan;

    /**
     * Each lookup depends on root being the inflated running-task item; an id missing from that
     * layout leaves its field null, and a view of another type fails its cast with
     * ClassCastException.
     */
    public RunningTaskHolder(View root)
    {
        title = (TextView)root.findViewById(R.id.tv_running_task_title);
        status = (TextView)root.findViewById(R.id.tv_running_tasks_status);
        messageStatus = (TextView)root.findViewById(R.id.tv_running_tasks_message_status);
        money = (TextView)root.findViewById(R.id.tv_running_tasks_money);
        finishTime = (TextView)root.findViewById(R.id.tv_running_tasks_finishTime);
        taskId = (TextView)root.findViewById(R.id.tv_running_tasks_id);
        logo = (ImageView)root.findViewById(R.id.iv_running_tasks_logo);
        missionStatus = (TextView)root.findViewById(R.id.tv_running_tasks_mission_status);

        // 请款
        paymentSchedule = (TextView)root.findViewById(R.id.tv_running_tasks_request_of_payment_schedule);
        paymentMoney = (TextView)root.findViewById(R.id.tv_running_tasks_request_of_payment_money);

        // 执行中
        runningLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_running);
        runningCheckContract = (TextView)root.findViewById(R.id.tv_tasks_running_check_contract);
        runningProgressReporting = (TextView)root.findViewById(R.id.tv_tasks_running_progress_reporting);
        runningAcceptanceTask = (TextView)root.findViewById(R.id.tv_tasks_running_acceptance_task);

        // 未验收
        noAcceptanceLayout = (LinearLayout)root.findViewById(R.id.ll_tasks_no_acceptance);
        noAcceptanceCheckContract = (TextView)root.findViewById(R.id.tv_tasks_no_acceptance_check_contract);
        noAcceptanceCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_no_acceptance_check_plan);

        // 验收不通过
        acceptanceNoPassLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_acceptance_no_pass);
        acceptanceNoPassAgain = (TextView)root.findViewById(R.id.tv_tasks_acceptance_no_pass_again);
        acceptanceNoPassCheckReason = (TextView)root.findViewById(R.id.tv_tasks_acceptance_no_pass_check_the_reason);
        acceptanceNoPassCheckContract = (TextView)root.findViewById(R.id.tv_tasks_acceptance_no_pass_check_contract);
        acceptanceNoPassCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_acceptance_no_pass_check_plan);

        // 验收通过
        acceptancePassLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_acceptance_pass);
        acceptancePassRequestOfPayment = (TextView)root.findViewById(R.id.tv_tasks_acceptance_pass_request_of_payment);
        acceptancePassCheckContract = (TextView)root.findViewById(R.id.tv_tasks_acceptance_pass_check_contract);
        acceptancePassCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_acceptance_pass_check_plan);

        // 请款中
        paymentRequestLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_request_of_payment);
        paymentRequestInfo = (TextView)root.findViewById(R.id.tv_running_tasks_request_of_payment_info);
        paymentRequestCheckContract = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_check_contract);
        paymentRequestCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_check_plan);

        // 请款不通过
        paymentRequestNoPassLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_request_of_payment_no_pass);
        paymentRequestNoPassAgain = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_no_pass_again);
        paymentRequestNoPassCheckReason = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_no_pass_check_the_reason);
        paymentRequestNoPassCheckContract = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_no_pass_check_contract);
        paymentRequestNoPassCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_request_of_payment_no_pass_check_plan);

        // 确认付款
        unconfirmedPaymentLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_make_sure_the_payment_unconfirm);
        confirmedPayment = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_confirm);
        unconfirmedPaymentCheckContract = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_unconfirm_check_contract);
        unconfirmedPaymentCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_unconfirm_check_plan);

        // 付款确认（对方同意付款）
        agreePaymentLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_make_sure_the_payment_agree);
        agreePaymentCheckContract = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_agree_check_contract);
        agreePaymentCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_agree_check_plan);

        // 付款确认（对方不同意付款）
        disagreePaymentLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_make_sure_the_payment_disagree);
        disagreePaymentAgain = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_disagree_again);
        disagreePaymentCheckReason = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_disagree_check_the_reason);
        disagreePaymentCheckContract = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_disagree_check_contract);
        disagreePaymentCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_make_sure_the_payment_disagree_check_plan);

        // 去评价
        toEvaluateLayout = (LinearLayout)root.findViewById(R.id.ll_running_tasks_to_evaluate);
        toEvaluateUrged = (TextView)root.findViewById(R.id.tv_tasks_to_evaluate_urged);
        toEvaluateCheckContract = (TextView)root.findViewById(R.id.tv_tasks_to_evaluate_check_contract);
        toEvaluateCheckPlan = (TextView)root.findViewById(R.id.tv_tasks_to_evaluate_check_plan);
    }
}
