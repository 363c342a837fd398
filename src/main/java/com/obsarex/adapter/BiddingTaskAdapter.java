/*
 * Fills a list of the user's bidding tasks, one row per task entity, and shows for each row the
 * action button or button group that fits the task's status key. getView reuses rows through a
 * holder tag and hands off to bindItem, which sets the text fields and logo and then calls
 * showActionForStatus. That method first hides every action, then reveals, tags and wires the
 * right one. Clicks come back to onClick, which maps the clicked view id to an ACTION_ code and
 * passes the context, the tagged task entity and that code to the listener given at construction.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.holder.BiddingTaskHolder;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class BiddingTaskAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 招标中（未投标）
     */
    public static final String STATUS_WAIT_BID = "waitBid";
    /**
     * 已投标（评标中）
     */
    public static final String STATUS_ALREADY_BID = "alreadybid";
    /**
     * 已中标（未上传方案）
     */
    public static final String STATUS_WINNING = "winning";
    /**
     * 已上传方案
     */
    public static final String STATUS_UPLOAD_PLAN = "uploadPlan";
    /**
     * 方案调整中
     */
    public static final String STATUS_ADJUSTMENT_PLAN = "adjustmentPlan";
    /**
     * 上传合同
     */
    public static final String STATUS_UPLOAD_CONTRACT = "uploadContract";


    /**
     * Action codes sent as the third argument of OnActionListener.onAction; each one belongs to
     * exactly one button id in onClick, for example ACTION_BID to the bid button.
     */
    public static final int ACTION_BID = 1;
    public static final int ACTION_LOOK_BID_DOCUMENT = 2;
    public static final int ACTION_SUBMIT_PLAN = 3;
    public static final int ACTION_LOOK_PLAN = 4;
    public static final int ACTION_ADJUST_PLAN = 5;
    public static final int ACTION_SIGN_CONTRACT = 6;
    public static final int ACTION_LOOK_REASON = 7;

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * list view is told to refresh.
     */
    private final List<IndexTasksEntity.DataEntity> tasks;
    /**
     * Status key of the row bound most recently; bindItem overwrites it on every call, so it only
     * describes the row being bound at that moment.
     */
    private String currentStatus;
    private final OnActionListener actionListener;

    public BiddingTaskAdapter(List<IndexTasksEntity.DataEntity> tasks, OnActionListener listener) {
        this.tasks = tasks;
        this.actionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BiddingTaskHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout params are not resolved against
            // the list; the holder is stored as the tag so recycled rows skip the view lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_task_list, null);
            holder = new BiddingTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BiddingTaskHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    public void bindItem(BiddingTaskHolder holder, int position) {
        // Stored before the action buttons are chosen; the same key is also turned into the status
        // label just below.
        currentStatus = tasks.get(position).getStatus().getKey();
        holder.title.setText(tasks.get(position).getTask().getTitle());
        holder.status.setText(getStatusLabel(tasks.get(position).getStatus().getKey()));

        holder.money.setText(String.format(YFHRApplication.getAppContext()
                .getString(R.string.text_mission_money_unit), tasks.get(position).getTask().getPrice()));

        // An empty completion time puts an empty string into the template; otherwise the value is
        // parsed and printed again with the same FORMAT_DATE pattern, so only the part that
        // pattern covers is shown.
        holder.finishTime.setText(String.format(YFHRApplication.getAppContext()
                        .getString(R.string.text_mission_project_finish_time),
                ObjectUtils.isEmptyValue(tasks.get(position).getTask().getAccomplishTime()) ? "" :
                        DateUtils.formatDate(DateUtils.parseDate(tasks.get(position).getTask().getAccomplishTime(),
                                DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE)));

        holder.id.setText(String.format(YFHRApplication.getAppContext()
                .getString(R.string.text_my_tasks_mission_id), tasks.get(position).getTask().getId()));
        // When the task has no company an empty string is loaded, and the placeholder drawable
        // fills the logo view while loading.
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(ObjectUtils.isEmptyValue(tasks.get(position).getCompany()) ? "" : tasks.get(position).getCompany().getLogo())
                .placeholder(R.drawable.bg_picture_empty).centerCrop().into(holder.logo);
        showActionForStatus(currentStatus, holder, tasks.get(position));
    }


    /**
     * Maps a status key to its display string; uploadContract and signContract share one label,
     * and any other key leaves the label null.
     */
    private String getStatusLabel(String status) {
        String statusLabel = null;
        switch (status) {
            case STATUS_WAIT_BID:
                // 待投标
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_unbid);
                break;
            case STATUS_ALREADY_BID:
                // 已投标，评标中
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_evaluation_of_bid);
                break;
            case STATUS_WINNING:
                // 已中标我要上传方案
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_no_submit_plan);
                break;
            case STATUS_UPLOAD_PLAN:
                // 已上传方案
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_submited_plan);
                break;
            case STATUS_ADJUSTMENT_PLAN:
                // 方案调整中
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_ajust_plan);
                break;
            case "uploadContract":
            case "signContract":
                // 上传合同，已合同签约
                statusLabel = YFHRApplication.getAppContext().getString(R.string.text_tasks_sign_a_contract);
                break;
        }
        return statusLabel;
    }

    private void showActionForStatus(String status, BiddingTaskHolder holder, IndexTasksEntity.DataEntity entity) {
        // Rows are recycled, so every action is hidden first; without this a row could keep a
        // button shown for the status of the task it displayed before.
        hideAllActions(holder);
        switch (status) {
            case STATUS_WAIT_BID:
                // 我要投标
                holder.bid.setVisibility(View.VISIBLE);
                // The task entity rides on the button's tag so onClick can hand it to the listener
                // without knowing the row position.
                holder.bid.setTag(entity);
                holder.bid.setOnClickListener(this);
                break;
            case STATUS_ALREADY_BID:
                // 查看标书
                holder.lookBidDocument.setVisibility(View.VISIBLE);
                holder.lookBidDocument.setTag(entity);
                holder.lookBidDocument.setOnClickListener(this);
                break;
            case STATUS_WINNING:
                // 上传方案
                holder.submitPlan.setVisibility(View.VISIBLE);
                holder.submitPlan.setTag(entity);
                holder.submitPlan.setOnClickListener(this);
                break;
            case STATUS_UPLOAD_PLAN:
                // 查看方案
                holder.lookPlan.setVisibility(View.VISIBLE);
                holder.lookPlan.setTag(entity);
                holder.lookPlan.setOnClickListener(this);
                break;
            case "uploadContract":
            case "signContract":
                // 合同签约
                holder.signContract.setVisibility(View.VISIBLE);
                holder.signContract.setTag(entity);
                holder.signContract.setOnClickListener(this);
                break;
            // The adjust-plan status shows a whole layout with two buttons, adjust plan and look
            // reason, each tagged with the same entity.
            case STATUS_ADJUSTMENT_PLAN:
                // 方案调整中
                holder.adjustPlanLayout.setVisibility(View.VISIBLE);
                holder.adjustPlan.setTag(entity);
                holder.lookReason.setTag(entity);
                holder.adjustPlan.setOnClickListener(this);
                holder.lookReason.setOnClickListener(this);
                break;
            // Unknown status keys leave all actions hidden.
            default:
                break;
        }
    }

    private void hideAllActions(BiddingTaskHolder holder) {
        holder.bid.setVisibility(View.GONE);
        holder.lookBidDocument.setVisibility(View.GONE);
        holder.submitPlan.setVisibility(View.GONE);
        holder.lookPlan.setVisibility(View.GONE);
        holder.adjustPlanLayout.setVisibility(View.GONE);
        holder.signContract.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, since this adapter is the click listener for every action button;
        // ids not listed do nothing.
        switch (view.getId()) {
            case R.id.tv_tasks_bidding_tasks_bid:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_BID);
                break;
            case R.id.tv_tasks_bidding_tasks_look_bid_document:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_LOOK_BID_DOCUMENT);
                break;
            case R.id.tv_tasks_bidding_tasks_submit_plan:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_SUBMIT_PLAN);
                break;
            case R.id.tv_tasks_bidding_tasks_look_plan:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_LOOK_PLAN);
                break;
            case R.id.tv_tasks_bidding_tasks_adjust_plan:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_ADJUST_PLAN);
                break;
            case R.id.tv_tasks_bidding_tasks_sign_contract:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_SIGN_CONTRACT);
                break;
            case R.id.tv_tasks_bidding_tasks_look_reason:
                actionListener.onAction(view.getContext(), view.getTag(), ACTION_LOOK_REASON);
                break;
        }

    }
}
