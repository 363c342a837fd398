/*
 * Lists interview or hiring invitations; each row shows position, company, the resume used, a
 * formatted date, a number, an optional note and one status button. bindItem fills the text from
 * the entry. applyStatus then hides all four status buttons and shows the one that matches the
 * status key. Rows are recycled through an InterviewHolder stored in the view tag, so every bind
 * rewrites text and visibility.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.EntryNotifyEntity;
import com.obsarex.holder.InterviewHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 面试邀请适配器
 */
public class InterviewInvitationAdapter extends BaseAdapter {
	/**
	 * 实体本身数据
	 */
	private final List<EntryNotifyEntity.DataEntity> items;

	public InterviewInvitationAdapter(List<EntryNotifyEntity.DataEntity> items) {
		// A null list is accepted and yields zero rows in getCount.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		InterviewHolder holder;
		// The row is inflated and its holder cached only when no row is offered for reuse.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_interview_invitation_list, null);
			holder = new InterviewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InterviewHolder) convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}

	/**
	 * 刷新数据
	 *
	 * @param holder 实体控件
	 * @param position 索引
	 */
	private void bindItem(InterviewHolder holder, int position) {
		// Fixed labels, including the text of the expired and pending buttons, are set from string
		// resources on every bind.
		holder.invite.setText(YFHRApplication.getAppContext().getString(R.string.text_entry_notify_detail_notify_status));
		holder.expiredButton.setText(YFHRApplication.getAppContext().getString(R.string.text_entry_notify_detail_invited));
		holder.pendingButton.setText(YFHRApplication.getAppContext().getString(R.string.text_entry_notify_detail_no_invited));
		// Empty fields become empty strings, so a recycled row does not keep the previous entry's
		// text.
		holder.title.setText(ObjectUtils.isEmptyValue(items.get(position).getPositionName()) ? ""
				: items.get(position).getPositionName());
		holder.company.setText(ObjectUtils.isEmptyValue(items.get(position).getCompanyName()) ? ""
				: items.get(position).getCompanyName());
		holder.resume.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_use_resume),
				ObjectUtils.isEmptyValue(items.get(position).getResumeTitle()) ? ""
						: items.get(position).getResumeTitle()));
		// The hire date is formatted from a millisecond value with the Chinese date-time-minute
		// pattern; an empty value leaves an empty date in the label.
		holder.inviteInfo.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_entry_notify_detail_time),
				ObjectUtils.isEmptyValue(items.get(position).getHiredate()) ? ""
						: DateUtils.formatMillis(items.get(position).getHiredate(), DateUtils.FORMAT_CHINESE_DATE_TIME_MINUTE)));
		// The number goes through two format strings: the inner resource wraps the number and the
		// outer one wraps that result.
		holder.number.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_number),
				String.format(YFHRApplication.getAppContext().getString(R.string.text_message_info_interview_number),
						ObjectUtils.isEmptyValue(items.get(position).getNumber()) ? ""
								: items.get(position).getNumber())));
		// The note line shows only when a note exists, and the else branch hides it again on
		// recycled rows.
		if (!ObjectUtils.isEmptyValue(items.get(position).getNote())) {
			holder.inviteDesc.setVisibility(View.VISIBLE);
			holder.inviteDesc.setText(
					String.format(YFHRApplication.getAppContext().getString(R.string.text_entry_notify_detail_desc),
							items.get(position).getNote())
			);
		} else {
			holder.inviteDesc.setVisibility(View.GONE);
		}
		// The status key must be non-null, since applyStatus switches on it.
		applyStatus(holder, items.get(position).getStatus());
	}

	/**
	 * 根据状态显示对应控件
	 *
	 * @param holder 实体控件
	 * @param key 状态
	 */
	private void applyStatus(InterviewHolder holder, String key) {
		// All buttons are hidden first, so at most one is visible afterwards: "toHired" shows
		// pending; "accept", "agreeHired" and "hasHired" show accepted; "refused" and
		// "refusedHired" show denied; "expired" shows expired; any other key shows none.
		hideStatusViews(holder);
		switch (key) {
			case "toHired":
				holder.pendingButton.setVisibility(View.VISIBLE);
				break;
			case "accept":
			case "agreeHired":
			case "hasHired":
				holder.acceptedButton.setVisibility(View.VISIBLE);
				break;
			case "refused":
			case "refusedHired":
				holder.deniedButton.setVisibility(View.VISIBLE);
				break;
			case "expired":
				holder.expiredButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏所有状态控件
	 *
	 * @param holder 缓存
	 */
	private void hideStatusViews(InterviewHolder holder) {
		holder.pendingButton.setVisibility(View.GONE);
		holder.acceptedButton.setVisibility(View.GONE);
		holder.deniedButton.setVisibility(View.GONE);
		holder.expiredButton.setVisibility(View.GONE);
	}
}
