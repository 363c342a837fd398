/*
 * Wires the views of AddTrainingLogActivity's layout into that activity's fields and routes their
 * taps to its onClick. bind looks up each view in source by resource id through the finder and
 * casts it to the field's type. Five of the views get a DebouncingOnClickListener that hands the
 * tapped view to target.onClick: the back button, the save button, the type row and the two time
 * texts. unbind clears the same eleven fields. The ids used here must match the @Bind and @OnClick
 * ids on the activity, because onClick picks its action by switching on view.getId().
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded to AddTrainingLogActivity and the binder sits in the same package, so it can assign
 * the activity's package-private view fields directly.
 */
@SuppressWarnings("unchecked")
public class AddTrainingLogActivity$$ViewBinder<T extends AddTrainingLogActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view local is reused for each view that also needs a listener. The description
        // string only names the field and method in the error ButterKnife raises when a required
        // view is absent.
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_right_button_reorder,
                "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // Every listener here forwards to the same target.onClick, so the listeners can be
        // identical. The debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_button_title,
                "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method " +
                "'onClick'");
        target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nameEt = finder.castView((View) finder.findRequiredView(source, R.id.et_add_training_log_title,
                "field 'nameEt'"), R.id.et_add_training_log_title, "field 'nameEt'");
        target.addressEt = finder.castView((View) finder.findRequiredView(source, R.id.et_add_training_log_address,
                "field 'addressEt'"), R.id.et_add_training_log_address, "field 'addressEt'");
        target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_training_log_type, "field "
                + "'typeTv'"), R.id.tv_add_training_log_type, "field 'typeTv'");
        view = (View) finder.findRequiredView(source, R.id.rl_add_training_log_type, "field 'typeRl' and method " +
                "'onClick'");
        target.typeRl = finder.castView(view, R.id.rl_add_training_log_type, "field 'typeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_training_log_start_time, "field 'startTimeTv' and "
                + "method 'onClick'");
        target.startTimeTv = finder.castView(view, R.id.tv_add_training_log_start_time, "field 'startTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_training_log_end_time, "field 'endTimeTv' and " +
                "method 'onClick'");
        target.endTimeTv = finder.castView(view, R.id.tv_add_training_log_end_time, "field 'endTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // peopleRl is bound but gets no listener, so tapping that row never reaches onClick.
        target.peopleEt = finder.castView((View) finder.findRequiredView(source, R.id.et_add_training_log_people,
                "field 'peopleEt'"), R.id.et_add_training_log_people, "field 'peopleEt'");
        target.peopleRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_add_training_log_people,
                "field 'peopleRl'"), R.id.rl_add_training_log_people, "field 'peopleRl'");
    }

    /**
     * Only the fields are nulled; the listeners attached in bind stay on the views.
     * ButterKnife.unbind in the activity's onDestroy leads here.
     */
    @Override public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.saveBtn = null;
        target.nameEt = null;
        target.addressEt = null;
        target.typeTv = null;
        target.typeRl = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.peopleEt = null;
        target.peopleRl = null;
    }
}
