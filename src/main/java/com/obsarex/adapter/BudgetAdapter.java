/*
 * Adapts a list of budget income and expense entries to list rows. getView inflates a row only
 * when no recycled view is passed in, and caches a BudgetHolder in the view's tag so later calls
 * skip the child lookups. bindItem then fills the title, time, type name and signed amount of the
 * entry at that position. The adapter shows the caller's list by reference, and setData swaps in
 * another list and redraws.
 */
package com.obsarex.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.PersonJournalAccountEntity;
import com.obsarex.holder.BudgetHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 预算管理模块收支项列表的适配器，绑定相对应的数据
 *
 */
public class BudgetAdapter extends BaseAdapter{

	/**
	 * Kept by reference: rows the caller adds to this list show after notifyDataSetChanged.
	 * setData points the adapter at another list.
	 */
	private List<PersonJournalAccountEntity.DataEntity> items;
	
	public BudgetAdapter(List<PersonJournalAccountEntity.DataEntity> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are not asked for any position.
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
		BudgetHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_budget_list, null);
			holder = new BudgetHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (BudgetHolder)convertView.getTag();
		}
		bindItem(holder, position);
		
		return convertView;
	}
	
	private void bindItem(BudgetHolder holder, int position) {
		// An empty business name shows as an empty string instead of passing the raw value to
		// setText.
		holder.title.setText(ObjectUtils.isEmptyValue(items.get(position).getBusinessName())? "" :items.get(position).getBusinessName());
		// A non-empty create date is parsed with toDate and rewritten with FORMAT_DATETIME; an
		// empty one leaves the time blank.
		holder.time.setText(ObjectUtils.isEmptyValue(items.get(position).getCreateDate())?"":DateUtils.formatDate(DateUtils.toDate(items.get(position).getCreateDate()), DateUtils.FORMAT_DATETIME));
		holder.name.setText(items.get(position).getTypeName());
		// The text is cleared before the switch because only "in" and "out" set the amount; for
		// any other value, a recycled row would otherwise keep the previous entry's amount.
		holder.money.setText("");
		switch(items.get(position).getInOrOut()){
		case "out":
			holder.money.setTextColor(ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.text_bid_red_color));
			// For example, an "out" entry with price 12.5 shows "-12.5" in the red color, and an
			// "in" entry shows "+12.5" in green.
			holder.money.setText("-" + items.get(position).getPrice());
			break;
			
		case "in":
			holder.money.setTextColor(ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_textView_green_color));
			holder.money.setText("+" + items.get(position).getPrice());
			break;
		}
	}
	
	/**
	 * 重置数据集合
	 * @param list 数据对象
	 */
	public void setData(List<PersonJournalAccountEntity.DataEntity> list) {
		// A null list is ignored: the current rows stay and no redraw is requested.
		if(list == null) {
			return ;
		}
		// The list is shown as it is, not copied, so a caller can switch between lists it keeps.
		items = list;
		notifyDataSetChanged();
	}
}
