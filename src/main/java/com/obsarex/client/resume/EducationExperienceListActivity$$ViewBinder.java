/*
 * Looks up five views by id in the given source, casts each to its field type and stores it on the
 * target activity, and routes clicks on the back button and the add row to the activity's onClick.
 * bind must run after the activity's content view is set, because every lookup is required. unbind
 * clears the same five fields, so the activity holds no bound views afterwards.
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

public class EducationExperienceListActivity$$ViewBinder<T extends EducationExperienceListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target,
            Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error. castView uses the field text if the view found has a different
        // type.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder,
                "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder,
                "field 'backImgBtn'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action,
                "field 'actionImgBtn'");
        view = (View) finder.findRequiredView(source, R.id.rl_education_experience_add,
                "field 'addRl' and method 'onClick'");
        target.addRl = (RelativeLayout) finder.castView(view, R.id.rl_education_experience_add, "field 'addRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.prlv_education_experience_list,
                "field 'educationExperiencePtrl'");
        target.educationExperiencePtrl = (PullToRefreshListView) finder.castView(view, R.id.prlv_education_experience_list,
                "field 'educationExperiencePtrl'");
    }

    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.addRl = null;
        target.educationExperiencePtrl = null;
    }
}
