/*
 * Connects the school office list layout to the activity's view fields and sends clicks on the
 * back image button and the add row to the activity's onClick through debouncing listeners. bind
 * finds each id in source, casts it to the field's type and assigns it; unbind nulls the same five
 * fields. The title, the action image button and the pull-to-refresh list are bound with no click
 * listener here.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class SchoolOfficeActivity$$ViewBinder<T extends SchoolOfficeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method so a missing id produces an error that says which
    // binding failed.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    // No listener is attached to the action button; list item clicks are registered by the
    // activity in bindListeners.
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_school_office_add, "field 'addRl' and method 'onClick'");
    target.addRl = finder.castView(view, R.id.rl_school_office_add, "field 'addRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.schoolOfficePtrl = finder.castView(finder.findRequiredView(source, R.id.prlv_school_office_list, "field 'schoolOfficePtrl'"), R.id.prlv_school_office_list, "field 'schoolOfficePtrl'");
  }

  /**
   * Clears every field bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addRl = null;
    target.schoolOfficePtrl = null;
  }
}
