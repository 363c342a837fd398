/*
 * Binds the view fields of InterviewInvitationDetailActivity to the views of its layout and routes
 * their events back to it, using ButterKnife's Finder. bind looks up each required view in source
 * by resource id, casts it to the field's type and stores it on the target. For backImgBtn,
 * nextBtn, rejectBtn, acceptBtn and detailRl it attaches a debouncing click listener that forwards
 * to target.onClick. For moreCb it attaches a checked-change listener that forwards to
 * target.onCheckedChanged. unbind nulls all 29 fields that bind set, so the activity must use them
 * only between the two calls.
 */
package com.obsarex.client.interview;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class InterviewInvitationDetailActivity$$ViewBinder<T extends com.obsarex.client.interview.InterviewInvitationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup reuses the single local view, so each listener has to be attached right after its
   * own findRequiredView and before the next lookup overwrites view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names both the field and the onClick method, so a missing id reports
    // every binding that depends on it.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener makes a rapid double tap reach target.onClick only once, so one tap
    // cannot fire two accept or reject requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The clicked view itself is passed on because the activity's single onClick tells the
        // five clickable views apart by their ids.
        target.onClick(v);
      }
    });
    // Views without a handler get only the field assignment and no listener.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.btn_right_button_action, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining info, status and position views follow the same find-then-cast pattern, each
    // with its own id and field name in the error text.
    view = finder.findRequiredView(source, R.id.tv_interview_invitation_detail_info, "field 'infoTv'");
    target.infoTv = finder.castView(view, R.id.tv_interview_invitation_detail_info, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.tv_interview_invitation_detail_invite, "field 'inviteTv'");
    target.inviteTv = finder.castView(view, R.id.tv_interview_invitation_detail_invite, "field 'inviteTv'");
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_accepted, "field 'acceptedBtn'");
    target.acceptedBtn = finder.castView(view, R.id.btn_interview_invitation_detail_accepted, "field 'acceptedBtn'");
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_expired, "field 'expiredBtn'");
    target.expiredBtn = finder.castView(view, R.id.btn_interview_invitation_detail_expired, "field 'expiredBtn'");
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_denied, "field 'deniedBtn'");
    target.deniedBtn = finder.castView(view, R.id.btn_interview_invitation_detail_denied, "field 'deniedBtn'");
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_reject, "field 'rejectBtn' and method 'onClick'");
    target.rejectBtn = finder.castView(view, R.id.btn_interview_invitation_detail_reject, "field 'rejectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_accept, "field 'acceptBtn' and method 'onClick'");
    target.acceptBtn = finder.castView(view, R.id.btn_interview_invitation_detail_accept, "field 'acceptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_interview_invitation_detail_invite, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, R.id.btn_interview_invitation_detail_invite, "field 'inviteBtn'");
    view = finder.findRequiredView(source, R.id.ll_interview_invitation_detail_pending, "field 'pendingLl'");
    target.pendingLl = finder.castView(view, R.id.ll_interview_invitation_detail_pending, "field 'pendingLl'");
    view = finder.findRequiredView(source, R.id.tv_interview_invitation_detail_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.tv_interview_invitation_detail_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.ll_interview_invitation_detail_top, "field 'topLl'");
    target.topLl = finder.castView(view, R.id.ll_interview_invitation_detail_top, "field 'topLl'");
    view = finder.findRequiredView(source, R.id.cb_interview_invitation_detail_more, "field 'moreCb' and method 'onCheckedChanged'");
    // After moreCb is stored, the same view is cast to CompoundButton, because the plain View type
    // has no setOnCheckedChangeListener.
    target.moreCb = finder.castView(view, R.id.cb_interview_invitation_detail_more, "field 'moreCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards both the button and the new checked state, so the activity can switch on the id
        // and show or hide askTv.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_interview_invitation_detail_ask, "field 'askTv'");
    target.askTv = finder.castView(view, R.id.tv_interview_invitation_detail_ask, "field 'askTv'");
    view = finder.findRequiredView(source, R.id.ll_interview_invitation_detail_ask, "field 'askLl'");
    target.askLl = finder.castView(view, R.id.ll_interview_invitation_detail_ask, "field 'askLl'");
    view = finder.findRequiredView(source, R.id.tv_position_top_title, "field 'topTitleTv'");
    target.topTitleTv = finder.castView(view, R.id.tv_position_top_title, "field 'topTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_position_top_salary, "field 'salaryTv'");
    target.salaryTv = finder.castView(view, R.id.tv_position_top_salary, "field 'salaryTv'");
    view = finder.findRequiredView(source, R.id.tv_position_top_experience, "field 'experienceTv'");
    target.experienceTv = finder.castView(view, R.id.tv_position_top_experience, "field 'experienceTv'");
    view = finder.findRequiredView(source, R.id.tv_position_top_education, "field 'educationTv'");
    target.educationTv = finder.castView(view, R.id.tv_position_top_education, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.civ_position_top_img, "field 'logoCiv'");
    target.logoCiv = finder.castView(view, R.id.civ_position_top_img, "field 'logoCiv'");
    view = finder.findRequiredView(source, R.id.tv_position_top_company, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.tv_position_top_company, "field 'companyTv'");
    // detailRl is a layout rather than a button, but it is clickable in the same way and leads to
    // the company page through onClick.
    view = finder.findRequiredView(source, R.id.rl_position_top_detail, "field 'detailRl' and method 'onClick'");
    target.detailRl = finder.castView(view, R.id.rl_position_top_detail, "field 'detailRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tag flow layout is bound here and filled later through an adapter; bind itself puts no
    // content into any view.
    view = finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTfl'");
    target.tagTfl = finder.castView(view, R.id.tFl_position_top_tag, "field 'tagTfl'");
    view = finder.findRequiredView(source, R.id.ll_position_top_container, "field 'topContainerLl'");
    target.topContainerLl = finder.castView(view, R.id.ll_position_top_container, "field 'topContainerLl'");
    view = finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'positionInfoTv'");
    target.positionInfoTv = finder.castView(view, R.id.tv_position_bottom_info, "field 'positionInfoTv'");
    view = finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLl'");
    target.bottomContainerLl = finder.castView(view, R.id.ll_position_bottom_container, "field 'bottomContainerLl'");
    view = finder.findRequiredView(source, R.id.tv_interview_invitation_detail_use_resume, "field 'resumeTV'");
    target.resumeTV = finder.castView(view, R.id.tv_interview_invitation_detail_use_resume, "field 'resumeTV'");
  }

  /**
   * Clears every view reference in the order bind assigned it. Listeners attached by bind are left
   * on the views. After this call the activity's fields are null, which its background task checks
   * before writing to the screen.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.nextBtn = null;
    target.infoTv = null;
    target.inviteTv = null;
    target.acceptedBtn = null;
    target.expiredBtn = null;
    target.deniedBtn = null;
    target.rejectBtn = null;
    target.acceptBtn = null;
    target.inviteBtn = null;
    target.pendingLl = null;
    target.addressTv = null;
    target.topLl = null;
    target.moreCb = null;
    target.askTv = null;
    target.askLl = null;
    target.topTitleTv = null;
    target.salaryTv = null;
    target.experienceTv = null;
    target.educationTv = null;
    target.logoCiv = null;
    target.companyTv = null;
    target.detailRl = null;
    target.tagTfl = null;
    target.topContainerLl = null;
    target.positionInfoTv = null;
    target.bottomContainerLl = null;
    target.resumeTV = null;
  }
}
