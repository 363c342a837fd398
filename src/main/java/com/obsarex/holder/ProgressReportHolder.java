/*
 * RecyclerView holder for one entry of a field progress-report timeline. It holds a timeline
 * marker, time, plan and report text, status, schedule, and buttons to report and to download the
 * plan. The constructor also receives the entry's marker type, so the marker is configured once,
 * when the holder is created.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vipul.hp_hp.timelineview.TimelineView;
import com.obsarex.client.R;

/**
 * 外勤进展报告
 */
public class ProgressReportHolder extends RecyclerView.ViewHolder {

    public final TimelineView marker;
    public final TextView time;
    public final TextView planContent;
    public final TextView reportContent;
    public final TextView status;
    public final TextView schedule;
    public final Button reportButton;
    public final Button downloadPlanButton;

    public ProgressReportHolder(View view, int marker_type) {
        super(view);
        // Found first because the marker call that follows runs on it; if this id is not in the
        // view, that call throws NullPointerException.
        marker = (TimelineView) view.findViewById(R.id.tlv_progress_reporting_marker);
        // 按条目类型初始化时间轴标记
        marker.a(marker_type);
        time = (TextView) view.findViewById(R.id.tv_progress_reporting_time);
        planContent = (TextView) view.findViewById(R.id.tv_progress_reporting_plan_content);
        reportContent = (TextView) view.findViewById(R.id.tv_progress_reporting_report_content);
        status = (TextView) view.findViewById(R.id.tv_progress_reporting_status);
        schedule = (TextView) view.findViewById(R.id.tv_progress_reporting_schedule);
        reportButton = (Button) view.findViewById(R.id.btn_progress_reporting);
        downloadPlanButton = (Button) view.findViewById(R.id.btn_progress_reporting_download_plan);
    }
}
