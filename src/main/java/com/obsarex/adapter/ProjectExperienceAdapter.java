/*
 * Lists project experience entries, each with a date range, a name and a delete button. getView
 * reuses rows through a ProjectExperienceHolder in the view tag. bindItem stores each row's entity
 * on its delete button, and the adapter, as that button's click listener, passes the entity to the
 * delete listener given at construction.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.ProjectExperienceEntity;
import com.obsarex.holder.ProjectExperienceHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;

import java.util.List;

/**
 * 项目经验界面列表的适配器，根据元素数量绑定相对应的数据
 *
 */
public class ProjectExperienceAdapter extends BaseAdapter implements View.OnClickListener{

	private final List<ProjectExperienceEntity.DataEntity> items;
	private final OnItemLongClickListener<ProjectExperienceEntity.DataEntity> onDeleteListener;
	
	public ProjectExperienceAdapter(List<ProjectExperienceEntity.DataEntity> list,
			OnItemLongClickListener<ProjectExperienceEntity.DataEntity> deleteListener) {
		this.items = list;
		this.onDeleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
		ProjectExperienceHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_project_experience_list, null);
			holder = new ProjectExperienceHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ProjectExperienceHolder)convertView.getTag();
		}
		bindItem(holder, position);
		
		return convertView;
	}

	private void bindItem(ProjectExperienceHolder holder, int position) {
		// Each bound is turned from milliseconds into a FORMAT_DATE string, then run through
		// formatDate with the same pattern. The two results are joined by a tab, "到" and another
		// tab.
		holder.time.setText(DateUtils.formatDate(DateUtils.formatMillis(
				(items.get(position).getStartAt()), DateUtils.FORMAT_DATE),DateUtils.FORMAT_DATE)
				+"\t到\t"+
				DateUtils.formatDate(DateUtils.formatMillis(items.get(position).getEndAt(), DateUtils.FORMAT_DATE),DateUtils.FORMAT_DATE));
		holder.name.setText(items.get(position).getName());
		// The tag is refreshed on every bind so a recycled button deletes the entity now
		// displayed.
		holder.deleteButton.setTag(items.get(position));
		holder.deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the delete button id acts; the entity from the tag goes to the delete listener
		// through its onItemLongClick method on a plain click.
		switch (view.getId()) {
		case R.id.btn_project_experience_list_delete:
			onDeleteListener.onItemLongClick(view, (ProjectExperienceEntity.DataEntity)view.getTag());
			break;

		default:
			break;
		}
	}
}
