/*
 * Binds eleven views from the integral mall layout into the target activity's fields and attaches
 * click handling to four of them. Each id is looked up with findRequiredView, which fails with the
 * description string when the view is absent, and the result is cast to the field's type. The back
 * button, points, exchange-record and earn-points views each get a DebouncingOnClickListener that
 * forwards the clicked view to target.onViewClicked. unbind later sets the same eleven fields back
 * to null.
 */
package com.obsarex.client.integralmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class IntegralMallActivity$$ViewBinder<T extends IntegralMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failure message for this id
    // points at both of the members that depend on it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops repeated rapid clicks before they reach onViewClicked; all
    // four listeners funnel into that one method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.civ_integral_mall_head_img, "field 'headImgCIV'");
    target.headImgCIV = finder.castView(view, R.id.civ_integral_mall_head_img, "field 'headImgCIV'");
    view = finder.findRequiredView(source, R.id.tv_integral_mall_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.tv_integral_mall_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.tv_integral_mall_member_name, "field 'memberNameTV'");
    target.memberNameTV = finder.castView(view, R.id.tv_integral_mall_member_name, "field 'memberNameTV'");
    view = finder.findRequiredView(source, R.id.tv_integral_mall_integral, "field 'integralTV' and method 'onViewClicked'");
    target.integralTV = finder.castView(view, R.id.tv_integral_mall_integral, "field 'integralTV'");
    // Same forwarding as the back button; onViewClicked tells this view apart by
    // R.id.tv_integral_mall_integral.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_mall_exchange, "field 'exchangeTV' and method 'onViewClicked'");
    target.exchangeTV = finder.castView(view, R.id.tv_integral_mall_exchange, "field 'exchangeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_mall_earn_integral, "field 'earnIntegralTV' and method 'onViewClicked'");
    target.earnIntegralTV = finder.castView(view, R.id.tv_integral_mall_earn_integral, "field 'earnIntegralTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click method get a description naming only the field.
    view = finder.findRequiredView(source, R.id.ml_integral_mall_hot, "field 'mallHotML'");
    target.mallHotML = finder.castView(view, R.id.ml_integral_mall_hot, "field 'mallHotML'");
    view = finder.findRequiredView(source, R.id.rlv_integral_mall_list, "field 'mallListRV'");
    target.mallListRV = finder.castView(view, R.id.rlv_integral_mall_list, "field 'mallListRV'");
  }

  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.headImgCIV = null;
    target.nameTV = null;
    target.memberNameTV = null;
    target.integralTV = null;
    target.exchangeTV = null;
    target.earnIntegralTV = null;
    target.mallHotML = null;
    target.mallListRV = null;
  }
}
