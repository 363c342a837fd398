/*
 * Connects each view field of an AddLanguageAbilityActivity to its view in the layout, and sends
 * clicks from six of those views to the activity's single onClick method. bind looks up each view
 * by resource id through the finder, casts it to the field's declared type and stores it on the
 * target. The description string passed with each lookup names the field, and the method where
 * there is one, so a missing view is reported by name. unbind clears the same thirteen fields, so
 * the activity stops holding view references. bind needs the layout to be set already, and unbind
 * reverses it.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AddLanguageAbilityActivity$$ViewBinder<T extends AddLanguageAbilityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so a
    // layout without this view stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap on a bound view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through unchanged, because the activity's onClick chooses its branch
        // from the view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    // The save button shares the same onClick as the back button and the choice rows; the activity
    // tells them apart by id.
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = finder.castView(view, R.id.btn_right_button_action, "field 'actionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_language_ability_language_category, "field 'languageCategoryTv'");
    target.languageCategoryTv = finder.castView(view, R.id.tv_add_language_ability_language_category, "field 'languageCategoryTv'");
    view = finder.findRequiredView(source, R.id.rl_add_language_ability_language_category, "field 'languageCategoryRl' and method 'onClick'");
    target.languageCategoryRl = finder.castView(view, R.id.rl_add_language_ability_language_category, "field 'languageCategoryRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_language_ability_mastery_degree, "field 'masteryDegreeTv'");
    target.masteryDegreeTv = finder.castView(view, R.id.tv_add_language_ability_mastery_degree, "field 'masteryDegreeTv'");
    view = finder.findRequiredView(source, R.id.rl_add_language_ability_mastery_degree, "field 'masteryDegreeRl' and method 'onClick'");
    target.masteryDegreeRl = finder.castView(view, R.id.rl_add_language_ability_mastery_degree, "field 'masteryDegreeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_language_ability_literacy, "field 'literacyTv'");
    target.literacyTv = finder.castView(view, R.id.tv_add_language_ability_literacy, "field 'literacyTv'");
    view = finder.findRequiredView(source, R.id.rl_add_language_ability_literacy, "field 'literacyRl' and method 'onClick'");
    target.literacyRl = finder.castView(view, R.id.rl_add_language_ability_literacy, "field 'literacyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The language-level edit text and its row get no listener: text is typed directly, and the
    // activity only shows or hides the row.
    view = finder.findRequiredView(source, R.id.et_add_language_ability_language_level, "field 'languageLevelET'");
    target.languageLevelET = finder.castView(view, R.id.et_add_language_ability_language_level, "field 'languageLevelET'");
    view = finder.findRequiredView(source, R.id.rl_add_language_ability_language_level, "field 'languageLevelRl'");
    target.languageLevelRl = finder.castView(view, R.id.rl_add_language_ability_language_level, "field 'languageLevelRl'");
    // The listening and speaking row is the last of the six views that get a click listener.
    view = finder.findRequiredView(source, R.id.tv_add_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityTv'");
    target.listeningAndSpeakingAbilityTv = finder.castView(view, R.id.tv_add_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityTv'");
    view = finder.findRequiredView(source, R.id.rl_add_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityRl' and method 'onClick'");
    target.listeningAndSpeakingAbilityRl = finder.castView(view, R.id.rl_add_language_ability_listening_and_speaking_ability, "field 'listeningAndSpeakingAbilityRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so the target holds no view references after unbind. The
   * click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionBtn = null;
    target.languageCategoryTv = null;
    target.languageCategoryRl = null;
    target.masteryDegreeTv = null;
    target.masteryDegreeRl = null;
    target.literacyTv = null;
    target.literacyRl = null;
    target.languageLevelET = null;
    target.languageLevelRl = null;
    target.listeningAndSpeakingAbilityTv = null;
    target.listeningAndSpeakingAbilityRl = null;
  }
}
