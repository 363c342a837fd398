/*
 * Wires AddSchoolOfficeActivity's views for ButterKnife. bind looks up each required view in
 * source by resource id, casts it into the matching target field, and attaches listeners that
 * forward clicks to target.onClick and switch changes to target.onCheckedChanged. The activity
 * calls ButterKnife.bind in onCreate, which reaches bind here, and ButterKnife.unbind in
 * onDestroy, which reaches unbind and clears the same eleven fields.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.me.switchlibrary.SwitchButton;
import com.obsarex.client.R;

public class AddSchoolOfficeActivity$$ViewBinder<T extends AddSchoolOfficeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that also needs a listener, so each lookup must be
        // followed by its cast and listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so every
        // id bound here must exist in activity_add_school_office.
        view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap on back or save runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share one target method, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });
        // Views with no listener are found and cast in one expression, since the plain view
        // reference is not needed afterwards.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.btn_right_button_action, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.startTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_school_office_start_time, "field 'startTimeTv'"), R.id.tv_add_school_office_start_time, "field 'startTimeTv'");
        view = finder.findRequiredView(source, R.id.rl_add_school_office_start_time, "field 'startTimeRl' and method 'onClick'");
        target.startTimeRl = finder.castView(view, R.id.rl_add_school_office_start_time, "field 'startTimeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.endTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_school_office_end_time, "field 'endTimeTv'"), R.id.tv_add_school_office_end_time, "field 'endTimeTv'");
        view = finder.findRequiredView(source, R.id.rl_add_school_office_end_time, "field 'endTimeRl' and method 'onClick'");
        target.endTimeRl = finder.castView(view, R.id.rl_add_school_office_end_time, "field 'endTimeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.jobDesTv = finder.castView(finder.findRequiredView(source, R.id.tv_add_school_office_job_des, "field 'jobDesTv'"), R.id.tv_add_school_office_job_des, "field 'jobDesTv'");
        view = finder.findRequiredView(source, R.id.rl_add_school_office_job_des, "field 'jobDesRl' and method 'onClick'");
        target.jobDesRl = finder.castView(view, R.id.rl_add_school_office_job_des, "field 'jobDesRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cast to CompoundButton is needed because setOnCheckedChangeListener is declared
        // there; the view behind this id must therefore be a CompoundButton or the cast throws.
        view = finder.findRequiredView(source, R.id.sBtn_add_school_office_label_show_office, "field 'showOfficeSBtn' and method 'onCheckedChanged'");        target.showOfficeSBtn = finder.castView(view, R.id.sBtn_add_school_office_label_show_office, "field 'showOfficeSBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every checked-state change, including ones set from code, reaches the activity
                // and updates its show-office flag.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        target.jobTitleET = finder.castView(finder.findRequiredView(source, R.id.et_add_school_office_job_title, "field 'jobTitleET'"), R.id.et_add_school_office_job_title, "field 'jobTitleET'");    }

    /**
     * Only clears the field references; the listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.saveBtn = null;
        target.startTimeTv = null;
        target.startTimeRl = null;
        target.endTimeTv = null;
        target.endTimeRl = null;
        target.jobDesTv = null;
        target.jobDesRl = null;
        target.showOfficeSBtn = null;
        target.jobTitleET = null;
    }
}
