/*
 * Binds recommendation records to list rows that show a date, a name, a paid amount, a recharge
 * amount, a logo and a verification icon. getView inflates a row only when none is recycled and
 * keeps a RecommendListHolder in its tag. bindItem sets every field on each call, so a recycled
 * row carries nothing over from its previous item. Blank amounts show a dash placeholder rather
 * than an empty money string.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.PositionRecommendDetailEntity;
import com.obsarex.holder.RecommendListHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 推荐列表界面的适配器，根据元素数量绑定相对应的数据
 *
 */
public class RecommendAdapter extends BaseAdapter{

	private final List<PositionRecommendDetailEntity.DataEntity> items;
	
	public RecommendAdapter(List<PositionRecommendDetailEntity.DataEntity> list) {
		this.items = list;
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
		RecommendListHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_recommond_list, null);
			holder = new RecommendListHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (RecommendListHolder)convertView.getTag();
		}
		bindItem(holder, position);
		
		return convertView;
	}

	private void bindItem(RecommendListHolder holder, int position) {
		// An empty create date leaves the time blank; otherwise the millisecond value is formatted
		// to a date string and reformatted with the same FORMAT_DATE pattern.
		holder.time.setText(ObjectUtils.isEmptyValue(items.get(position).getCreateDate())?"":DateUtils.formatDate(DateUtils.formatMillis(items.get(position).getCreateDate(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
		holder.name.setText(ObjectUtils.toSafeString(items.get(position).getName()));
		// An empty amount shows "--"; otherwise it is placed into the money-units format string.
		// The recharge amount on the next line follows the same rule.
		holder.payMoney.setText(ObjectUtils.isEmptyValue(items.get(position).getAmount())?"--":String.format(YFHRApplication.getAppContext().getString(R.string.text_personal_center_money_units), items.get(position).getAmount()));
		holder.rechargeMoney.setText(ObjectUtils.isEmptyValue(items.get(position).getRechargeAmount())?"--":String.format(YFHRApplication.getAppContext().getString(R.string.text_personal_center_money_units), items.get(position).getRechargeAmount()));
		// The logo is loaded through Glide with the application context, so the load follows the
		// application's lifecycle rather than a screen's. The placeholder shows until the image
		// arrives.
		com.bumptech.glide.Glide.with(YFHRApplication.getAppContext()).load(ObjectUtils.toSafeString(items.get(position).getLogo()))
		.placeholder(R.drawable.bg_picture_empty).centerCrop().into(holder.avatar);
		// A verified value of 2 shows the authenticated icon and any other value shows the
		// unverified one. Both branches set the image so recycled rows always update.
		if(items.get(position).getVerified() == 2){
			//已认证
			holder.authStatus.setImageResource(R.drawable.ic_authentication);
		}else{
			//未认证
			holder.authStatus.setImageResource(R.drawable.ic_unautherized);
		}
	}
}
