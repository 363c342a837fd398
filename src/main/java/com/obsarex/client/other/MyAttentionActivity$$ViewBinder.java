/*
 * Looks up the activity's back button, title, action button and pull-to-refresh list by id and
 * assigns them to its fields, sending back-button clicks to onClick; unbind nulls the same four
 * fields.
 */
package com.obsarex.client.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class MyAttentionActivity$$ViewBinder<T extends MyAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // each of these views must exist; the debouncing listener drops rapid repeat clicks before
    // they reach onClick.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.ptllv_mine_attention_list, "field 'attentionPtlv'");
    target.attentionPtlv = finder.castView(view, R.id.ptllv_mine_attention_list, "field 'attentionPtlv'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.attentionPtlv = null;
  }
}
