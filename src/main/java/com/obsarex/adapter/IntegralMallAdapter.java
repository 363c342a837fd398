/*
 * Backs a RecyclerView grid or list of integral-mall goods. setMallItems copies a non-empty list
 * into the adapter's own list and redraws everything. Each row is inflated in onCreateViewHolder
 * and its views are bound through ButterKnife. onBindViewHolder writes the name and a formatted
 * integral price, loads the goods image with Glide and tags the row with its entity. Row taps come
 * back to onClick, which forwards them to the registered listener.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.IntegralMallEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：积分商城的适配器
 */
public class IntegralMallAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The adapter's own row list; it stays empty until setMallItems receives a non-empty list.
     */
    private List<IntegralMallEntity.DataEntity> mallItems = new ArrayList<>();
    private OnPositionClickListener itemClickListener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates IntegralMallViewHolder instances.
        bindViewHolder((IntegralMallViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public IntegralMallViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.integral_mall_item_list, null);
        return new IntegralMallViewHolder(view);
    }

    public void bindViewHolder(IntegralMallViewHolder viewHolder, int position) {
        viewHolder.nameTV.setText(mallItems.get(position).getName());
        // The integral value fills the placeholder in the text_integral_mall_units string
        // resource; the text is formatted through the application context, since this adapter
        // keeps no row context.
        viewHolder.unitTV.setText(YFHRApplication.getAppContext().getString(R.string.text_integral_mall_units,mallItems.get(position).getIntegral()));
        // load the goods image into the item's image view
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(mallItems.get(position).getUrl())
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.goodsImgIV);
        // The whole DataEntity is stored as the row's tag, so a click handler can read the chosen
        // item from the clicked view.
        viewHolder.itemView.setTag(mallItems.get(position));
        // Every row shares this adapter as its click listener, and onClick forwards to
        // itemClickListener.
        viewHolder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return mallItems == null ? 0 : mallItems.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position is always 0; the receiver takes the tapped item from v's tag.
            itemClickListener.onPositionClick(v, 0);
        }
    }

    public void setItemClickListener(OnPositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMallItems(List<IntegralMallEntity.DataEntity> mallItems) {
        // If ListUtils.isEmpty accepts the input, the method returns early and the current items
        // stay on screen.
        if (ListUtils.isEmpty(mallItems)) {
            return;
        }
        this.mallItems.clear();
        this.mallItems.addAll(mallItems);
        notifyDataSetChanged();
    }

    public class IntegralMallViewHolder extends  RecyclerView.ViewHolder {
        @Bind(R.id.tv_integral_mall_item_name)
        TextView nameTV;
        @Bind(R.id.tv_integral_mall_item_unit)
        TextView unitTV;
        @Bind(R.id.iv_integral_mall_item_img)
        ImageView goodsImgIV;
        public IntegralMallViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated IntegralMallViewHolder ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
