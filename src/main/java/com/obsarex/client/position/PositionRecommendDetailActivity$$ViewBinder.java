/*
 * Binds the recommended-position detail screen's views into the activity's package-visible fields
 * and sends clicks on five of them to its single onClick method. bind looks up each view by id in
 * the source, casts it to the field's type and assigns it. For views that take clicks, bind
 * attaches a listener to that same view which forwards to onClick. unbind sets the same fourteen
 * fields back to null, so the activity must not use them afterwards.
 */
package com.obsarex.client.position;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PositionRecommendDetailActivity$$ViewBinder<T extends com.obsarex.client.position.PositionRecommendDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description when the id is absent
    // from the layout, so every id here must exist in it. The local view is reused for both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_back, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_back, "field 'backImgBtn'");
    // DebouncingOnClickListener filters rapid repeat taps. doClick passes the tapped view on, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression and skip the local
    // variable.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_detail_positionInfo_title, "field 'titleTv'"), R.id.tv_recommend_detail_positionInfo_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_action_1, "field 'shareImgBtn' and method 'onClick'");
    target.shareImgBtn = finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_action_1, "field 'shareImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_title, "field 'topTitleTv'"), R.id.tv_position_top_title, "field 'topTitleTv'");
    target.salaryTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_salary, "field 'salaryTv'"), R.id.tv_position_top_salary, "field 'salaryTv'");
    target.experienceTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_experience, "field 'experienceTv'"), R.id.tv_position_top_experience, "field 'experienceTv'");
    target.educationTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_education, "field 'educationTv'"), R.id.tv_position_top_education, "field 'educationTv'");
    target.imgCiv = finder.castView(finder.findRequiredView(source, R.id.civ_position_top_img, "field 'imgCiv'"), R.id.civ_position_top_img, "field 'imgCiv'");
    target.companyTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_company, "field 'companyTv'"), R.id.tv_position_top_company, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.rl_position_top_detail, "field 'detailRl' and method 'onClick'");
    target.detailRl = finder.castView(view, R.id.rl_position_top_detail, "field 'detailRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tagTFL = finder.castView(finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTFL'"), R.id.tFl_position_top_tag, "field 'tagTFL'");
    target.infoTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'infoTv'"), R.id.tv_position_bottom_info, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_collection, "field 'collectionCb' and method 'onClick'");
    // The layout's view for this id must be castable to CheckBox, the field's type, or the
    // assignment fails.
    target.collectionCb = finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_collection, "field 'collectionCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommend_detail_positionInfo_send, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = finder.castView(view, R.id.btn_recommend_detail_positionInfo_send, "field 'sendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears every field bound above, in the same order. The click listeners set in bind stay on
    // the views themselves.
    target.backImgBtn = null;
    target.titleTv = null;
    target.shareImgBtn = null;
    target.topTitleTv = null;
    target.salaryTv = null;
    target.experienceTv = null;
    target.educationTv = null;
    target.imgCiv = null;
    target.companyTv = null;
    target.detailRl = null;
    target.tagTFL = null;
    target.infoTv = null;
    target.collectionCb = null;
    target.sendBtn = null;
  }
}
