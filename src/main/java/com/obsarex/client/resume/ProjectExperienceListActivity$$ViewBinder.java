/*
 * Binds the project experience list screen's header views, add row and pull-to-refresh list into
 * the activity's fields by view id. Clicks on the back button and the add row are forwarded to the
 * activity's onClick, and unbind clears all five fields.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class ProjectExperienceListActivity$$ViewBinder<T extends ProjectExperienceListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent; castView
        // converts the result to the field's type.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // The DebouncingOnClickListener drops rapid repeat taps before calling target.onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
        // The action button is bound without a click listener, so tapping it has no effect here.
        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view = finder.findRequiredView(source, R.id.rl_project_experience_add, "field 'addProjectExperienceRl' and method 'onClick'");
        target.addProjectExperienceRl = finder.castView(view, R.id.rl_project_experience_add, "field 'addProjectExperienceRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        // The list gets no listener here; the activity sets its item click listener itself in
        // initListeners.
        view = finder.findRequiredView(source, R.id.prlv_project_experience_list, "field 'projectExperiencePtrl'");
        target.projectExperiencePtrl = finder.castView(view, R.id.prlv_project_experience_list, "field 'projectExperiencePtrl'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields releases the views when the activity unbinds in onDestroy.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.addProjectExperienceRl = null;
        target.projectExperiencePtrl = null;
    }
}
