/*
 * Attaches the name text, ticket text and goods image of a my-change row to the fields of a
 * MyChangeAdapter.MyChangeViewHolder. bind finds each view as required by resource id in source
 * and casts it to the field's type, with the quoted field name passed along for ButterKnife's
 * error message. unbind sets all three fields back to null.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class MyChangeAdapter$MyChangeViewHolder$$ViewBinder<T extends MyChangeAdapter.MyChangeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_change_item_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.tv_my_change_item_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.tv_my_change_item_ticket_use, "field 'ticketTV'");
    target.ticketTV = finder.castView(view, R.id.tv_my_change_item_ticket_use, "field 'ticketTV'");
    view = finder.findRequiredView(source, R.id.iv_my_change_item_img, "field 'goodsImgIV'");
    target.goodsImgIV = finder.castView(view, R.id.iv_my_change_item_img, "field 'goodsImgIV'");
  }

  /**
   * After this, the holder's fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.nameTV = null;
    target.ticketTV = null;
    target.goodsImgIV = null;
  }
}
