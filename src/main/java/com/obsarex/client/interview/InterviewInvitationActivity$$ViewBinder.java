/*
 * Binds the interview invitation screen's header views from a source into an
 * InterviewInvitationActivity and wires its clicks. bind finds each required view by id, casts it
 * to the target field's type and stores it, so every one of the seven header fields is set before
 * the activity uses them. The back image button and the first three radio buttons also get a
 * DebouncingOnClickListener, and all four route to the same target.onClick, which tells them apart
 * by view id. unbind clears the same seven fields.
 */
package com.obsarex.client.interview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class InterviewInvitationActivity$$ViewBinder<T extends InterviewInvitationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and action button are only stored; neither gets a listener here.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    target.allInterviewInfoBtn = finder.castView(finder.findRequiredView(source, R.id.btn_right_button_action, "field 'allInterviewInfoBtn'"), R.id.btn_right_button_action, "field 'allInterviewInfoBtn'");
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rBtn_header_choose_one, "field 'chooseOneRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rBtn_header_choose_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn' and method 'onClick'");
    target.chooseThreeRbtn = finder.castView(view, R.id.rBtn_header_choose_three, "field 'chooseThreeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fourth header slot is stored but has no click listener, matching the three ids handled
    // in onClick.
    target.chooseFourRL = finder.castView(finder.findRequiredView(source, R.id.rl_header_choose_four, "field 'chooseFourRL'"), R.id.rl_header_choose_four, "field 'chooseFourRL'");
  }

  /**
   * Clearing the fields drops the references to views of the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.allInterviewInfoBtn = null;
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
    target.chooseThreeRbtn = null;
    target.chooseFourRL = null;
  }
}
