/*
 * Shows up to four of a company's published positions, each as a name and a salary range. Views
 * are created with the RecyclerView as parent and bound by position. The adapter implements the
 * position click and long-click interfaces only by passing each call on to the listener stored
 * through the matching setter.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.holder.PublishMissionHolder;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.listener.OnPositionLongClickListener;

import java.util.List;

/**
 * 发布职位条目的适配器，根据元素数量绑定相对应的数据
 *
 */
public class PublishMissionAdapter extends RecyclerView.Adapter implements OnPositionClickListener, OnPositionLongClickListener{

	private final List<CompanyItemDataEntity.PositionsListEntity> positions;
	private OnPositionClickListener itemClickListener;
	private OnPositionLongClickListener itemLongClickListener;

	public PublishMissionAdapter(List<CompanyItemDataEntity.PositionsListEntity> list) {
		this.positions = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindPositionItem((PublishMissionHolder)holder, position);
	}
	
	public PublishMissionHolder newViewHolder(ViewGroup parent, int viewType) {

		// The RecyclerView is passed as the parent with attachToRoot false, so the root's layout
		// params apply while the RecyclerView adds the view itself.
		View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_mission_list, parent, false);

		PublishMissionHolder view_holder = new PublishMissionHolder(view);

		return view_holder;
	}
	
	public void bindPositionItem(PublishMissionHolder holder, int position) {

		holder.title.setText(positions.get(position).getName());

		// The salary range name is shown after a fixed symbol prefix.
		holder.money.setText("\u00A5"+positions.get(position).getSalaryRangeName());

	}

	@Override
	public int getItemCount() {
		if(positions == null) {
			return 0;
		} else {
			//最多显示4条
			int count = positions.size() < 4 ? positions.size() : 4;
			return count;
		}
	}

	@Override
	public void onPositionClick(View parentView, int childViewPosition) {
		// Calls go straight to the stored listener, so setItemClickListener must be called before
		// any click is delivered.
		itemClickListener.onPositionClick(parentView, childViewPosition);
	}

	@Override
	public void onPositionLongClick(View parentView, int childViewPosition) {
		// Likewise, setItemLongClickListener must be called before any long-click is delivered.
		itemLongClickListener.onPositionLongClick(parentView, childViewPosition);
	}

	public void setItemClickListener(OnPositionClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setItemLongClickListener(OnPositionLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
