/*
 * Connects the views of OrderEditActivity to its layout. In bind, each of the eleven view fields
 * is looked up as a required view by id in source, cast to its field type and assigned to target.
 * Three of these views (the back button, the select-address text and the change button) also get a
 * click listener that forwards to target.onViewClicked. unbind sets the same eleven fields back to
 * null. ButterKnife.bind(this) in the activity's onCreate reaches this binder, and
 * ButterKnife.unbind(this) in onDestroy reaches unbind.
 */
package com.obsarex.client.integralmall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class OrderEditActivity$$ViewBinder<T extends OrderEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for each of the three clickable views, so the instance stored in the
    // field is the same one that receives the listener.
    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // already handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling use the nested find-then-cast form and get no listener.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_order_edit_select_address, "field 'selectAddressTV' and method 'onViewClicked'");
    target.selectAddressTV = finder.castView(view, R.id.tv_order_edit_select_address, "field 'selectAddressTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressTV = finder.castView(finder.findRequiredView(source, R.id.tv_order_edit_info, "field 'addressTV'"), R.id.tv_order_edit_info, "field 'addressTV'");
    target.goodsIV = finder.castView(finder.findRequiredView(source, R.id.iv_order_edit_img, "field 'goodsIV'"), R.id.iv_order_edit_img, "field 'goodsIV'");
    target.nameTV = finder.castView(finder.findRequiredView(source, R.id.tv_order_edit_name, "field 'nameTV'"), R.id.tv_order_edit_name, "field 'nameTV'");
    target.integersTV = finder.castView(finder.findRequiredView(source, R.id.tv_goods_dettail_integers, "field 'integersTV'"), R.id.tv_goods_dettail_integers, "field 'integersTV'");
    target.referencePriceTV = finder.castView(finder.findRequiredView(source, R.id.tv_order_edit_reference_price, "field 'referencePriceTV'"), R.id.tv_order_edit_reference_price, "field 'referencePriceTV'");
    target.integralPayTV = finder.castView(finder.findRequiredView(source, R.id.tv_order_edit_integral, "field 'integralPayTV'"), R.id.tv_order_edit_integral, "field 'integralPayTV'");
    view = finder.findRequiredView(source, R.id.btn_order_edit_change, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = finder.castView(view, R.id.btn_order_edit_change, "field 'changeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the activity holding views after teardown. It is also why
    // the activity null-checks these fields before using them.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.selectAddressTV = null;
    target.addressTV = null;
    target.goodsIV = null;
    target.nameTV = null;
    target.integersTV = null;
    target.referencePriceTV = null;
    target.integralPayTV = null;
    target.changeBtn = null;
  }
}
