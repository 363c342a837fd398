/*
 * Binds platform notifications to rows that show a title and a date. Each row's NotifyViewHolder
 * records the text colors the layout gave its two TextViews at inflation time. bindItem uses the
 * read colors for read items and restores those recorded colors when a recycled row shows an
 * unread one. The holder lives in the row's tag, so each view is looked up only once.
 */
package com.obsarex.adapter;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.PlatformNotifyEntity;
import com.obsarex.util.DateUtils;

import java.util.List;

/**
 * 消息列表界面的适配器，根据元素数量绑定相对应的数据
 * 
 */
public class NotifyAdapter extends BaseAdapter{

	public static final int TYPE_NOTICE = 1;
	public static final int TYPE_ANNOUNCEMENT = 2;
	public static final int TYPE_MESSAGE = 3;
	
	private final List<PlatformNotifyEntity.DataEntity> items;
	
	public NotifyAdapter(List<PlatformNotifyEntity.DataEntity> list) {
		this.items = list;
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
		NotifyViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_platform_notify_list, null);
			holder = new NotifyViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (NotifyViewHolder)convertView.getTag();
		}
		bindItem(holder, position);
		
		return convertView;
	}

	private void bindItem(NotifyViewHolder holder, int position) {
		// Status 3 marks a read message and switches both texts to the read colors. Any other status
		// restores the colors the row was inflated with.
		if(items.get(position).getStatus() == 3){
			//已阅读
			holder.titleView.setTextColor(ContextCompat.getColor(YFHRApplication.getAppContext(),R.color.text_platform_notify_title_read_color));
			holder.timeView.setTextColor(ContextCompat.getColor(YFHRApplication.getAppContext(),R.color.text_platform_notify_content_red_read_color));
		} else {
			holder.titleView.setTextColor(holder.titleDefaultColors);
			holder.timeView.setTextColor(holder.timeDefaultColors);
		}
		holder.titleView.setText(items.get(position).getTitle());
		// createTime is treated as a millisecond timestamp and formatted with FORMAT_DATE, so the
		// row shows only the date, not the time of day.
		holder.timeView.setText(DateUtils.formatMillis(items.get(position).getCreateTime(), DateUtils.FORMAT_DATE));
	}
	
	/**
	 * One holder is created per inflated row and reused through the view tag for every later
	 * position that row displays.
	 */
	public class NotifyViewHolder {
		public final TextView titleView, timeView;
		private final ColorStateList titleDefaultColors, timeDefaultColors;
		public NotifyViewHolder(View view) {
			titleView = (TextView)view.findViewById(R.id.tv_platform_notify_title);
			timeView = (TextView)view.findViewById(R.id.tv_platform_notify_time);
			// The colors are captured once, right after inflation and before any bind changes
			// them, so they stay the layout defaults; reading them during a bind could pick up the
			// read colors left on a recycled row.
			titleDefaultColors = titleView.getTextColors();
			timeDefaultColors = timeView.getTextColors();
		}
	}
}
