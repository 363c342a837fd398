/*
 * Binds the professional description screen's header and input views into the activity's fields by
 * view id. The back and save buttons are sent to the activity's onClick, and unbind clears the
 * same five fields again.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class ProfessionalDescActivity$$ViewBinder<T extends ProfessionalDescActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field and method in that error; castView then converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // Clicks pass through a DebouncingOnClickListener, which drops rapid repeat taps, before
        // they reach target.onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        // The title and the two text views get no listener; the activity only reads them or sets
        // their text.
        view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_professional_desc_input, "field 'descInputEt'");
        target.descInputEt = finder.castView(view, R.id.et_professional_desc_input, "field 'descInputEt'");
        view = finder.findRequiredView(source, R.id.tv_professional_desc_word_count, "field 'wordCountTv'");
        target.wordCountTv = finder.castView(view, R.id.tv_professional_desc_word_count, "field 'wordCountTv'");
    }

    @Override public void unbind(T target) {
        // Nulling the references means the activity stops holding its views after
        // ButterKnife.unbind runs in onDestroy.
        target.backImgBtn = null;
        target.titleTv = null;
        target.saveBtn = null;
        target.descInputEt = null;
        target.wordCountTv = null;
    }
}
