/*
 * Shows a read-only list of HoldPlanEntity plans in a RecyclerView. onCreateViewHolder inflates
 * item_submit_plan_list into a SubmitPlanHolder, and onBindViewHolder fills that holder's date and
 * plan text for one position. Every bind hides both buttons, so rows never offer editing or
 * deleting. A null plan list counts as zero items.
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
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class SubmitPlanAdapter2 extends RecyclerView.Adapter
{
    private final List<HoldPlanEntity> planList;

    private OnActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createHolder is the only place this adapter builds holders.
        bindPlanItem((SubmitPlanHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType is not overridden, so viewType is always 0 here. createHolder passes it
        // on to SubmitPlanHolder.
        return createHolder(parent, viewType);
    }

    /**
     * 构造方法
     * @param planList   计划内容
     */
    public SubmitPlanAdapter2(List<HoldPlanEntity> planList)
    {
        this.planList = planList;
    }

    public SubmitPlanHolder createHolder(ViewGroup parent, int viewType)
    {
        View itemView = View.inflate(parent.getContext(), R.layout.item_submit_plan_list, null);
        return new SubmitPlanHolder(itemView, viewType);
    }

    public void bindPlanItem(SubmitPlanHolder holder, int position)
    {
        // Each field is set on every bind, with an empty string when the value is empty, so a
        // recycled holder never keeps the previous plan's text; dates are rendered with
        // DateUtils.FORMAT_DATE.
        holder.time.setText(ObjectUtils.isEmptyValue(planList.get(position).getPlanDate()) ? "" : DateUtils.formatMillis(planList.get(position).getPlanDate(), DateUtils.FORMAT_DATE));
        // The plan content fills the text_tasks_plan_execution format string, read from the
        // application context.
        holder.planExecution.setText(ObjectUtils.isEmptyValue(planList.get(position).getPlanContent()) ? "" : String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_plan_execution), planList.get(position).getPlanContent()));

        // 隐藏编辑和删除按钮
        holder.editButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount()
    {
        return planList == null ? 0 : planList.size();
    }

    /**
     * 按钮点击事件
     */
    public void setListener(OnActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the row index, so they follow positions rather than plans.
        return position;
    }
}
