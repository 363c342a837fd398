/*
 * Binds the seven view fields of AddSkillActivity from its layout and sends clicks on four of them
 * to the activity's single onClick(View) handler. unbind clears the same fields. The activity
 * calls bind after setContentView and unbind in onDestroy. Each lookup uses findRequiredView, so a
 * missing id fails during bind rather than leaving a field null.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AddSkillActivity$$ViewBinder<T extends com.obsarex.client.resume.AddSkillActivity> implements ViewBinder<T> {
  /**
   * Each step finds a view by id in source and casts it into the matching target field. The quoted
   * description strings are only used in the error text when a lookup or cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener filters repeat clicks that arrive together before doClick forwards
    // the view to target.onClick. Each of the four clickable views gets its own instance.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The title view gets no listener. Only the views whose description names method 'onClick' are
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_skills_category, "field 'skillsCategoryTV'");
    target.skillsCategoryTV = finder.castView(view, R.id.tv_add_skills_category, "field 'skillsCategoryTV'");
    view = finder.findRequiredView(source, R.id.rl_add_skills_skill_category, "field 'skillCategoryRL' and method 'onClick'");
    target.skillCategoryRL = finder.castView(view, R.id.rl_add_skills_skill_category, "field 'skillCategoryRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_skills_mastery_degree, "field 'skillsMasteryDegreeTV'");
    target.skillsMasteryDegreeTV = finder.castView(view, R.id.tv_add_skills_mastery_degree, "field 'skillsMasteryDegreeTV'");
    view = finder.findRequiredView(source, R.id.rl_add_skills_mastery_degree, "field 'skillsMasteryDegreeRL' and method 'onClick'");
    target.skillsMasteryDegreeRL = finder.castView(view, R.id.rl_add_skills_mastery_degree, "field 'skillsMasteryDegreeRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references once
   * ButterKnife.unbind runs in onDestroy.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.saveBtn = null;
    target.skillsCategoryTV = null;
    target.skillCategoryRL = null;
    target.skillsMasteryDegreeTV = null;
    target.skillsMasteryDegreeRL = null;
  }
}
