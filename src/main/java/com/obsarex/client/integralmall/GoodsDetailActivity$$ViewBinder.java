/*
 * Connects GoodsDetailActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each view by id, casts it into the matching target field, and gives three
 * of the views a click listener that forwards to target.onViewClicked. unbind clears the same
 * fourteen fields so the activity stops holding the views. The descriptive strings passed with
 * each lookup name the field or method, so a missing or wrongly typed view can be reported by what
 * it was meant to fill.
 */
package com.obsarex.client.integralmall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import me.relex.circleindicator.CircleIndicator;

public class GoodsDetailActivity$$ViewBinder<T extends com.obsarex.client.integralmall.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, so every field assigned
   * here is non-null once bind returns. The single local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The listener must be attached right after the back button's lookup, while view still refers
    // to it; the next lookup reassigns view. DebouncingOnClickListener filters rapid repeat taps
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three clickable views share one handler, which tells them apart by the id of the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'shareImgBtn'");
    target.shareImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'shareImgBtn'");
    view = finder.findRequiredView(source, R.id.vp_goods_detail_imgs, "field 'goodsImgVP'");
    target.goodsImgVP = finder.castView(view, R.id.vp_goods_detail_imgs, "field 'goodsImgVP'");
    view = finder.findRequiredView(source, R.id.ci_goods_detail_indicator, "field 'indicatorCI'");
    target.indicatorCI = finder.castView(view, R.id.ci_goods_detail_indicator, "field 'indicatorCI'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.tv_goods_detail_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.tv_goods_dettail_integers, "field 'integersTV'");
    target.integersTV = finder.castView(view, R.id.tv_goods_dettail_integers, "field 'integersTV'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_status, "field 'statusTV'");
    target.statusTV = finder.castView(view, R.id.tv_goods_detail_status, "field 'statusTV'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_reference_price, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.tv_goods_detail_reference_price, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_pruduct_des, "field 'pruductDesTV'");
    target.pruductDesTV = finder.castView(view, R.id.tv_goods_detail_pruduct_des, "field 'pruductDesTV'");
    // viewBtn is both stored and made clickable, so it gets a lookup, a cast and a listener, in
    // that order.
    view = finder.findRequiredView(source, R.id.btn_goods_detail_view, "field 'viewBtn' and method 'onViewClicked'");
    target.viewBtn = finder.castView(view, R.id.btn_goods_detail_view, "field 'viewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_detail_integral, "field 'integralOfficeTV'");
    target.integralOfficeTV = finder.castView(view, R.id.tv_goods_detail_integral, "field 'integralOfficeTV'");
    // changeBtn follows the same lookup, cast, then listener order as the other clickable views.
    view = finder.findRequiredView(source, R.id.btn_goods_detail_change, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = finder.castView(view, R.id.btn_goods_detail_change, "field 'changeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_detail_change, "field 'changeRL'");
    target.changeRL = finder.castView(view, R.id.rl_goods_detail_change, "field 'changeRL'");
  }

  /**
   * unbind touches only the target's fields; it does not remove the click listeners from the
   * views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.shareImgBtn = null;
    target.goodsImgVP = null;
    target.indicatorCI = null;
    target.nameTV = null;
    target.integersTV = null;
    target.statusTV = null;
    target.priceTV = null;
    target.pruductDesTV = null;
    target.viewBtn = null;
    target.integralOfficeTV = null;
    target.changeBtn = null;
    target.changeRL = null;
  }
}
