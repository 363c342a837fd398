/*
 * Lists enterprise entries, showing name, industry and address per row, and forwards a tap on a
 * row's cancel button to the listener's onItemLongClick with that row's entity. Rows come from
 * setList, which copies into a list the adapter owns.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.MyAttentionEntity;
import com.obsarex.holder.MineAttentionHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Final and created here, so it is never null; its contents change only through setList.
     */
    private final List<MyAttentionEntity.DataEntity> list = new ArrayList<MyAttentionEntity.DataEntity>();
    /**
     * Called from onClick for cancel taps, through its onItemLongClick method.
     */
    private final OnItemLongClickListener<MyAttentionEntity.DataEntity> listener;

    public MyAttentionAdapter(OnItemLongClickListener<MyAttentionEntity.DataEntity> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineAttentionHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_mine_attention_list, null);
            holder = new MineAttentionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MineAttentionHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(MineAttentionHolder holder, int position) {
        // Each text falls back to an empty string when the enterprise is empty by
        // ObjectUtils.isEmptyValue; for the industry the || short-circuits, so getIndustry is not
        // called on a missing enterprise.
        holder.company.setText(ObjectUtils.isEmptyValue(list.get(position).getEnterprise()) ? "" : list.get(position).getEnterprise().getName());
        holder.type.setText(ObjectUtils.isEmptyValue(list.get(position).getEnterprise()) || ObjectUtils.isEmptyValue(list.get(position).getEnterprise().getIndustry()) ? "" : list.get(position).getEnterprise().getIndustry().getName());
        holder.location.setText(ObjectUtils.isEmptyValue(list.get(position).getEnterprise()) ? "" : list.get(position).getEnterprise().getAddress());
        // The tag carries the row's entity, so onClick can hand it to the listener without a
        // position.
        holder.cancelButton.setTag(list.get(position));
        holder.cancelButton.setOnClickListener(this);
    }

    public void setList(List<MyAttentionEntity.DataEntity> list) {
        // Empty input is ignored and the previous rows stay, so this cannot clear the list.
        if (ObjectUtils.isEmptyValue(list)) return;
        // Contents are copied, so later changes to the caller's list do not reach the adapter
        // until setList is called again.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled; the cast relies on the tag set in bindView.
        if (v.getId() == R.id.btn_mine_attention_list_cancel) {
            listener.onItemLongClick(v, (MyAttentionEntity.DataEntity) v.getTag());
        }
    }
}
