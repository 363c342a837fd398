/*
 * Connects the cover-letter activity to its layout: bind looks up five views by resource id,
 * stores each in the matching target field, and gives the back and save buttons click listeners
 * that forward to target.onClick. unbind clears the same five fields, so it only makes sense after
 * bind, and the target no longer reaches the views afterwards.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EditCoverLetterActivity$$ViewBinder<T extends com.obsarex.client.resume.EditCoverLetterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted description names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the current
    // one has been handled, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_cover_letter_theme, "field 'coverLetterThemeET'");
    target.coverLetterThemeET = finder.castView(view, R.id.et_edit_cover_letter_theme, "field 'coverLetterThemeET'");
    view = finder.findRequiredView(source, R.id.et_edit_language_ability_mastery_degree, "field 'coverLetterThemeDescET'");
    target.coverLetterThemeDescET = finder.castView(view, R.id.et_edit_language_ability_mastery_degree, "field 'coverLetterThemeDescET'");
  }

  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.saveBtn = null;
    target.coverLetterThemeET = null;
    target.coverLetterThemeDescET = null;
  }
}
