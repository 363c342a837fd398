/*
 * Connects each view field of the part-time job filter activity to its view in the inflated
 * layout, and sends taps on eight of those views to the activity's single onClick method, which
 * switches on the view id. bind runs when the activity calls ButterKnife.bind after
 * setContentView. unbind runs from ButterKnife.unbind in onDestroy and clears all twelve fields
 * again.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The binder writes the activity's package-private fields directly, so it only compiles inside the
 * activity's package. Typing it on T lets it also bind subclasses of the activity.
 */
public class PartTimeJobFilterActivity$$ViewBinder<T extends PartTimeJobFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. findRequiredView throws,
   * naming the field and method from its description text, when an id is missing from the layout.
   * A mismatched layout therefore fails at bind time instead of later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener drops further clicks until the main thread has finished handling the
    // first one. A quick double tap therefore can't open two dialogs or run the submit path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the title, release time, work type and area labels get no listener. Taps for release
    // time, work type and area are taken by the matching RelativeLayout rows bound after each
    // label.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_right_button_action, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parttime_job_filter_select_province, "field 'selectProvinceTv' and method 'onClick'");
    target.selectProvinceTv = finder.castView(view, R.id.tv_parttime_job_filter_select_province, "field 'selectProvinceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parttime_job_filter_select_city, "field 'selectCityTv' and method 'onClick'");
    target.selectCityTv = finder.castView(view, R.id.tv_parttime_job_filter_select_city, "field 'selectCityTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parttime_job_filter_select_area, "field 'selectAreaTv' and method 'onClick'");
    target.selectAreaTv = finder.castView(view, R.id.tv_parttime_job_filter_select_area, "field 'selectAreaTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.releaseTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_parttime_job_filter_release_time, "field 'releaseTimeTv'"), R.id.tv_parttime_job_filter_release_time, "field 'releaseTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_parttime_job_filter_release_time, "field 'releaseTimeRl' and method 'onClick'");
    target.releaseTimeRl = finder.castView(view, R.id.rl_parttime_job_filter_release_time, "field 'releaseTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.workTypeTv = finder.castView(finder.findRequiredView(source, R.id.tv_parttime_job_filter_workType, "field 'workTypeTv'"), R.id.tv_parttime_job_filter_workType, "field 'workTypeTv'");
    view = finder.findRequiredView(source, R.id.rl_parttime_job_filter_workType, "field 'workTypeRl' and method 'onClick'");
    target.workTypeRl = finder.castView(view, R.id.rl_parttime_job_filter_workType, "field 'workTypeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.areaTv = finder.castView(finder.findRequiredView(source, R.id.tv_parttime_job_filter_area, "field 'areaTv'"), R.id.tv_parttime_job_filter_area, "field 'areaTv'");
    view = finder.findRequiredView(source, R.id.rl_parttime_job_filter_area, "field 'areaRl' and method 'onClick'");
    target.areaRl = finder.castView(view, R.id.rl_parttime_job_filter_area, "field 'areaRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the destroyed activity no longer holds references to its
   * views. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.submitBtn = null;
    target.selectProvinceTv = null;
    target.selectCityTv = null;
    target.selectAreaTv = null;
    target.releaseTimeTv = null;
    target.releaseTimeRl = null;
    target.workTypeTv = null;
    target.workTypeRl = null;
    target.areaTv = null;
    target.areaRl = null;
  }
}
