/*
 * Binds the three tab radio buttons to the fragment's fields and sends their clicks to its onClick
 * through DebouncingOnClickListener. On unbind it clears the three fields.
 */
package com.obsarex.client.task.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * MakeSureThePaymentTaskFragment viewBinder
 */
public class MakeSureThePaymentTaskFragment$$ViewBinder<T extends MakeSureThePaymentTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each button is a required view, so binding fails if the layout lacks any of these ids.
        view = finder.findRequiredView(source, R.id.rbtn_three_tag_one, "field 'chooseOneRbtn' and method 'onClick'");
        target.chooseOneRbtn = finder.castView(view, R.id.rbtn_three_tag_one, "field 'chooseOneRbtn'");
        // The debouncing listener passes the clicked view to onClick, which tells the tabs apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rbtn_three_tag_two, "field 'chooseTwoRbtn' and method 'onClick'");
        target.chooseTwoRbtn = finder.castView(view, R.id.rbtn_three_tag_two, "field 'chooseTwoRbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rbtn_three_tag_three, "field 'chooseThreeRbtn' and method 'onClick'");
        target.chooseThreeRbtn = finder.castView(view, R.id.rbtn_three_tag_three, "field 'chooseThreeRbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.chooseOneRbtn = null;
        target.chooseTwoRbtn = null;
        target.chooseThreeRbtn = null;
    }
}
