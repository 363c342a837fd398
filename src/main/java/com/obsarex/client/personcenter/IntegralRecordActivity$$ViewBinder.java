/*
 * Looks up the activity's nineteen header, chart, icon, label and list views by id, stores them in
 * the matching fields, and attaches click handlers to the back button and the range selector. bind
 * runs during ButterKnife.bind(this) in the activity's onCreate. unbind, reached through
 * ButterKnife.unbind in onDestroy, sets the same nineteen fields back to null. Each lookup goes
 * through findRequiredView, so a layout missing one of these ids stops binding at that view with
 * an error that names the field.
 */
package com.obsarex.client.personcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic in T so that subclasses of IntegralRecordActivity can be bound with the same code, since
 * every field written here is declared on that class.
 */
public class IntegralRecordActivity$$ViewBinder<T extends IntegralRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it is still the found view when the two click
    // listeners are attached just after their casts.
    View view;
    // The description string appears in the error ButterKnife raises if the id is absent; it also
    // names onViewClicked because this view gets a click handler.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener merges rapid repeat taps into one call, so a double tap on back
    // cannot run finish twice; the tapped view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups follow the activity's field order; a cast to the wrong widget type
    // fails here instead of later inside the activity.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.pchart_integer_record_chart, "field 'integerRecordChart'");
    target.integerRecordChart = finder.castView(view, R.id.pchart_integer_record_chart, "field 'integerRecordChart'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_base_task, "field 'baseTaskCIV'");
    target.baseTaskCIV = finder.castView(view, R.id.civ_integer_record_base_task, "field 'baseTaskCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_base_task, "field 'baseTaskTV'");
    target.baseTaskTV = finder.castView(view, R.id.tv_integer_record_base_task, "field 'baseTaskTV'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_job_hunting, "field 'jobHuntingCIV'");
    target.jobHuntingCIV = finder.castView(view, R.id.civ_integer_record_job_hunting, "field 'jobHuntingCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_job_hunting, "field 'jobHuntingTV'");
    target.jobHuntingTV = finder.castView(view, R.id.tv_integer_record_job_hunting, "field 'jobHuntingTV'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_work_task, "field 'workTaskCIV'");
    target.workTaskCIV = finder.castView(view, R.id.civ_integer_record_work_task, "field 'workTaskCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_work_task, "field 'workTaskTV'");
    target.workTaskTV = finder.castView(view, R.id.tv_integer_record_work_task, "field 'workTaskTV'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_training_manage, "field 'trainingManageCIV'");
    target.trainingManageCIV = finder.castView(view, R.id.civ_integer_record_training_manage, "field 'trainingManageCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_training_manage, "field 'trainingManageTV'");
    target.trainingManageTV = finder.castView(view, R.id.tv_integer_record_training_manage, "field 'trainingManageTV'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_consumer_center, "field 'consumerCenterCIV'");
    target.consumerCenterCIV = finder.castView(view, R.id.civ_integer_record_consumer_center, "field 'consumerCenterCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_consumer_center, "field 'consumerCenterTV'");
    target.consumerCenterTV = finder.castView(view, R.id.tv_integer_record_consumer_center, "field 'consumerCenterTV'");
    view = finder.findRequiredView(source, R.id.civ_integer_record_share, "field 'shareCIV'");
    target.shareCIV = finder.castView(view, R.id.civ_integer_record_share, "field 'shareCIV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_share, "field 'shareTV'");
    target.shareTV = finder.castView(view, R.id.tv_integer_record_share, "field 'shareTV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_total, "field 'totalTV'");
    target.totalTV = finder.castView(view, R.id.tv_integer_record_total, "field 'totalTV'");
    // The range selector shares the back button's handler; onViewClicked tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_integer_record_select, "field 'selectTV' and method 'onViewClicked'");
    target.selectTV = finder.castView(view, R.id.tv_integer_record_select, "field 'selectTV'");
    // A second debounced listener of the same form, so a quick double tap cannot open the range
    // popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound last; the activity gives it a layout manager and an adapter in
    // initRecordList.
    view = finder.findRequiredView(source, R.id.rv_integer_record_list, "field 'recordListRV'");
    target.recordListRV = finder.castView(view, R.id.rv_integer_record_list, "field 'recordListRV'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared, so the activity stops holding views after onDestroy;
    // code that runs later, such as a late render, must null-check these fields.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.integerRecordChart = null;
    target.baseTaskCIV = null;
    target.baseTaskTV = null;
    target.jobHuntingCIV = null;
    target.jobHuntingTV = null;
    target.workTaskCIV = null;
    target.workTaskTV = null;
    target.trainingManageCIV = null;
    target.trainingManageTV = null;
    target.consumerCenterCIV = null;
    target.consumerCenterTV = null;
    target.shareCIV = null;
    target.shareTV = null;
    target.totalTV = null;
    target.selectTV = null;
    target.recordListRV = null;
  }
}
