/*
 * Generated view binding for PassAcceptanceTaskFragment: bind looks up the required
 * pull-to-refresh list in the given source and stores it in the fragment's field, and unbind sets
 * that field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class PassAcceptanceTaskFragment$$ViewBinder<T extends PassAcceptanceTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptlv_acceptance_pass_list, "field 'acceptancePassListPTRLV'");
    target.acceptancePassListPTRLV = finder.castView(view, R.id.ptlv_acceptance_pass_list, "field 'acceptancePassListPTRLV'");
  }

  @Override public void unbind(T target) {
    target.acceptancePassListPTRLV = null;
  }
}
