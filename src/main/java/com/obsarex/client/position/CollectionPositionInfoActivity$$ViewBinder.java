/*
 * Connects the annotated view fields of CollectionPositionInfoActivity to the views of its layout,
 * and later removes those links. bind looks up each required view in the source, casts it to its
 * field's type and stores it in that field. Five of those views (the back, share, detail,
 * collection and send controls) also get a debouncing click listener that passes the clicked view
 * to target.onClick, which tells them apart by id. unbind clears the same seventeen fields, so the
 * activity no longer refers to its views.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectionPositionInfoActivity$$ViewBinder<T extends CollectionPositionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when this id is not in the
    // inflated layout, so a missing view fails here at bind time instead of later as a null field.
    view = finder.findRequiredView(source, R.id.imgBtn_company_info_collection_back, "field 'backImgBtn' and method 'onClick'");
    // The untyped View is kept in view so the listener can be attached after the cast; castView
    // reports the same field description if the view's class does not fit the field's type.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_company_info_collection_back, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap runs target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single expression, because the
    // plain View is not needed again.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_company_info_collection_title, "field 'titleTv'"), R.id.tv_company_info_collection_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_company_info_collection_action_1, "field 'shareImgBtn' and method 'onClick'");
    target.shareImgBtn = finder.castView(view, R.id.imgBtn_company_info_collection_action_1, "field 'shareImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagTFL = finder.castView(finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTFL'"), R.id.tFl_position_top_tag, "field 'tagTFL'");
    target.infoTv = finder.castView(finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'infoTv'"), R.id.tv_position_bottom_info, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_company_info_collection_collection, "field 'collectionCb' and method 'onClick'");
    target.collectionCb = finder.castView(view, R.id.imgBtn_company_info_collection_collection, "field 'collectionCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_company_info_collection_send, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = finder.castView(view, R.id.btn_company_info_collection_send, "field 'sendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topContainerLl = finder.castView(finder.findRequiredView(source, R.id.ll_position_top_container, "field 'topContainerLl'"), R.id.ll_position_top_container, "field 'topContainerLl'");
    target.bottomContainerLl = finder.castView(finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLl'"), R.id.ll_position_bottom_container, "field 'bottomContainerLl'");
    target.infoDetailTV = finder.castView(finder.findRequiredView(source, R.id.tv_position_top_info_detail, "field 'infoDetailTV'"), R.id.tv_position_top_info_detail, "field 'infoDetailTV'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy. Only the references are
   * cleared and the click listeners stay on the views, so activity code that runs afterwards, such
   * as late network callbacks, must null-check these fields.
   */
  @Override public void unbind(T target) {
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
    target.topContainerLl = null;
    target.bottomContainerLl = null;
    target.infoDetailTV = null;
  }
}
