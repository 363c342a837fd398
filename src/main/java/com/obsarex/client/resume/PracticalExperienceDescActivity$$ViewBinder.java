/*
 * Binds the description editor's views to the activity's fields and routes two of its clicks. bind
 * finds each view by id through the Finder, casts it to the field's type and assigns it. The back
 * button and the save button each get a debouncing listener that forwards to target.onClick, where
 * the view id picks the action. The text input and the word-count label are only assigned. unbind
 * clears all five fields.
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

public class PracticalExperienceDescActivity$$ViewBinder<T extends PracticalExperienceDescActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail; the text argument names the field and method
        // in that error.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // Debouncing keeps a double tap from triggering onClick twice, e.g. posting the
        // description event twice from save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = (Button) finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The input and counter get no click listener; the activity attaches its own text watcher
        // to the input.
        view = (View) finder.findRequiredView(source, R.id.et_practical_experience_desc_input, "field 'practicalExperienceDescInputEt'");
        target.practicalExperienceDescInputEt = (EditText) finder.castView(view, R.id.et_practical_experience_desc_input, "field 'practicalExperienceDescInputEt'");
        view = (View) finder.findRequiredView(source, R.id.tv_practical_experience_desc_word_count, "field 'wordCountTv'");
        target.wordCountTv = (TextView) finder.castView(view, R.id.tv_practical_experience_desc_word_count, "field 'wordCountTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields; the listeners remain attached to the views.
        target.backImgBtn = null;
        target.titleTv = null;
        target.saveBtn = null;
        target.practicalExperienceDescInputEt = null;
        target.wordCountTv = null;
    }
}
