/*
 * Holds the views of one row in a field worker's bidding task list. The constructor resolves each
 * child of the given row view once by id and stores it in a public field, so the code that binds a
 * task can set text, images and visibility directly. The fields are not final, so other code may
 * replace them after construction.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 外勤工作者的竞标任务
 */

public class BiddingTaskHolder {

    public ImageView logo;
    public TextView title;
    public TextView status;
    public TextView money;
    public TextView id;
    public TextView finishTime;
    public TextView missionStatus;
    public TextView bid;
    public TextView lookBidDocument;
    public TextView submitPlan;
    public TextView lookPlan;
    /**
     * A layout rather than a single text view, so hiding it hides everything it wraps together
     * with the adjust-plan action.
     */
    public LinearLayout adjustPlanLayout;
    public TextView adjustPlan;
    public TextView lookReason;
    public TextView signContract;

    public BiddingTaskHolder(View v) {
        // Each lookup searches only inside v; an id not in that view yields null, and a view of a
        // different widget type makes the cast throw ClassCastException.
        logo = (ImageView) v.findViewById(R.id.iv_bidding_tasks_logo);
        title = (TextView) v.findViewById(R.id.tv_bidding_task_title);
        status = (TextView) v.findViewById(R.id.tv_bidding_tasks_status);
        money = (TextView) v.findViewById(R.id.tv_bidding_tasks_money);
        id = (TextView) v.findViewById(R.id.tv_bidding_tasks_id);
        finishTime = (TextView) v.findViewById(R.id.tv_bidding_tasks_finish_time);
        missionStatus = (TextView) v.findViewById(R.id.tv_bidding_tasks_mission_status);
        bid = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_bid);
        lookBidDocument = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_look_bid_document);
        submitPlan = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_submit_plan);
        lookPlan = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_look_plan);
        adjustPlanLayout = (LinearLayout) v.findViewById(R.id.ll_bidding_tasks_adjust_plan);
        adjustPlan = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_adjust_plan);
        lookReason = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_look_reason);
        signContract = (TextView) v.findViewById(R.id.tv_tasks_bidding_tasks_sign_contract);
    }
}
