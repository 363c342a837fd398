/*
 * Connects IntegerDetailFragment to its layout. bind looks up the required view with id
 * ptrl_integer_detail_list in source, casts it and stores it in integerDetailListPtrl. unbind sets
 * that field back to null, which is why the fragment's callbacks check it.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class IntegerDetailFragment$$ViewBinder<T extends IntegerDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_integer_detail_list, "field 'integerDetailListPtrl'");
    target.integerDetailListPtrl = finder.castView(view, R.id.ptrl_integer_detail_list, "field 'integerDetailListPtrl'");
  }

  @Override public void unbind(T target) {
    target.integerDetailListPtrl = null;
  }
}
