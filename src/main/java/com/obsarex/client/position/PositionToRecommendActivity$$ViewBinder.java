/*
 * Binds the recommended-positions list screen's pull-to-refresh list, header title and two header
 * image buttons into the activity's fields. Clicks on the header reorder button, bound as
 * backImgBtn, go to onClick. unbind nulls all four fields, which is why the activity's
 * asynchronous callbacks test recommendPtrl for null.
 */
package com.obsarex.client.position;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PositionToRecommendActivity$$ViewBinder<T extends com.obsarex.client.position.PositionToRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recommendPtrl = finder.castView(finder.findRequiredView(source, R.id.ptrl_position_to_recommend_list, "field 'recommendPtrl'"), R.id.ptrl_position_to_recommend_list, "field 'recommendPtrl'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    // actionImgBtn is only assigned and gets no click listener.
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
  }

  @Override public void unbind(T target) {
    target.recommendPtrl = null;
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
  }
}
