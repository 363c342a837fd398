/*
 * Connects the shipping-address selection screen's views to its activity. bind looks up each
 * required view by id and casts it into the matching field of the target. For the back button, the
 * add-address text and the confirm button it also attaches a click listener that forwards to
 * target.onViewClicked. unbind nulls the same six fields, so it belongs after bind; the activity
 * calls ButterKnife.unbind from onDestroy.
 */
package com.obsarex.client.integralmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SelectShippingAddressActivity$$ViewBinder<T extends SelectShippingAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout,
        // and the quoted text names the field and method in that error.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener ignores a click that comes while the previous one is still
        // being dispatched, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
        target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view = finder.findRequiredView(source, R.id.tv_select_shipping_address, "field 'addAddressTV' and method 'onViewClicked'");
        target.addAddressTV = finder.castView(view, R.id.tv_select_shipping_address, "field 'addAddressTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_select_shipping_list, "field 'shippingListView'");
        target.shippingListView = finder.castView(view, R.id.lv_select_shipping_list, "field 'shippingListView'");
        view = finder.findRequiredView(source, R.id.btn_select_shipping_sure, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = finder.castView(view, R.id.btn_select_shipping_sure, "field 'sureBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field bound above drops the activity's references to its views once it is
        // torn down.
        target.backImgBtn = null;
        target.titleTV = null;
        target.actionImgBtn = null;
        target.addAddressTV = null;
        target.shippingListView = null;
        target.sureBtn = null;
    }
}
