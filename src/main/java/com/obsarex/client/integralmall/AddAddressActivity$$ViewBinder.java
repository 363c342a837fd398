/*
 * Connects the add-address layout to its activity. bind looks up eleven views by resource id in
 * the given source, casts each one to its field's type and stores it on the target. It also
 * attaches click listeners to five of those views, and all five forward to the target's single
 * onViewClicked. unbind sets the same eleven fields back to null, so it belongs after bind, once
 * the views are no longer used.
 */
package com.obsarex.client.integralmall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * Generic over the activity type so the binder also serves a subclass. It writes the target's
 * fields directly, so those fields must stay non-private and in this package.
 */
public class AddAddressActivity$$ViewBinder<T extends com.obsarex.client.integralmall.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the text names both the field and the handler that depend on this view.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. It passes the clicked view on, so onViewClicked can tell the five views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in one expression. The same id goes to
    // castView so that a type-mismatch error can name it.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.consigneeNameET = finder.castView(finder.findRequiredView(source, R.id.et_add_address_consignee_name, "field 'consigneeNameET'"), R.id.et_add_address_consignee_name, "field 'consigneeNameET'");
    target.phoneET = finder.castView(finder.findRequiredView(source, R.id.et_add_address_phone, "field 'phoneET'"), R.id.et_add_address_phone, "field 'phoneET'");
    view = finder.findRequiredView(source, R.id.tv_add_address_province, "field 'provinceTV' and method 'onViewClicked'");
    target.provinceTV = finder.castView(view, R.id.tv_add_address_province, "field 'provinceTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address_city, "field 'cityTV' and method 'onViewClicked'");
    target.cityTV = finder.castView(view, R.id.tv_add_address_city, "field 'cityTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address_area, "field 'areaTV' and method 'onViewClicked'");
    target.areaTV = finder.castView(view, R.id.tv_add_address_area, "field 'areaTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addressET = finder.castView(finder.findRequiredView(source, R.id.et_select_shipping_address, "field 'addressET'"), R.id.et_select_shipping_address, "field 'addressET'");
    target.postalET = finder.castView(finder.findRequiredView(source, R.id.et_add_address_postal, "field 'postalET'"), R.id.et_add_address_postal, "field 'postalET'");
    view = finder.findRequiredView(source, R.id.btn_add_address_finish, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = finder.castView(view, R.id.btn_add_address_finish, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears, one for one, every field that bind assigned, releasing the target's references to
    // the views.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.consigneeNameET = null;
    target.phoneET = null;
    target.provinceTV = null;
    target.cityTV = null;
    target.areaTV = null;
    target.addressET = null;
    target.postalET = null;
    target.finishBtn = null;
  }
}
