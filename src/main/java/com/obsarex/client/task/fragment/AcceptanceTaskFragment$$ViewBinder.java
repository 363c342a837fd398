/*
 * Wires the three tab radio buttons of the acceptance screen into the fragment. bind looks up each
 * required view in the source, stores it in the matching fragment field, and attaches a debouncing
 * click listener that forwards to the fragment's single onClick. unbind nulls the three fields so
 * the fragment keeps no reference to views that are gone.
 */
package com.obsarex.client.task.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AcceptanceTaskFragment$$ViewBinder<T extends AcceptanceTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string goes into that error message.
    view = finder.findRequiredView(source, R.id.rbtn_three_tag_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rbtn_three_tag_one, "field 'chooseOneRbtn'");
    // The listener passes the raw clicked view on, so onClick tells the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_three_tag_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rbtn_three_tag_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_three_tag_three, "field 'chooseThreeRbtn' and method 'onClick'");
    target.chooseThreeRbtn = finder.castView(view, R.id.rbtn_three_tag_three, "field 'chooseThreeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called from ButterKnife.unbind in onDestroyView, after which these fields are null until the
    // next bind.
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
    target.chooseThreeRbtn = null;
  }
}
