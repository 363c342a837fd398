/*
 * Backs a RecyclerView list of earn-integral tasks. setIntegralList copies the caller's entries
 * into the adapter's own list and asks for a full redraw. RecyclerView then calls
 * onCreateViewHolder, which inflates a row and binds its views through ButterKnife, and
 * onBindViewHolder, which fills each row from the entry at its position. An unfinished row shows a
 * go button that carries the entry's sub-type as its tag, and a tap on it goes to the registered
 * OnPositionClickListener.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsarex.client.R;
import com.obsarex.entity.EarnIntegralEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：赚积分列表适配器
 */
public class EarnIntegralAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The adapter's own copy of the rows; it starts empty and only setIntegralList clears and
     * refills it.
     */
    private List<EarnIntegralEntity> integralList = new ArrayList<>(1);
    private OnPositionClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an EarnIntegralViewHolder.
        bindViewHolder((EarnIntegralViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EarnIntegralViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_integer_detail_list, null);
        return new EarnIntegralViewHolder(view);
    }

    public void bindViewHolder(EarnIntegralViewHolder viewHolder, int position) {
        viewHolder.titleTV.setText(integralList.get(position).getName());
        viewHolder.desTV.setText(integralList.get(position).getRemark());
        // The integral gets a plus prefix, so an integral of 20 shows as "+20".
        viewHolder.integralTV.setText("+" + integralList.get(position).getIntegral());
        // Only a completeStatus of exactly 1 counts as finished; 0 or any other value takes the
        // else branch and shows the go button.
        boolean isFinish = (integralList.get(position).getCompleteStatus() == 1);
        if (isFinish) {
            // 如果完成则显示图标
            viewHolder.finishIV.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the room the button takes in the row.
            viewHolder.goBtn.setVisibility(View.INVISIBLE);
        } else {
            // 如果不完成则显示按钮
            viewHolder.finishIV.setVisibility(View.GONE);
            viewHolder.goBtn.setVisibility(View.VISIBLE);
            // 按钮绑定标识
            viewHolder.goBtn.setTag(integralList.get(position).getSubType());
            // 按钮绑定事件
            viewHolder.goBtn.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return integralList == null ? 0 : integralList.size();
    }

    public void setIntegralList(List<EarnIntegralEntity> integralList) {
        // If ListUtils.isEmpty accepts the input, the method returns early and the old rows stay,
        // so this call cannot empty the list.
        if (ListUtils.isEmpty(integralList)) { return;}
        this.integralList.clear();
        this.integralList.addAll(integralList);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnPositionClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position argument is always 0; the listener tells tasks apart by the sub-type
            // tag on v.
            itemClickListener.onPositionClick(v, 0);
        }
    }

    public class EarnIntegralViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_integer_detail_title)
        TextView titleTV;
        @Bind(R.id.tv_integer_detail_desc)
        TextView desTV;
        @Bind(R.id.tv_integer_detail_num)
        TextView integralTV;
        @Bind(R.id.iv_integer_detail_status_finish)
        ImageView finishIV;
        @Bind(R.id.btn_integer_detail_go)
        Button goBtn;

        EarnIntegralViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated EarnIntegralViewHolder ViewBinder; the
            // fields are package-private so that binder can assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
