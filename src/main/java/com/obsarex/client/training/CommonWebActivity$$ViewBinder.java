/*
 * Connects CommonWebActivity's header and web view fields to views in its layout: bind requires
 * each id through the finder, which fails with the quoted field description if the view is
 * missing, and casts it into the target's field. The back button also calls the activity's
 * onClick. unbind sets the same four fields back to null, which is why the activity checks
 * contentWV and titleTv for null in late callbacks.
 */
package com.obsarex.client.training;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener collapses rapid repeated taps, so one burst of taps on back runs
    // onClick once instead of stepping back several pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.wv_common_content, "field 'contentWV'");
    target.contentWV = finder.castView(view, R.id.wv_common_content, "field 'contentWV'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.contentWV = null;
  }
}
