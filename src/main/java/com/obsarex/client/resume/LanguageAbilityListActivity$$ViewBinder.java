/*
 * Connects LanguageAbilityListActivity's annotated fields to the header views, the add row and the
 * pull-to-refresh list. Clicks on the back button and the add row go to the activity's onClick,
 * which switches on view id; the header action button is bound but gets no listener here.
 * findRequiredView fails with the quoted description if an id is missing, so bind must follow
 * setContentView.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class LanguageAbilityListActivity$$ViewBinder<T extends com.obsarex.client.resume.LanguageAbilityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_language_ability_list_add, "field 'addRl' and method 'onClick'");
    target.addRl = finder.castView(view, R.id.rl_language_ability_list_add, "field 'addRl'");
    // Debounced like the back button, so a fast double tap on the add row opens the add screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ptrl_language_ability_list_list, "field 'languageAbilityListPtrlv'");
    target.languageAbilityListPtrlv = finder.castView(view, R.id.ptrl_language_ability_list_list, "field 'languageAbilityListPtrlv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the list field lets applyAbilities see null after destroy and skip binding.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addRl = null;
    target.languageAbilityListPtrlv = null;
  }
}
