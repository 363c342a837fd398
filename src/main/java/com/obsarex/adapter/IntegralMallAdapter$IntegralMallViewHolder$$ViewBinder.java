/*
 * Attaches the image and two text views of an integral-mall row to the fields of an
 * IntegralMallAdapter.IntegralMallViewHolder. bind finds each view as required by resource id in
 * source and casts it to the field's type, with the quoted field name passed along for
 * ButterKnife's error message. unbind sets the fields back to null.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class IntegralMallAdapter$IntegralMallViewHolder$$ViewBinder<T extends IntegralMallAdapter.IntegralMallViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_integral_mall_item_img, "field 'goodsImgIV'");
    target.goodsImgIV = finder.castView(view, R.id.iv_integral_mall_item_img, "field 'goodsImgIV'");
    view = finder.findRequiredView(source, R.id.tv_integral_mall_item_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.tv_integral_mall_item_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.tv_integral_mall_item_unit, "field 'unitTV'");
    target.unitTV = finder.castView(view, R.id.tv_integral_mall_item_unit, "field 'unitTV'");
  }

  /**
   * Clears the three references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.goodsImgIV = null;
    target.nameTV = null;
    target.unitTV = null;
  }
}
