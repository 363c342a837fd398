/*
 * Shows plan entries in a RecyclerView, each with a date, a plan-content line and edit and delete
 * buttons. Each bind stores the entry in both buttons' tags and makes the adapter their click
 * listener. onClick tells the buttons apart by view id and reports the tagged entry to the
 * registered OnActionListener with ACTION_EDIT or ACTION_DELETE. Clicks made before a listener is
 * set are dropped.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.HoldPlanEntity;
import com.obsarex.holder.SubmitPlanHolder;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.DateUtils;

import java.util.List;

public class SubmitPlanAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    private final List<HoldPlanEntity> planList;

    /**
     * Action codes handed to the listener, so a single callback can tell edit from delete.
     */
    public final static int ACTION_EDIT = 1;

    public final static int ACTION_DELETE = 2;

    private OnActionListener actionListener;

    public SubmitPlanAdapter(List<HoldPlanEntity> planList) {
        this.planList = planList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlanItem((SubmitPlanHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on to the holder; getItemViewType is not overridden here, so it is 0
        // for every row.
        return inflateHolder(parent, viewType);
    }

    public SubmitPlanHolder inflateHolder(final ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_submit_plan_list, null);
        return new SubmitPlanHolder(itemView, viewType);
    }

    public void bindPlanItem(SubmitPlanHolder holder, int position) {
        holder.time.setText(DateUtils.formatDate(planList.get(position).getPlanDate(),
                        DateUtils.FORMAT_DATE));
        holder.planExecution.setText(YFHRApplication.getAppContext()
                .getString(R.string.text_tasks_plan_execution, planList.get(position).getPlanContent()));
        // Tags are reset on every bind, so a recycled holder's buttons always report the entry now
        // at this position.
        holder.editButton.setTag(planList.get(position));
        holder.deleteButton.setTag(planList.get(position));
        holder.editButton.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return planList == null ? 0 : planList.size();
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; any other view routed here does nothing.
        switch (view.getId()) {
            case R.id.btn_submit_plan_edit: {
                if (actionListener != null) {
                    actionListener.onAction(view.getContext(), view.getTag(), ACTION_EDIT);
                }
                break;
            }
            case R.id.btn_submit_plan_delete: {
                if (actionListener != null) {
                    actionListener.onAction(view.getContext(), view.getTag(), ACTION_DELETE);
                }
                break;
            }
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
