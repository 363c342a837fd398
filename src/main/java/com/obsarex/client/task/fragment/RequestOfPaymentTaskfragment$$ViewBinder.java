/*
 * Binds the two radio buttons of the payment-request fragment by id, stores each in its field, and
 * routes clicks on both to the fragment's single onClick, which tells them apart by view id;
 * unbind sets both fields back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obsarex.client.R;

public class RequestOfPaymentTaskfragment$$ViewBinder<T extends com.obsarex.client.task.fragment.RequestOfPaymentTaskfragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The view variable is reused for the second button; both listeners forward the clicked view
    // itself, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
  }
}
