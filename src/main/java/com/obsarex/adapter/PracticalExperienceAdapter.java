/*
 * Lists practical experience entries, each with a name, a date range and a delete button. The
 * adapter is the click listener for every row's delete button. bindItem stores the row's entity in
 * the button tag, and onClick reads it back and passes it to the delete listener given at
 * construction.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.PracticalExperienceEntity;
import com.obsarex.holder.PracticalExperienceHolder;
import com.obsarex.listener.OnItemLongClickListener;

import java.util.List;

/**
 * 实践经验界面列表的适配器，根据元素数量绑定相对应的数据
 *
 */
public class PracticalExperienceAdapter extends BaseAdapter implements View.OnClickListener{

	private final List<PracticalExperienceEntity> items;
	private final OnItemLongClickListener<PracticalExperienceEntity> onDeleteListener;
	
	public PracticalExperienceAdapter(List<PracticalExperienceEntity> list,
			OnItemLongClickListener<PracticalExperienceEntity> deleteListener) {
		this.items = list;
		this.onDeleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PracticalExperienceHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_practical_experience_list, null);
			holder = new PracticalExperienceHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (PracticalExperienceHolder)convertView.getTag();
		}
		bindItem(holder, position);
		
		return convertView;
	}

	private void bindItem(PracticalExperienceHolder holder, int position) {
		holder.title.setText(items.get(position).getPractical_name());
		// The start and end values are joined as they are. For example, "2015-01" and "2015-06"
		// give "2015-01 至 2015-06", and a null value appears as the text "null".
		holder.time.setText(items.get(position).getStart_at() + " 至 " + items.get(position).getEnd_at());
		// The tag is rewritten on every bind, so a recycled row's button refers to the entity it
		// now shows rather than an earlier one.
		holder.deleteButton.setTag(items.get(position));
		holder.deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the delete button id acts. A plain click calls the listener's onItemLongClick with
		// the entity from the tag.
		switch (view.getId()) {
		case R.id.btn_practical_experience_list_delete:
			onDeleteListener.onItemLongClick(view, (PracticalExperienceEntity)view.getTag());
			break;

		default:
			break;
		}
	}
}
