/*
 * Looks up each view of the language-ability edit screen in the source by resource id, casts it to
 * the field's type and stores it on the target activity. Six of those views also get a click
 * listener that forwards to the target's single onClick, which branches on the view id. bind must
 * run before any of the target's view fields are used, and unbind sets all thirteen fields back to
 * null so the target no longer holds the view tree.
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
 * T is bounded by EditLanguageAbilityActivity so the binder can write that activity's
 * package-private view fields directly.
 */
public class EditLanguageAbilityActivity$$ViewBinder<T extends EditLanguageAbilityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so the same
    // looked-up instance is cast into the field and wired to the listener.
    View view;
    // The quoted description is used only in the error raised when the id is not found, so a
    // missing view stops bind instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // Each listener passes the clicked view rather than a fixed id, so the activity's onClick
        // decides the action from v.getId().
        target.onClick(v);
      }
    });
    // The title is bound as a field only and gets no listener.
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.languageCategoryTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_language_ability_language_category, "field 'languageCategoryTv'"), R.id.tv_edit_language_ability_language_category, "field 'languageCategoryTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_language_ability_language_category, "field 'languageCategoryRl' and method 'onClick'");
    target.languageCategoryRl = finder.castView(view, R.id.rl_edit_language_ability_language_category, "field 'languageCategoryRl'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.masteryDegreeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_language_ability_mastery_degree, "field 'masteryDegreeTv'"), R.id.tv_edit_language_ability_mastery_degree, "field 'masteryDegreeTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_language_ability_mastery_degree, "field 'masteryDegreeRl' and method 'onClick'");
    target.masteryDegreeRl = finder.castView(view, R.id.rl_edit_language_ability_mastery_degree, "field 'masteryDegreeRl'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.literacyTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_language_ability_literacy, "field 'literacyTv'"), R.id.tv_edit_language_ability_literacy, "field 'literacyTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_language_ability_literacy, "field 'literacyRl' and method 'onClick'");
    target.literacyRl = finder.castView(view, R.id.rl_edit_language_ability_literacy, "field 'literacyRl'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.languageLevelTv = finder.castView((View) finder.findRequiredView(source, R.id.et_edit_language_ability_language_level, "field 'languageLevelTv'"), R.id.et_edit_language_ability_language_level, "field 'languageLevelTv'");
    // The level row is bound without a listener, and its id is not in the activity's @OnClick
    // list, so tapping it triggers nothing here.
    target.languageLevelRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_edit_language_ability_language_level, "field 'languageLevelRl'"), R.id.rl_edit_language_ability_language_level, "field 'languageLevelRl'");
    target.listeningAndSpeakingAbilityTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityTv'"), R.id.tv_edit_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityTv'");
    view = finder.findRequiredView(source, R.id.rl_edit_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityRl' and method 'onClick'");
    target.listeningAndSpeakingAbilityRl = finder.castView(view, R.id.rl_edit_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityRl'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these fields are cleared, the activity's null checks on views are what keep late
    // callbacks from writing to them.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionBtn = null;
    target.languageCategoryTv = null;
    target.languageCategoryRl = null;
    target.masteryDegreeTv = null;
    target.masteryDegreeRl = null;
    target.literacyTv = null;
    target.literacyRl = null;
    target.languageLevelTv = null;
    target.languageLevelRl = null;
    target.listeningAndSpeakingAbilityTv = null;
    target.listeningAndSpeakingAbilityRl = null;
  }
}
