/*
 * Binds CoverLetterActivity's five views by resource id and clears them again in unbind. Only the
 * back button and the edit button get a DebouncingOnClickListener, and both forward to
 * target.onClick, which tells them apart by view id. The theme and description texts are plain
 * fields with no listener. The bound ids must match the activity's @Bind and @OnClick ids.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

@SuppressWarnings("unchecked")
public class CoverLetterActivity$$ViewBinder<T extends CoverLetterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_right_button_reorder,
                "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_button_title,
                "field 'titleTV'"), R.id.tv_right_button_title, "field 'titleTV'");
        view = (View) finder.findRequiredView(source, R.id.btn_right_button_action, "field 'editBtn' and method " +
                "'onClick'");
        target.editBtn = finder.castView(view, R.id.btn_right_button_action, "field 'editBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.themeTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_cover_letter_theme, "field "
                + "'themeTV'"), R.id.tv_cover_letter_theme, "field 'themeTV'");
        target.descTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_cover_letter_theme_desc,
                "field 'descTV'"), R.id.tv_cover_letter_theme_desc, "field 'descTV'");
    }

    /**
     * Only the fields are nulled here; the click listeners set in bind remain on their views. The
     * activity's onDestroy calls ButterKnife.unbind, which leads here.
     */
    @Override public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTV = null;
        target.editBtn = null;
        target.themeTV = null;
        target.descTV = null;
    }
}
