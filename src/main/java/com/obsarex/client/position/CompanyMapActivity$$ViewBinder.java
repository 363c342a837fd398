/*
 * Binds the map screen's views into its fields. Each required view is looked up by id from the
 * source, cast to its field's type and assigned. The back button's clicks are forwarded to the
 * activity's onClick through a debouncing listener that drops rapid repeat taps. unbind clears the
 * same four fields so the activity no longer holds the views.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.obsarex.client.R;

public class CompanyMapActivity$$ViewBinder<T extends CompanyMapActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.map_company_map, "field 'companyMap'");
    target.companyMap = finder.castView(view, R.id.map_company_map, "field 'companyMap'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.companyMap = null;
  }
}
