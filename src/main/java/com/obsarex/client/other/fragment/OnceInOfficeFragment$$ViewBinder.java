package com.obsarex.client.other.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class OnceInOfficeFragment$$ViewBinder<T extends OnceInOfficeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the binding if the layout has no such id, not leaving the field null.
    view = finder.findRequiredView(source, R.id.ptlv_once_in_office_list, "field 'onceInOfficePtlv'");
    target.onceInOfficePtlv = finder.castView(view, R.id.ptlv_once_in_office_list, "field 'onceInOfficePtlv'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the destroyed view hierarchy be released.
    target.onceInOfficePtlv = null;
  }
}
