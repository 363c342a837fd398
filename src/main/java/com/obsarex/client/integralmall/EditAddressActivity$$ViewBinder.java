/*
 * Wires the edit-address screen's layout views into the matching fields of an EditAddressActivity
 * and clears them again. bind looks up each view in the given source, casts it to the field's type
 * and stores it in the field. The back button, the three region pickers and the finish button also
 * get a click listener that calls onViewClicked. unbind sets the same eleven fields back to null.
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
 * Generic in T so that subclasses of EditAddressActivity can reuse this binder; it only reads and
 * writes package-visible fields and calls onViewClicked.
 */
public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id in the inflated layout fails at bind time
   * instead of leaving a null field. The quoted description strings only serve that error message
   * and the cast error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so the same instance can be both stored in the field and given
    // the click listener below.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title, action button and text inputs need no click handling, so lookup and cast are chained
    // in one statement.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.consigneeNameET = finder.castView(finder.findRequiredView(source, R.id.et_edit_address_consignee_name, "field 'consigneeNameET'"), R.id.et_edit_address_consignee_name, "field 'consigneeNameET'");
    target.phoneET = finder.castView(finder.findRequiredView(source, R.id.et_edit_address_phone, "field 'phoneET'"), R.id.et_edit_address_phone, "field 'phoneET'");
    // Province, city and area views share one handler; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_edit_address_province, "field 'provinceTV' and method 'onViewClicked'");
    target.provinceTV = finder.castView(view, R.id.tv_edit_address_province, "field 'provinceTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_address_city, "field 'cityTV' and method 'onViewClicked'");
    target.cityTV = finder.castView(view, R.id.tv_edit_address_city, "field 'cityTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_address_area, "field 'areaTV' and method 'onViewClicked'");
    target.areaTV = finder.castView(view, R.id.tv_edit_address_area, "field 'areaTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addressET = finder.castView(finder.findRequiredView(source, R.id.et_edit_shipping_address, "field 'addressET'"), R.id.et_edit_shipping_address, "field 'addressET'");
    target.postalET = finder.castView(finder.findRequiredView(source, R.id.et_edit_address_postal, "field 'postalET'"), R.id.et_edit_address_postal, "field 'postalET'");
    view = finder.findRequiredView(source, R.id.btn_edit_address_finish, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = finder.castView(view, R.id.btn_edit_address_finish, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every field set in bind, so the activity holds no view references after unbinding; no
   * listeners are removed here.
   */
  @Override public void unbind(T target) {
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
