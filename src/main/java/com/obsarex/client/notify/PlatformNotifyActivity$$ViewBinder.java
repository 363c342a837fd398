/*
 * Connects PlatformNotifyActivity to its layout. bind looks up the three header views and the
 * pull-to-refresh list by id, casts each one and stores it in the matching activity field. It also
 * gives the back button a click listener that forwards to onClick(View). unbind clears the same
 * four fields. findRequiredView fails when an id is absent from the inflated layout, and the
 * quoted field description goes into its message.
 */
package com.obsarex.client.notify;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class PlatformNotifyActivity$$ViewBinder<T extends PlatformNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener collapses rapid repeated taps, so a burst of taps on back reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.ptrl_platform_notify_list, "field 'platformNotifyPtrl'");
    target.platformNotifyPtrl = finder.castView(view, R.id.ptrl_platform_notify_list, "field 'platformNotifyPtrl'");
  }
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.platformNotifyPtrl = null;
  }
}
