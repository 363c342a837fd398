/*
 * Wires the views of a MyChangeActivity to its fields. bind looks up each required view by id in
 * the source, casts it into the matching target field, and attaches debounced click listeners to
 * the back button and the go link that forward to onViewClicked. unbind clears the same six fields
 * afterwards.
 */
package com.obsarex.client.integralmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class MyChangeActivity$$ViewBinder<T extends com.obsarex.client.integralmall.MyChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is missing from the layout, so
    // every id bound here must exist in the inflated view; the text names the field and the method
    // that need it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_my_change_list, "field 'changeListRV'");
    target.changeListRV = finder.castView(view, R.id.rl_my_change_list, "field 'changeListRV'");
    // Like the back button, this view is both stored in a field and given a click listener, so the
    // same view object is used for both steps before the next lookup overwrites view.
    view = finder.findRequiredView(source, R.id.tv_my_change_go, "field 'goTV' and method 'onViewClicked'");
    target.goTV = finder.castView(view, R.id.tv_my_change_go, "field 'goTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_change_no_data, "field 'noDataRL'");
    target.noDataRL = finder.castView(view, R.id.rl_my_change_no_data, "field 'noDataRL'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's view references; any code that touches these
    // fields after unbind sees null.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.changeListRV = null;
    target.goTV = null;
    target.noDataRL = null;
  }
}
