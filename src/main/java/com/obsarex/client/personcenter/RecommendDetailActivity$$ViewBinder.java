/*
 * Binds the recommend detail screen's header, profile, amount and tab views into the matching
 * fields of a RecommendDetailActivity. It also routes clicks on the back button and on the two tab
 * radio buttons to the activity's onViewClicked. bind looks up each id in source, casts it to the
 * field's type and assigns it. Every lookup is required, so a layout lacking one of these ids
 * fails during binding rather than leaving a null field. unbind clears the same eleven fields.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendDetailActivity$$ViewBinder<T extends RecommendDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only name the field and method
   * in ButterKnife's error message when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the three views that also get a click listener, since the listener is attached to
    // the view after its field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.headCIV = finder.castView(finder.findRequiredView(source, R.id.civ_recommend_detail_img, "field 'headCIV'"), R.id.civ_recommend_detail_img, "field 'headCIV'");
    target.authenticationStatusIV = finder.castView(finder.findRequiredView(source, R.id.iv_recommend_detail_authentication_status, "field 'authenticationStatusIV'"), R.id.iv_recommend_detail_authentication_status, "field 'authenticationStatusIV'");
    target.nameTV = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_detail_name, "field 'nameTV'"), R.id.tv_recommend_detail_name, "field 'nameTV'");
    target.timeTV = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_detail_time, "field 'timeTV'"), R.id.tv_recommend_detail_time, "field 'timeTV'");
    target.payMoneyTV = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_detail_pay_money, "field 'payMoneyTV'"), R.id.tv_recommend_detail_pay_money, "field 'payMoneyTV'");
    target.rechargeMoneyTV = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_detail_recharge_money, "field 'rechargeMoneyTV'"), R.id.tv_recommend_detail_recharge_money, "field 'rechargeMoneyTV'");
    // Both tab radio buttons share one handler; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rBtn_tag_left, "field 'payMoneyRBtn' and method 'onViewClicked'");
    target.payMoneyRBtn = finder.castView(view, R.id.rBtn_tag_left, "field 'payMoneyRBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_tag_right, "field 'rechargeRBtn' and method 'onViewClicked'");
    target.rechargeRBtn = finder.castView(view, R.id.rBtn_tag_right, "field 'rechargeRBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Drops every view reference bound above; the click listeners set in bind are not removed from
   * the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.headCIV = null;
    target.authenticationStatusIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.payMoneyTV = null;
    target.rechargeMoneyTV = null;
    target.payMoneyRBtn = null;
    target.rechargeRBtn = null;
  }
}
