/*
 * Backs a RecyclerView list of the user's exchanged goods. setChangeItems copies a non-empty list
 * into the adapter's own list and redraws everything. onCreateViewHolder inflates a row and binds
 * its views through ButterKnife. onBindViewHolder writes the item's name, loads its image with
 * Glide and tags the row with the item itself. Row taps reach onClick, which forwards them to the
 * registered OnPositionClickListener.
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
import com.obsarex.entity.MyChangeEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的兑换实现类
 */
public class MyChangeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The adapter's own row list; it starts empty and only setChangeItems refills it.
     */
    private List<MyChangeEntity.DataEntity> changeItems = new ArrayList<>();
    private OnPositionClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates MyChangeViewHolder instances.
        bindViewHolder((MyChangeViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyChangeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.my_change_item_list, null);
        return new MyChangeViewHolder(view);
    }

    public void bindViewHolder(MyChangeViewHolder viewHolder, int position) {
        viewHolder.nameTV.setText(changeItems.get(position).getName());
        // load the goods image into the item's image view
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(changeItems.get(position).getUrl())
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.goodsImgIV);
        // The DataEntity is kept as the row's tag, so the click receiver can recover the exchanged
        // item from the view.
        viewHolder.itemView.setTag(changeItems.get(position));
        // All rows share this adapter as their click listener.
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return changeItems == null ? 0 : changeItems.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position is always 0; the receiver identifies the item through v's tag.
            itemClickListener.onPositionClick(v, 0);
        }
    }

    public void setItemClickListener(OnPositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChangeItems(List<MyChangeEntity.DataEntity> changeItems) {
        // If ListUtils.isEmpty accepts the input, the method returns early and the previous items
        // stay, so this call never empties the list.
        if(ListUtils.isEmpty(changeItems)) { return;}
        this.changeItems.clear();
        this.changeItems.addAll(changeItems);
        notifyDataSetChanged();
    }

    public class MyChangeViewHolder extends  RecyclerView.ViewHolder {
        @Bind(R.id.iv_my_change_item_img)
        ImageView goodsImgIV;
        @Bind(R.id.tv_my_change_item_name)
        TextView nameTV;
        @Bind(R.id.tv_my_change_item_ticket_use)
        TextView ticketTV;
        public MyChangeViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated MyChangeViewHolder ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
