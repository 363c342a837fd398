/*
 * Attaches the three text views of an integral-record row to the fields of an
 * IntegralRecordAdapter.IntegralRecordViewHolder. bind finds each view as required by resource id
 * and casts it to the field's type, with the quoted field name passed along for ButterKnife's
 * error message. unbind nulls all three fields.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class IntegralRecordAdapter$IntegralRecordViewHolder$$ViewBinder<T extends IntegralRecordAdapter.IntegralRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_integer_record_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_integer_record_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_desc, "field 'desTV'");
    target.desTV = finder.castView(view, R.id.tv_integer_record_desc, "field 'desTV'");
    view = finder.findRequiredView(source, R.id.tv_integer_record_num, "field 'integralTV'");
    target.integralTV = finder.castView(view, R.id.tv_integer_record_num, "field 'integralTV'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row alive.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.desTV = null;
    target.integralTV = null;
  }
}
