/*
 * Wires the skills list screen's layout views into SkillsListActivity's fields and sends clicks on
 * the header back button and the add row to the activity's onClick. bind runs once after the
 * layout is set, and unbind clears the same five fields again.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class SkillsListActivity$$ViewBinder<T extends com.obsarex.client.resume.SkillsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout, and the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_skills_list_add, "field 'addRL' and method 'onClick'");
    target.addRL = finder.castView(view, R.id.rl_skills_list_add, "field 'addRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.skillsListPtrl = finder.castView(finder.findRequiredView(source, R.id.ptrl_skills_list_list, "field 'skillsListPtrl'"), R.id.ptrl_skills_list_list, "field 'skillsListPtrl'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding view references after
   * ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addRL = null;
    target.skillsListPtrl = null;
  }
}
