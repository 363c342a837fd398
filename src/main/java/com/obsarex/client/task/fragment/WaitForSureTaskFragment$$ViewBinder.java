/*
 * Butter Knife binder for WaitForSureTaskFragment: bind finds the required pull-to-refresh list
 * view by id and stores it in the fragment's field, and unbind sets that field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class WaitForSureTaskFragment$$ViewBinder<T extends WaitForSureTaskFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.waitForSureListPTRLV = finder.castView((View) finder.findRequiredView(source, R.id.ptlv_wait_for_sure_list, "field 'waitForSureListPTRLV'"), R.id.ptlv_wait_for_sure_list, "field 'waitForSureListPTRLV'");
  }

  @Override
  public void unbind(T target) {
    target.waitForSureListPTRLV = null;
  }
}
