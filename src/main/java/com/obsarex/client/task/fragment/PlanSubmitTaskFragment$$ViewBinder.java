/*
 * Generated view binding for PlanSubmitTaskFragment: bind finds the two required radio buttons,
 * stores them in the fragment's fields, and gives each a click listener that forwards to the
 * fragment's onClick, so both tabs go through one handler. unbind clears both fields.
 */
package com.obsarex.client.task.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PlanSubmitTaskFragment$$ViewBinder<T extends PlanSubmitTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn' and method 'onClick'");
    target.chooseOneRbtn = finder.castView(view, R.id.rbtn_two_tag_one, "field 'chooseOneRbtn'");
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn' and method 'onClick'");
    target.chooseTwoRbtn = finder.castView(view, R.id.rbtn_two_tag_two, "field 'chooseTwoRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.chooseOneRbtn = null;
    target.chooseTwoRbtn = null;
  }
}
