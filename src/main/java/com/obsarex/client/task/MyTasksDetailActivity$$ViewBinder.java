/*
 * Binds the views of MyTasksDetailActivity's layout to its fields by id through ButterKnife's
 * finder, and clears them again. bind looks up 23 views and assigns each to its field. It hooks
 * six of them (back, share, attachment, company detail, join and reject) to the activity's single
 * onClick(View), which tells them apart by view id. unbind nulls the same 23 fields and is reached
 * through ButterKnife.unbind in the activity's onDestroy.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MyTasksDetailActivity so the binder can write the activity's fields directly.
 * Those fields have no access modifier, so this only compiles because the binder sits in the same
 * package.
 */
public class MyTasksDetailActivity$$ViewBinder<T extends MyTasksDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object ButterKnife.bind(this) was given, and the finder searches it for each id.
   * Every lookup is required: findRequiredView fails with the quoted field and method description
   * if the layout lacks the id, and castView fails the same way if the view is not the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is kept in a local only for the six ids that need both a field and a click listener, so
    // the same lookup can be cast into the field and then given the listener.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops further clicks from any of these listeners until the main
    // looper has run again, so a double tap reaches onClick once. Each listener only forwards to
    // target.onClick(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling get their field in one nested find-and-cast call, with no
    // listener attached.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'shareImgBtn' and method 'onClick'");
    target.shareImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'shareImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topTitleTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_title, "field 'topTitleTV'"), R.id.tv_mission_detail_top_title, "field 'topTitleTV'");
    target.salaryTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_salary, "field 'salaryTV'"), R.id.tv_mission_detail_top_salary, "field 'salaryTV'");
    target.numberOfParticipantsTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_number_of_participants, "field 'numberOfParticipantsTV'"), R.id.tv_mission_detail_number_of_participants, "field 'numberOfParticipantsTV'");
    target.publishTimeTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_publish_time, "field 'publishTimeTV'"), R.id.tv_mission_detail_top_publish_time, "field 'publishTimeTV'");
    target.endTimeTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_end_time, "field 'endTimeTV'"), R.id.tv_mission_detail_top_end_time, "field 'endTimeTV'");
    target.finishedTimeTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_finished_time, "field 'finishedTimeTV'"), R.id.tv_mission_detail_top_finished_time, "field 'finishedTimeTV'");
    target.linkPositionTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_link_position, "field 'linkPositionTV'"), R.id.tv_mission_detail_top_link_position, "field 'linkPositionTV'");
    target.departmentTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_department, "field 'departmentTV'"), R.id.tv_mission_detail_top_department, "field 'departmentTV'");
    target.industryTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_industry, "field 'industryTV'"), R.id.tv_mission_detail_top_industry, "field 'industryTV'");
    target.skillAskTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_skill_ask, "field 'skillAskTV'"), R.id.tv_mission_detail_top_skill_ask, "field 'skillAskTV'");
    target.skillAskTFL = finder.castView(finder.findRequiredView(source, R.id.tfl_mission_detail_skill_ask, "field 'skillAskTFL'"), R.id.tfl_mission_detail_skill_ask, "field 'skillAskTFL'");
    target.logoCIV = finder.castView(finder.findRequiredView(source, R.id.civ_mission_detail_top_img, "field 'logoCIV'"), R.id.civ_mission_detail_top_img, "field 'logoCIV'");
    target.companyTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_top_company, "field 'companyTV'"), R.id.tv_mission_detail_top_company, "field 'companyTV'");
    // The company detail row is a RelativeLayout, not a button, yet clicks on it still go to
    // onClick, which opens the company page.
    view = finder.findRequiredView(source, R.id.rl_mission_detail_top_detail, "field 'detailRL' and method 'onClick'");
    target.detailRL = finder.castView(view, R.id.rl_mission_detail_top_detail, "field 'detailRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topContainerLL = finder.castView(finder.findRequiredView(source, R.id.ll_delivery_top_container, "field 'topContainerLL'"), R.id.ll_delivery_top_container, "field 'topContainerLL'");
    target.missionInfoTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_detail_bottom_info, "field 'missionInfoTV'"), R.id.tv_mission_detail_bottom_info, "field 'missionInfoTV'");
    view = finder.findRequiredView(source, R.id.tv_mission_detail_bottom_enclosure, "field 'enclosureBtn' and method 'onClick'");
    target.enclosureBtn = finder.castView(view, R.id.tv_mission_detail_bottom_enclosure, "field 'enclosureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomContainerLL = finder.castView(finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLL'"), R.id.ll_position_bottom_container, "field 'bottomContainerLL'");
    // The join and reject buttons get listeners here whether or not they are visible. Whether they
    // appear depends on showActionButtons in the activity.
    view = finder.findRequiredView(source, R.id.btn_my_task_detail_join, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.btn_my_task_detail_join, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_task_detail_reject, "field 'rejectBtn' and method 'onClick'");
    target.rejectBtn = finder.castView(view, R.id.btn_my_task_detail_reject, "field 'rejectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the activity no longer
   * refers to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.shareImgBtn = null;
    target.topTitleTV = null;
    target.salaryTV = null;
    target.numberOfParticipantsTV = null;
    target.publishTimeTV = null;
    target.endTimeTV = null;
    target.finishedTimeTV = null;
    target.linkPositionTV = null;
    target.departmentTV = null;
    target.industryTV = null;
    target.skillAskTV = null;
    target.skillAskTFL = null;
    target.logoCIV = null;
    target.companyTV = null;
    target.detailRL = null;
    target.topContainerLL = null;
    target.missionInfoTV = null;
    target.enclosureBtn = null;
    target.bottomContainerLL = null;
    target.joinBtn = null;
    target.rejectBtn = null;
  }
}
