/*
 * Holds the views of one row in a field worker's finished-task list. The constructor resolves
 * every child by id once. The row has two action groups, each in its own LinearLayout so it can be
 * shown or hidden as one view. finishedLayout holds evaluation, contract, plan and bid-document
 * links, and unfinishedLayout holds start, mediation, contract and plan links. The fields are not
 * final and may be reassigned.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 外勤工作者已结束的任务
 */

public class FinishedTaskHolder {

    public ImageView logo;
    public TextView title;
    public TextView status;
    public TextView money;
    public TextView id;
    public TextView finishTime;
    public TextView missionStatus;
    public TextView info;
    public TextView startingState;
    public LinearLayout finishedLayout;
    public TextView seeEvaluate;
    public TextView checkContract;
    public TextView checkPlan;
    public TextView lookBidDocument;
    public LinearLayout unfinishedLayout;
    public TextView startProject;
    public TextView platformToMediate;
    /**
     * The unfinished group has its own contract and plan views, found by their own ids, separate
     * from checkContract and checkPlan in the finished group.
     */
    public TextView unfinishedCheckContract;
    public TextView unfinishedCheckPlan;

    public FinishedTaskHolder(View v) {
        // Every lookup is scoped to v; an id not in that view leaves the field null, and a widget
        // type that differs from the cast throws ClassCastException.
        logo = (ImageView) v.findViewById(R.id.iv_finished_tasks_logo);
        title = (TextView) v.findViewById(R.id.tv_finished_tasks_title);
        status = (TextView) v.findViewById(R.id.tv_finished_tasks_status);
        money = (TextView) v.findViewById(R.id.tv_finished_tasks_money);
        id = (TextView) v.findViewById(R.id.tv_finished_tasks_id);
        finishTime = (TextView) v.findViewById(R.id.tv_finished_tasks_finishTime);
        missionStatus = (TextView) v.findViewById(R.id.tv_finished_tasks_mission_status);
        info = (TextView) v.findViewById(R.id.tv_finished_tasks_info);
        startingState = (TextView) v.findViewById(R.id.tv_finished_tasks_starting_state);
        finishedLayout = (LinearLayout) v.findViewById(R.id.ll_finished_tasks_finished);
        seeEvaluate = (TextView) v.findViewById(R.id.tv_tasks_finished_see_evaluate);
        checkContract = (TextView) v.findViewById(R.id.tv_tasks_finished_tasks_finished_check_contract);
        checkPlan = (TextView) v.findViewById(R.id.tv_tasks_finished_tasks_finished_check_plan);
        lookBidDocument = (TextView) v.findViewById(R.id.tv_tasks_finished_look_bid_document);
        unfinishedLayout = (LinearLayout) v.findViewById(R.id.ll_finished_tasks_unfinished);
        startProject = (TextView) v.findViewById(R.id.tv_tasks_finished_start_project);
        platformToMediate = (TextView) v.findViewById(R.id.tv_tasks_finished_platform_to_mediate);
        unfinishedCheckContract = (TextView) v.findViewById(R.id.tv_tasks_finished_tasks_unfinished_check_contract);
        unfinishedCheckPlan = (TextView) v.findViewById(R.id.tv_tasks_finished_tasks_unfinished_check_plan);
    }
}
