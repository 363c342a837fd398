/*
 * Shows a company's job positions in a RecyclerView, one CompanySubHolder row per
 * PositionsListEntity. onCreateViewHolder inflates the row through createHolder, and
 * onBindViewHolder fills it through bindView. bindView sets the title, picks the salary text from
 * the position's type key, and stores the entity on the row's view. It also registers this adapter
 * as the row's click and long-click handler. Those handlers forward to listeners that can be set
 * at any time and are skipped while unset.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.holder.CompanySubHolder;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.listener.OnPositionLongClickListener;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class CompanyPositionAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Kept as passed in. getItemCount reports zero rows for a null list, so bindView is only
     * reached when the list exists.
     */
    private final List<CompanyItemDataEntity.PositionsListEntity> positions;
    private OnPositionClickListener itemClickListener;
    private OnPositionLongClickListener itemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders made by
        // createHolder.
        bindView((CompanySubHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CompanySubHolder holder = createHolder(parent, viewType);
        return holder;
    }

    public CompanyPositionAdapter(List<CompanyItemDataEntity.PositionsListEntity> positions) {
        this.positions = positions;
    }

    /**
     * 初始化VH Holder
     * @param parent 父布局
     * @param viewType 视图类型
     * @return 职位Holder
     */
    public CompanySubHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the parent's layout params to the
        // row without adding it. RecyclerView adds the row itself.
        View subView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_bottom_sub_list, parent, false);
        return new CompanySubHolder(subView);
    }

    /**
     * 设置Item视图
     * @param holder CompanySubHolder
     * @param i 索引
     */
    public void bindView(CompanySubHolder holder, int i) {
        // getType() and its key must be non-null, because a switch on a null String throws
        // NullPointerException.
        String typeKey = positions.get(i).getType().getKey();

        // 职位名称
        holder.title.setText(positions.get(i).getName());

        // "fullTime" shows the salary range name, or "" if it is null. "partTime" and
        // "generalFullTime" join treatment and treatmentType with no separator, so treatment "150"
        // followed by the type text gives "150" plus that text. Each empty part becomes "". Any
        // other key does not set the salary view.
        switch (typeKey) {
            case "fullTime": // 全职
                holder.salary.setText(positions.get(i).getSalaryRangeName() == null ? "" : positions.get(i).getSalaryRangeName());
                break;
            case "partTime": // 兼职
            case "generalFullTime": // 一般全职
                holder.salary.setText(new StringBuilder()
                        .append(ObjectUtils.isEmptyValue(positions.get(i).getTreatment()) ? "" : positions.get(i).getTreatment())
                        .append(ObjectUtils.isEmptyValue(positions.get(i).getTreatmentType()) ? "" : positions.get(i).getTreatmentType())
                        .toString());
                break;
            default:
                break;
        }

        // The entity is stored on the row view, so a click listener can read the tapped position
        // back from the view it receives.
        holder.itemView.setTag(positions.get(i));
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        return positions == null ? 0 : positions.size();
    }

    /**
     * 设置点击事件
     * @param clickListener 监听器
     */
    public void setOnItemClickListener(OnPositionClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnPositionLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The listener receives the clicked row view, whose tag holds the PositionsListEntity
            // set in bindView.
            itemClickListener.onPositionClick(view, 0);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onPositionLongClick(view, 0);
        }
        // Returning true consumes the long press, whether or not a listener is set, so a normal
        // click is not also delivered.
        return true;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
