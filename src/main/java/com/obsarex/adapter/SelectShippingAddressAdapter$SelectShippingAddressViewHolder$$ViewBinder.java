/*
 * Fills the five view fields of a SelectShippingAddressViewHolder from a row view and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is absent, then castView converts the view to the field's declared
 * type; unbind sets every field back to null.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class SelectShippingAddressAdapter$SelectShippingAddressViewHolder$$ViewBinder<T extends SelectShippingAddressAdapter.SelectShippingAddressViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for each lookup, so each find must be followed by its own
    // cast and assignment.
    view = finder.findRequiredView(source, R.id.tv_select_shipping_address_info, "field 'addressInfoTV'");
    target.addressInfoTV = finder.castView(view, R.id.tv_select_shipping_address_info, "field 'addressInfoTV'");
    view = finder.findRequiredView(source, R.id.cb_select_shipping_address_check, "field 'selectCB'");
    target.selectCB = finder.castView(view, R.id.cb_select_shipping_address_check, "field 'selectCB'");
    view = finder.findRequiredView(source, R.id.rl_select_shipping_address_content, "field 'contentRL'");
    target.contentRL = finder.castView(view, R.id.rl_select_shipping_address_content, "field 'contentRL'");
    view = finder.findRequiredView(source, R.id.btn_select_shipping_address_delete, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.btn_select_shipping_address_delete, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.btn_select_shipping_address_edit, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.btn_select_shipping_address_edit, "field 'editBtn'");
  }

  @Override public void unbind(T target) {
    // Nulling drops the holder's references to the row's views.
    target.addressInfoTV = null;
    target.selectCB = null;
    target.contentRL = null;
    target.deleteBtn = null;
    target.editBtn = null;
  }
}
