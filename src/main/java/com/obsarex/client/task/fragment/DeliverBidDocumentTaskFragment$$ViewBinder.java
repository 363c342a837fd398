/*
 * Binds the two tab radio buttons of the bid-document screen into the fragment's fields and routes
 * their clicks through debouncing listeners to its onClick; unbind nulls both fields again.
 */
package com.obsarex.client.task.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class DeliverBidDocumentTaskFragment$$ViewBinder<T extends DeliverBidDocumentTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, using this description in the
    // error.
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = (RadioButton) finder.castView(view, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn'");
    // The clicked view is passed on as is, and onClick picks the tab by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = (RadioButton) finder.castView(view, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
  }
}
