/*
 * Attaches the five views of an earn-integral row to the matching fields of an
 * EarnIntegralAdapter.EarnIntegralViewHolder, and detaches them again. bind looks up each view by
 * resource id in source as a required view and casts it to the field's declared type. The quoted
 * field name goes with each lookup so ButterKnife can name the field if the view is absent or has
 * the wrong type. unbind sets every field back to null.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class EarnIntegralAdapter$EarnIntegralViewHolder$$ViewBinder<T extends EarnIntegralAdapter.EarnIntegralViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_integer_detail_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_integer_detail_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.tv_integer_detail_desc, "field 'desTV'");
    target.desTV = finder.castView(view, R.id.tv_integer_detail_desc, "field 'desTV'");
    view = finder.findRequiredView(source, R.id.tv_integer_detail_num, "field 'integralTV'");
    target.integralTV = finder.castView(view, R.id.tv_integer_detail_num, "field 'integralTV'");
    view = finder.findRequiredView(source, R.id.iv_integer_detail_status_finish, "field 'finishIV'");
    target.finishIV = finder.castView(view, R.id.iv_integer_detail_status_finish, "field 'finishIV'");
    view = finder.findRequiredView(source, R.id.btn_integer_detail_go, "field 'goBtn'");
    target.goBtn = finder.castView(view, R.id.btn_integer_detail_go, "field 'goBtn'");
  }

  /**
   * After this runs, the holder's view fields read as null, so code must not touch them until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.desTV = null;
    target.integralTV = null;
    target.finishIV = null;
    target.goBtn = null;
  }
}
