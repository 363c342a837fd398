/*
 * Looks up each view that CompaniesBlockActivity declares with @Bind in the given source, stores
 * it in the matching field, and routes clicks on the back image button and the five tab buttons to
 * the activity's onClick. bind must run after the layout holding these ids has been set, because
 * findRequiredView fails when an id is missing. unbind then clears every field that bind filled.
 */
package com.obsarex.client.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class CompaniesBlockActivity$$ViewBinder<T extends com.obsarex.client.other.CompaniesBlockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap does not run onClick twice; every listener here forwards to the
    // same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.btn_companies_block, "field 'companiesBlockBtn' and method 'onClick'");
    target.companiesBlockBtn = finder.castView(view, R.id.btn_companies_block, "field 'companiesBlockBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_companies_block_once_in_office, "field 'onceInOfficeBtn' and method 'onClick'");
    target.onceInOfficeBtn = finder.castView(view, R.id.btn_companies_block_once_in_office, "field 'onceInOfficeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_companies_block_fail_offer, "field 'failOfferBtn' and method 'onClick'");
    target.failOfferBtn = finder.castView(view, R.id.btn_companies_block_fail_offer, "field 'failOfferBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_companies_block_fail_interview, "field 'failInterviewBtn' and method 'onClick'");
    target.failInterviewBtn = finder.castView(view, R.id.btn_companies_block_fail_interview, "field 'failInterviewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_companies_block_fail_blacklist, "field 'failBlacklistBtn' and method 'onClick'");
    target.failBlacklistBtn = finder.castView(view, R.id.btn_companies_block_fail_blacklist, "field 'failBlacklistBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The five underline views are kept as plain View fields, so no cast is needed; selectTab
    // recolours them to mark the chosen tab.
    view = finder.findRequiredView(source, R.id.view_companies_block_one, "field 'oneView'");
    target.oneView = view;
    view = finder.findRequiredView(source, R.id.view_companies_block_two, "field 'twoView'");
    target.twoView = view;
    view = finder.findRequiredView(source, R.id.view_companies_block_three, "field 'threeView'");
    target.threeView = view;
    view = finder.findRequiredView(source, R.id.view_companies_block_four, "field 'fourView'");
    target.fourView = view;
    view = finder.findRequiredView(source, R.id.view_companies_block_five, "field 'fiveView'");
    target.fiveView = view;
    // containerFl is the FrameLayout whose id the activity uses as the parent for every tab
    // fragment.
    view = finder.findRequiredView(source, R.id.fl_companies_block_container, "field 'containerFl'");
    target.containerFl = finder.castView(view, R.id.fl_companies_block_container, "field 'containerFl'");
  }

  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.companiesBlockBtn = null;
    target.onceInOfficeBtn = null;
    target.failOfferBtn = null;
    target.failInterviewBtn = null;
    target.failBlacklistBtn = null;
    target.oneView = null;
    target.twoView = null;
    target.threeView = null;
    target.fourView = null;
    target.fiveView = null;
    target.containerFl = null;
  }
}
