/*
 * A RecyclerView adapter for progress-report plans. onCreateViewHolder inflates the same layout
 * for every view type and passes viewType to ProgressReportHolder, and onBindViewHolder casts to
 * that holder to fill the date, status, plan content, progress and report content through format
 * strings. The report and download buttons carry the row's entity in their tag and send clicks to
 * this adapter. The adapter forwards each click to the listener set by setActionListener, with
 * action code 1 for report and 2 for download.
 */
package com.obsarex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.HoldPlanEntity;
import com.obsarex.holder.ProgressReportHolder;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 进展汇报界面列表的适配器，根据元素数量绑定相对应的数据
 *
 */
public class ProgressReportAdapter extends RecyclerView.Adapter implements View.OnClickListener{

	public static final int VIEW_TYPE_NORMAL = 1;
	public static final int VIEW_TYPE_FOOTER = 2;
	
	private final List<HoldPlanEntity> items;
	private OnActionListener actionListener;

	public ProgressReportAdapter(List<HoldPlanEntity> list) {
		this.items = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindPlanItem((ProgressReportHolder)holder, position);
	}

	public ProgressReportHolder newViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the item root does not take layout params from the
		// RecyclerView.
		View view = View.inflate(parent.getContext(), R.layout.item_progress_reporting_list, null);
		return new ProgressReportHolder(view,viewType);
	}
	
	public void bindPlanItem(ProgressReportHolder holder, int position) {

		// An empty plan date falls back to 0L, which is still formatted as a date instead of
		// leaving the field blank.
		holder.time.setText(DateUtils.formatMillis((ObjectUtils.isEmptyValue(items.get(position).getPlanDate())) ? 0L : items.get(position).getPlanDate(), DateUtils.FORMAT_DATE));
		// An empty status becomes 0, which getStatusText maps to the not-submitted text.
		holder.status.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_status), 
				getStatusText(ObjectUtils.isEmptyValue(items.get(position).getStatus())? 0 : items.get(position).getStatus())));
		holder.planContent.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_plan_content), 
				ObjectUtils.isEmptyValue(items.get(position).getPlanContent()) 
				? "" : items.get(position).getPlanContent()));
		// For example, a progress of 40 shows "40%" in the schedule format; an empty progress
		// shows an empty string with no percent sign.
		holder.schedule.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_schedule), 
				ObjectUtils.isEmptyValue(items.get(position).getReportProgress()) 
				? "" : items.get(position).getReportProgress()+"%"));
		holder.reportContent.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_tasks_report_content), 
				ObjectUtils.isEmptyValue(items.get(position).getReportContent()) 
				? "" : items.get(position).getReportContent()));
		// Visibility is set in both branches because holders are recycled, and a hidden button
		// must show again for a row that has an attachment.
		if(ObjectUtils.isEmptyValue(items.get(position).getPlanAnnex())){
			//计划附件为空时隐藏下载计划按钮
			holder.downloadPlanButton.setVisibility(View.GONE);
		} else {
			holder.downloadPlanButton.setVisibility(View.VISIBLE);
		}
		// Both tags are rewritten on each bind, so clicks always carry the entity currently shown
		// in that holder.
		holder.reportButton.setTag(items.get(position));
		holder.downloadPlanButton.setTag(items.get(position));
		holder.downloadPlanButton.setOnClickListener(this);
		holder.reportButton.setOnClickListener(this);

	}

	@Override
	public int getItemCount() {
		// A null list gives zero items.
		return (items == null) ? 0 : items.size();
	}

	/**
	 * Maps 1, 2 and 3 to the normal, advance and timeout texts; every other value, including the 0
	 * used for an empty status, gives the not-submitted text.
	 */
	private String getStatusText(int type) {
		switch(type){
		case 1:
			//正常
			return YFHRApplication.getAppContext().getString(R.string.text_tasks_normal); 
		case 2:
			//提前
			return YFHRApplication.getAppContext().getString(R.string.text_tasks_advance);
		case 3:
			//超时
			return YFHRApplication.getAppContext().getString(R.string.text_tasks_timeout);
		default:
			//未提交
			return YFHRApplication.getAppContext().getString(R.string.text_tasks_no_submit);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_progress_reporting:
			
			// A click before setActionListener is called, or after it is set to null, is dropped.
			if(actionListener != null) {
				
				// The listener receives the entity from the button tag and the code 1 for a
				// report; the download branch below sends code 2.
				actionListener.onAction(view.getContext(), view.getTag(), 1);
			}
			break;
		case R.id.btn_progress_reporting_download_plan:
			
			if(actionListener != null) {
				
				actionListener.onAction(view.getContext(), view.getTag(), 2);
			}
			break;
		default:
			break;
		}
	}
	
	public void setActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
