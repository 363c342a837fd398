/*
 * Shows finished, lost and not-yet-started tasks as rows with title, status text, task id, price,
 * completion date and company logo. bindItem fills the fields, then applyStatusButtons hides every
 * action area and shows only the buttons that the status key allows, tagging each with the row's
 * task. One shared onClick maps each button id to an ACTION_ constant. It reports the tagged task,
 * the view's context and that action to the OnActionListener. The status key reaches
 * applyStatusButtons through the currentStatusKey field, which each bind overwrites.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.holder.FinishedTaskHolder;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 结束任务适配器
 */
public class FinishedTaskAdapter extends BaseAdapter implements View.OnClickListener {
    private final List<IndexTasksEntity.DataEntity> tasks;

    /**
     * 回调接口
     */
    private final OnActionListener actionListener;
    /**
     * 当前Item 的状态
     */
    private String currentStatusKey;

    /**
     * 已完成
     */
    public static final String STATUS_PAY = "pay";
    /**
     * 未中标 / 放弃竞标
     */
    public static final String STATUS_NOT_WINNING = "notwinning";
    /**
     * 待开工
     */
    public static final String STATUS_UNFINISHED = "unfinished";

    /**
     * 查看合同
     */
    public static final int ACTION_CHECK_CONTRACT = 1;
    /**
     * 查看方案
     */
    public static final int ACTION_CHECK_PLAN = 2;
    /**
     * 查看标书
     */
    public static final int ACTION_LOOK_BID_DOCUMENT = 3;
    /**
     * 开始进行
     */
    public static final int ACTION_START_PROJECT = 4;
    /**
     * 平台介入
     */
    public static final int ACTION_MEDIATE = 5;
    /**
     * 查看评价
     */
    public static final int ACTION_SEE_EVALUATE = 6;

