/*
 * Binds part-time job entries to list rows that show a name, relative posting time, hit count,
 * optional salary and a type icon. getView inflates a row only when none is recycled and keeps a
 * PartTimeHolder in its tag. Because rows are reused, bindItem resets every view it may change: it
 * hides the salary first, and it either loads a type icon through Glide or clears the image.
 * getPartTimeIconRes maps the type name to a drawable and falls back to a default icon.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.PartTimeItemEntity;
import com.obsarex.holder.PartTimeHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 兼职列表界面的适配器，根据分类显示兼职列表数据
 * 
 */
public class PartTimeItemAdapter extends BaseAdapter{

	private final List<PartTimeItemEntity.DataEntity> items;
	
	public PartTimeItemAdapter(List<PartTimeItemEntity.DataEntity> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (items != null) ? items.size() : 0;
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
		PartTimeHolder holder;
		if(convertView == null) {
			// Inflated with a null root, so the item root gets layout params from the list view
			// rather than from its own layout attributes.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parttime_type_list, null);
			holder = new PartTimeHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (PartTimeHolder)convertView.getTag();
		}
		bindItem(holder, position, parent);
		
		return convertView;
	}

	private void bindItem(PartTimeHolder holder, int position, ViewGroup parent) {
		//薪酬默认隐藏，有值时再显示
		holder.salary.setVisibility(View.GONE);
		// An empty create date shows nothing; otherwise the date is parsed and shown as a short
		// time-ago string.
		String str_time = ObjectUtils.isEmptyValue(items.get(position).getCreateDate()) 
				? "" 
				: DateUtils.formatTimeAgoShort(DateUtils.toDate(items.get(position).getCreateDate()));
		// An empty hit count shows "0" instead of a blank.
		String str_browse = ObjectUtils.isEmptyValue(items.get(position).getHits())
				? "0"
				: items.get(position).getHits();
		holder.title.setText(ObjectUtils.toSafeString(items.get(position).getName()));
		holder.time.setText(str_time);
		holder.browse.setText(str_browse);
		// Salary is shown only when both the treatment and its type are non-empty. For example,
		// treatment "100" and type "/day" are joined into "100/day" and placed into the
		// money-units format string.
		if(!ObjectUtils.isEmptyValue(items.get(position).getTreatmentType())
				&& !ObjectUtils.isEmptyValue(items.get(position).getTreatment())){
			holder.salary.setVisibility(View.VISIBLE);
			holder.salary.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_personal_center_money_units), 
					ObjectUtils.isEmptyValue(items.get(position).getTreatment()) 
					? "" : items.get(position).getTreatment()+
							(ObjectUtils.isEmptyValue(items.get(position).getTreatmentType())? "" : items.get(position).getTreatmentType())));
		}
		// The icon resource comes from getPartTimeIconRes, loaded through Glide with the parent's
		// context; a resource that fails to load shows the empty-picture drawable.
		if(items.get(position).getPartTimeType() != null){
			//加载兼职类型图标
			com.bumptech.glide.Glide.with(parent.getContext()).load(getPartTimeIconRes(items.get(position).getPartTimeType()))
			.dontAnimate().centerCrop()
			.error(R.drawable.bg_picture_empty)
			.into(holder.type);
		}
		else {
			//无兼职类型时清除复用行的图标
			com.bumptech.glide.Glide.clear(holder.type);
			// Calling Glide.clear first cancels any pending load on this ImageView, so a request
			// started for the row's previous item cannot set its icon after the image is cleared.
			holder.type.setImageDrawable(null);
		}
	}
	
	/**
	 * 根据兼职类型获取兼职Icon图标资源
	 * @param type 兼职类型
	 * @return 对应的资源ID
	 */
	private int getPartTimeIconRes(String type) {
		// Compares the trimmed type with a fixed set of names, each tied to one drawable. After
		// trimming, the match is exact and case-sensitive, and any name not in the set returns
		// ic_other. The caller passes only non-null types, because bindItem checks for null before
		// calling.
		if ("\u9500\u552e".equals(type.trim())) {
			return R.drawable.ic_xiaoshou;
		}
		else if ("\u5b89\u4fdd".equals(type.trim())) {
			return R.drawable.ic_anbao;
		}
		else if ("\u793c\u4eea".equals(type.trim())) {
			return R.drawable.ic_liyi;
		}
		else if ("\u4fc3\u9500".equals(type.trim())) {
			return R.drawable.ic_cuxiao;
		}
		else if ("\u7ffb\u8bd1".equals(type.trim())) {
			return R.drawable.ic_fanyi;
		}
		else if ("\u5ba2\u670d".equals(type.trim())) {
			return R.drawable.ic_kefu;
		}
		else if ("\u6f14\u51fa".equals(type.trim())) {
			return R.drawable.ic_yanchu;
		}
		else if ("\u5bb6\u6559".equals(type.trim())) {
			return R.drawable.ic_jiajiao;
		}
		else if ("\u6a21\u7279".equals(type.trim())) {
			return R.drawable.ic_mote;
		}
		else if ("\u6d3e\u5355".equals(type.trim())) {
			return R.drawable.ic_paidan;
		}
		else if ("\u6587\u5458".equals(type.trim())) {
			return R.drawable.ic_wenyuan;
		}
		else if ("\u8bbe\u8ba1".equals(type.trim())) {
			return R.drawable.ic_sheji;
		}
		else if ("\u6821\u5185".equals(type.trim())) {
			return R.drawable.ic_xiaonei;
		}
		else if ("\u4e34\u65f6\u5de5".equals(type.trim())) {
			return R.drawable.ic_linshigong;
		}
		else if ("\u670d\u52a1\u5458".equals(type.trim())) {
			return R.drawable.ic_fuwuyuan;
		}
		else if ("\u5b9e\u4e60".equals(type.trim())) {
			return R.drawable.ic_shixi;
		}
		else if ("\u5176\u4ed6".equals(type.trim())) {
			return R.drawable.ic_other;
		}
		else if ("\u4e0d\u9650".equals(type.trim())) {
			return R.drawable.ic_buxian;
		}
		else{
			//找不到对应的兼职类型，默认使用兼职--其它 Icon
			return R.drawable.ic_other;
		}
	}
}
