/*
 * Backs a RecyclerView list of integral records. setRecordItems copies a non-empty list into the
 * adapter's own list and triggers a full redraw. onCreateViewHolder inflates a record row and
 * binds its three text views through ButterKnife. onBindViewHolder writes the record's name, its
 * remark and its integral with a plus prefix into the row at that position.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsarex.client.R;
import com.obsarex.entity.IntegralRecordEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：积分记录的管理
 */
public class IntegralRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The adapter's own copy of the records; only setRecordItems clears and refills it.
     */
    private List<IntegralRecordEntity.IntegralLogListEntity.DataEntity> recordItems = new ArrayList<>(1);
    private OnPositionClickListener itemClickListener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns IntegralRecordViewHolder.
        bindViewHolder((IntegralRecordViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public IntegralRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.integral_record_item_list, null);
        return new IntegralRecordViewHolder(view);
    }

    public void bindViewHolder(IntegralRecordViewHolder viewHolder, int position) {
        viewHolder.titleTV.setText(recordItems.get(position).getName());
        viewHolder.desTV.setText(recordItems.get(position).getRemark());
        // For example, an integral of 5 is shown as "+5".
        viewHolder.integralTV.setText("+"+recordItems.get(position).getIntegral());
    }

    @Override
    public int getItemCount() {
        return recordItems == null ? 0 : recordItems.size();
    }

    public void setRecordItems( List<IntegralRecordEntity.IntegralLogListEntity.DataEntity> recordItems) {
        // If ListUtils.isEmpty accepts the input, the call returns early and the old records stay
        // displayed.
        if (ListUtils.isEmpty(recordItems)) { return;}
        this.recordItems.clear();
        this.recordItems.addAll(recordItems);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnPositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onPositionClick(v, 0);
        }
    }

    public class IntegralRecordViewHolder extends  RecyclerView.ViewHolder {
        @Bind(R.id.tv_integer_record_title)
        TextView titleTV;
        @Bind(R.id.tv_integer_record_desc)
        TextView desTV;
        @Bind(R.id.tv_integer_record_num)
        TextView integralTV;
        IntegralRecordViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated IntegralRecordViewHolder ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
