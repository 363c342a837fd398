/*
 * Wires the views of TrainLogDetailActivity's layout to its package-visible fields and sends
 * clicks on the two header buttons to its onClick. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. unbind clears every field that
 * bind set, so it must follow bind, and the views are not held after teardown.
 */
package com.obsarex.client.training;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class TrainLogDetailActivity$$ViewBinder<T extends TrainLogDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed or removed view breaks binding at startup instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.btn_right_button_action, "field 'editBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.tv_train_log_detail_name, "field 'nameTv'"), R.id.tv_train_log_detail_name, "field 'nameTv'");
    target.addressTv = finder.castView(finder.findRequiredView(source, R.id.tv_train_log_detail_address, "field 'addressTv'"), R.id.tv_train_log_detail_address, "field 'addressTv'");
    target.typeTv = finder.castView(finder.findRequiredView(source, R.id.tv_train_log_detail_type, "field 'typeTv'"), R.id.tv_train_log_detail_type, "field 'typeTv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.tv_train_log_detail_time, "field 'timeTv'"), R.id.tv_train_log_detail_time, "field 'timeTv'");
    target.peopleTv = finder.castView(finder.findRequiredView(source, R.id.tv_train_log_detail_people, "field 'peopleTv'"), R.id.tv_train_log_detail_people, "field 'peopleTv'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.editBtn = null;
    target.nameTv = null;
    target.addressTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.peopleTv = null;
  }
}
