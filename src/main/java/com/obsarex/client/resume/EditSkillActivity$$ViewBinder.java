/*
 * Connects EditSkillActivity's seven view fields to the views found in the given source, and
 * unbind sets those fields back to null. bind looks up each view by id and casts it into the
 * matching target field. Four of the views (back button, save button, category row and mastery
 * row) also get a debouncing click listener, and each of these calls target.onClick. That method
 * picks its action from the clicked view's id.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The bound type may be EditSkillActivity or a subclass. The fields are assigned directly from
 * this class, so they must stay non-private in the activity.
 */
public class EditSkillActivity$$ViewBinder<T extends com.obsarex.client.resume.EditSkillActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error for a missing view. The local view is
        // reused for every clickable view, so each listener must be attached before view is
        // reassigned.
        view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // The anonymous listeners are identical. They differ only in the view they are attached
        // to, which is what lets target.onClick tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'"), R.id.tv_right_button_title, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.skillsCategoryTV = finder.castView(finder.findRequiredView(source, R.id.tv_edit_skills_category, "field 'skillsCategoryTV'"), R.id.tv_edit_skills_category, "field 'skillsCategoryTV'");
        view = finder.findRequiredView(source, R.id.rl_edit_skills_skill_category, "field 'skillCategoryRL' and method 'onClick'");
        target.skillCategoryRL = finder.castView(view, R.id.rl_edit_skills_skill_category, "field 'skillCategoryRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.skillsMasteryDegreeTV = finder.castView(finder.findRequiredView(source, R.id.tv_edit_skills_mastery_degree, "field 'skillsMasteryDegreeTV'"), R.id.tv_edit_skills_mastery_degree, "field 'skillsMasteryDegreeTV'");
        view = finder.findRequiredView(source, R.id.rl_edit_skills_mastery_degree, "field 'skillsMasteryDegreeRL' and method 'onClick'");
        target.skillsMasteryDegreeRL = finder.castView(view, R.id.rl_edit_skills_mastery_degree, "field 'skillsMasteryDegreeRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the fields are cleared. Listeners already set on the views stay attached.
     */
    @Override public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTV = null;
        target.saveBtn = null;
        target.skillsCategoryTV = null;
        target.skillCategoryRL = null;
        target.skillsMasteryDegreeTV = null;
        target.skillsMasteryDegreeRL = null;
    }
}
