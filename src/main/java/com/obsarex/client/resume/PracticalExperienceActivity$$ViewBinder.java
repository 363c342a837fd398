/*
 * Binds the practical-experience list screen's views to the activity's fields and sends two of
 * their clicks to the activity. bind looks up each view by id through the Finder, casts it to the
 * field's type and assigns it. The back button and the add row each get a debouncing listener that
 * forwards to target.onClick. unbind clears the same five fields. ButterKnife.bind runs bind after
 * the layout is set, and ButterKnife.unbind runs unbind during teardown.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class PracticalExperienceActivity$$ViewBinder<T extends PracticalExperienceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the layout; the text argument names the field
        // and method for that error.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot finish the screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The title, action button and list are only assigned, with no listener attached.
        view = (View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view = (View) finder.findRequiredView(source, R.id.rl_practical_experience_add, "field 'addRl' and method 'onClick'");
        target.addRl = (RelativeLayout) finder.castView(view, R.id.rl_practical_experience_add, "field 'addRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.prlv_practical_experience_list, "field 'practicalExperiencePtrl'");
        target.practicalExperiencePtrl = (PullToRefreshListView) finder.castView(view, R.id.prlv_practical_experience_list, "field 'practicalExperiencePtrl'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views themselves.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.addRl = null;
        target.practicalExperiencePtrl = null;
    }
}
