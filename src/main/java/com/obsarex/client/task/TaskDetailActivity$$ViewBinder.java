/*
 * Wires the task detail activity's views and clicks, looking up each annotated view in the source,
 * casting it to the field's type and assigning it to the target. Five views (back, share action,
 * company detail row, attachment button, join button) also get a debounced click listener that
 * forwards to the target's single onClick. unbind clears every field it assigned, so the
 * activity's later null checks see null after teardown. bind must run after the content view is
 * set, since every lookup is required.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bound to the activity type, so each field write below compiles against the activity's
 * package-visible fields.
 */
public class TaskDetailActivity$$ViewBinder<T extends com.obsarex.client.task.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is the description Butter Knife puts in the error it raises when no view
    // with this id exists in the source, so a layout without this id fails here at bind time.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView casts to the target field's declared type (ImageButton here); a view of another
    // class fails with the same kind of described error.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Butter Knife's debouncing listener ignores further clicks from any debounced view until the
    // main thread posts its re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, and the activity's onClick tells the
        // five apart by switching on its id.
        target.onClick(p0);
      }
    });
    // The local view is reused for every lookup; only the five lookups whose description also
    // names 'onClick' get a listener.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn' and method 'onClick'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_title, "field 'missionTitleTV'");
    target.missionTitleTV = finder.castView(view, R.id.tv_mission_detail_top_title, "field 'missionTitleTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_salary, "field 'salaryTV'");
    target.salaryTV = finder.castView(view, R.id.tv_mission_detail_top_salary, "field 'salaryTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_publish_time, "field 'publishTimeTV'");
    target.publishTimeTV = finder.castView(view, R.id.tv_mission_detail_top_publish_time, "field 'publishTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_end_time, "field 'endTimeTV'");
    target.endTimeTV = finder.castView(view, R.id.tv_mission_detail_top_end_time, "field 'endTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_finished_time, "field 'finishedTimeTV'");
    target.finishedTimeTV = finder.castView(view, R.id.tv_mission_detail_top_finished_time, "field 'finishedTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_link_position, "field 'linkPositionTV'");
    target.linkPositionTV = finder.castView(view, R.id.tv_mission_detail_top_link_position, "field 'linkPositionTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_department, "field 'departmentTV'");
    target.departmentTV = finder.castView(view, R.id.tv_mission_detail_top_department, "field 'departmentTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_industry, "field 'industryTV'");
    target.industryTV = finder.castView(view, R.id.tv_mission_detail_top_industry, "field 'industryTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_skill_ask, "field 'skillAskTV'");
    target.skillAskTV = finder.castView(view, R.id.tv_mission_detail_top_skill_ask, "field 'skillAskTV'");
    view = finder.findRequiredView(source, R.id.tfl_mission_detail_skill_ask, "field 'skillAskTFL'");
    target.skillAskTFL = finder.castView(view, R.id.tfl_mission_detail_skill_ask, "field 'skillAskTFL'");
    view = finder.findRequiredView(source, R.id.civ_mission_detail_top_img, "field 'logoCIV'");
    target.logoCIV = finder.castView(view, R.id.civ_mission_detail_top_img, "field 'logoCIV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_top_company, "field 'companyNameTV'");
    target.companyNameTV = finder.castView(view, R.id.tv_mission_detail_top_company, "field 'companyNameTV'");
    // Of the layout containers, only the company detail row is clickable; the two LinearLayout
    // containers are bound only to toggle visibility.
    view = finder.findRequiredView(source, R.id.rl_mission_detail_top_detail, "field 'companyDetailRL' and method 'onClick'");
    target.companyDetailRL = finder.castView(view, R.id.rl_mission_detail_top_detail, "field 'companyDetailRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top container is bound so the activity can make it visible once detail data arrives.
    view = finder.findRequiredView(source, R.id.ll_delivery_top_container, "field 'topContainerLL'");
    target.topContainerLL = finder.castView(view, R.id.ll_delivery_top_container, "field 'topContainerLL'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_bottom_info, "field 'missionInfoTV'");
    target.missionInfoTV = finder.castView(view, R.id.tv_mission_detail_bottom_info, "field 'missionInfoTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_bottom_enclosure, "field 'enclosureBtn' and method 'onClick'");
    target.enclosureBtn = finder.castView(view, R.id.tv_mission_detail_bottom_enclosure, "field 'enclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLL'");
    target.bottomContainerLL = finder.castView(view, R.id.ll_position_bottom_container, "field 'bottomContainerLL'");
    // The join button is the last bound view and the last of the five that route clicks to the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_mission_detail_join, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.btn_mission_detail_join, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all 21 fields in the same order bind set them; the click listeners stay on the views,
   * which still point at the target.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.missionTitleTV = null;
    target.salaryTV = null;
    target.publishTimeTV = null;
    target.endTimeTV = null;
    target.finishedTimeTV = null;
    target.linkPositionTV = null;
    target.departmentTV = null;
    target.industryTV = null;
    target.skillAskTV = null;
    target.skillAskTFL = null;
    target.logoCIV = null;
    target.companyNameTV = null;
    target.companyDetailRL = null;
    target.topContainerLL = null;
    target.missionInfoTV = null;
    target.enclosureBtn = null;
    target.bottomContainerLL = null;
    target.joinBtn = null;
  }
}