    /**
     * 构造函数
     *
     * @param tasks
     *            任务列表
     * @param actionListener
     *            按钮行为
     */
    public FinishedTaskAdapter(List<IndexTasksEntity.DataEntity> tasks, OnActionListener actionListener) {
        // Both references are stored as given; a null task list gives zero rows, and the listener
        // is only used when a button is clicked.
        this.tasks = tasks;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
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
        FinishedTaskHolder holder;
        // Rows are inflated once and their holder cached in the tag; every reuse then goes through
        // bindItem to overwrite the old content.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finished_task_list, null);
            holder = new FinishedTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FinishedTaskHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    /**
     * 绑定数据
     *
     * @param holder
     *            控件缓存
     * @param position
     *            索引
     */
    public void bindItem(FinishedTaskHolder holder, int position) {
        // This instance field is shared by all rows, so it holds only the most recent row's key;
        // it is read just below, before any other row binds.
        currentStatusKey = tasks.get(position).getStatus().getKey();
        holder.title.setText(tasks.get(position).getTask().getTitle());
        // Keys matched by no case give a null status text, which a TextView shows as empty.
        holder.status.setText(getStatusText(tasks.get(position).getStatus().getKey()));
        holder.id.setText(
                String.format(YFHRApplication.getAppContext().getString(R.string.text_my_tasks_mission_id),
                        tasks.get(position).getTask().getId()));
        holder.money.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_money_unit),
                tasks.get(position).getTask().getPrice()));
        // An empty completion time leaves an empty date inside the label; otherwise the time is
        // parsed and reformatted with the date pattern.
        holder.finishTime.setText(
                String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_project_finish_time),
                        ObjectUtils.isEmptyValue(tasks.get(position).getTask().getAccomplishTime()) ? ""
                                : DateUtils.formatDate(
                                        DateUtils.parseDate(tasks.get(position).getTask().getAccomplishTime(),
                                                DateUtils.FORMAT_DATE),
                                        DateUtils.FORMAT_DATE)));

        // With no company an empty string replaces the logo URL, and the placeholder drawable
        // covers the image meanwhile.
        Glide.with(YFHRApplication.getAppContext())
                .load(ObjectUtils.isEmptyValue(tasks.get(position).getCompany()) ? ""
                        : tasks.get(position).getCompany().getLogo())
                .placeholder(R.drawable.bg_picture_empty).centerCrop().into(holder.logo);

        // Buttons are chosen after the text, and the row's task is passed in so it can be attached
        // to whichever buttons become visible.
        applyStatusButtons(currentStatusKey, holder, tasks.get(position));
    }

    /**
     * 获取状态文本
     *
     * @param status
     *            状态
     * @return 状态文本
     */
    private String getStatusText(String status) {
        // "pay" and "completion" share the finished text; a status matched by no case returns
        // null, and a null status throws NullPointerException in the String switch.
        String text = null;
        switch (status) {
        case STATUS_PAY:
        case "completion":
            text = YFHRApplication.getAppContext().getString(R.string.text_tasks_finished);
            break;
        case FinishedTaskAdapter.STATUS_NOT_WINNING:
            text = YFHRApplication.getAppContext().getString(R.string.text_tasks_lose_bid);
            break;
        case FinishedTaskAdapter.STATUS_UNFINISHED:
            text = YFHRApplication.getAppContext().getString(R.string.text_tasks_unfinished);
            break;
        default:
            break;
        }
        return text;
    }

    /**
     * 设置按钮状态
     *
     * @param status
     *            当前状态
     * @param holder
     *            bingView
     * @param item
     *            bingData
     */
    private void applyStatusButtons(String status, FinishedTaskHolder holder, IndexTasksEntity.DataEntity item) {
        // Everything starts hidden so a recycled row that showed another status's buttons is
        // cleared; as a result the default case leaves a row with no action buttons.
        hideAllButtons(holder);
        switch (status) {
        // Lost bid: only the bid-document button and the info view appear, and only the document
        // button is wired to this adapter.
        case FinishedTaskAdapter.STATUS_NOT_WINNING:
            holder.lookBidDocument.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.VISIBLE);

            holder.lookBidDocument.setTag(item);

            holder.lookBidDocument.setOnClickListener(this);
            break;
        // Finished: the finished layout shows evaluation, contract and plan buttons, each tagged
        // with this task.
        case FinishedTaskAdapter.STATUS_PAY:
        case "completion":
            holder.finishedLayout.setVisibility(View.VISIBLE);

            holder.seeEvaluate.setTag(item);
            holder.checkContract.setTag(item);
            holder.checkPlan.setTag(item);

            holder.seeEvaluate.setOnClickListener(this);
            holder.checkContract.setOnClickListener(this);
            holder.checkPlan.setOnClickListener(this);
            break;
        // Not yet started: the unfinished layout and the starting-state view appear with start,
        // mediation, contract and plan buttons.
        case FinishedTaskAdapter.STATUS_UNFINISHED:
            holder.unfinishedLayout.setVisibility(View.VISIBLE);
            holder.startingState.setVisibility(View.VISIBLE);

            // Tags are rewritten on each bind so clicks on a recycled row report the task now
            // shown.
            holder.startProject.setTag(item);
            holder.platformToMediate.setTag(item);
            holder.unfinishedCheckContract.setTag(item);
            holder.unfinishedCheckPlan.setTag(item);

            holder.startProject.setOnClickListener(this);
            holder.platformToMediate.setOnClickListener(this);
            holder.unfinishedCheckContract.setOnClickListener(this);
            holder.unfinishedCheckPlan.setOnClickListener(this);
            break;
        default:
            break;
        }

    }

    /**
     * 将按钮隐藏起来
     *
     * @param holder
     *            bingView
     */
    private void hideAllButtons(FinishedTaskHolder holder) {
        holder.finishedLayout.setVisibility(View.GONE);
        holder.lookBidDocument.setVisibility(View.GONE);
        holder.unfinishedLayout.setVisibility(View.GONE);

        holder.info.setVisibility(View.GONE);
        holder.startingState.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action; the contract and plan buttons of the finished and unfinished
        // layouts both map to ACTION_CHECK_CONTRACT and ACTION_CHECK_PLAN. E.g. tapping start
        // project on a task with key "unfinished" calls onAction(context, thatTask, 4).
        switch (v.getId()) {
        case R.id.tv_tasks_finished_tasks_finished_check_contract:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_CHECK_CONTRACT);
            break;
        case R.id.tv_tasks_finished_tasks_finished_check_plan:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_CHECK_PLAN);
            break;
        case R.id.tv_tasks_finished_tasks_unfinished_check_contract:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_CHECK_CONTRACT);
            break;
        case R.id.tv_tasks_finished_tasks_unfinished_check_plan:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_CHECK_PLAN);
            break;
        case R.id.tv_tasks_finished_look_bid_document:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_LOOK_BID_DOCUMENT);
            break;
        case R.id.tv_tasks_finished_start_project:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_START_PROJECT);
            break;
        case R.id.tv_tasks_finished_platform_to_mediate:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_MEDIATE);
            break;
        case R.id.tv_tasks_finished_see_evaluate:
            actionListener.onAction(v.getContext(), v.getTag(), ACTION_SEE_EVALUATE);
            break;
        default:
            break;
        }
    }

}
