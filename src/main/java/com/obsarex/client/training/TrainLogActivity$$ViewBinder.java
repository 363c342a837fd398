/*
 * Wires TrainLogActivity's header and list fields to its layout views: bind requires each id
 * through the finder and casts it into the target field. It gives the back and action buttons
 * debouncing listeners that both call onClick with the clicked view, so the activity tells them
 * apart by id. unbind clears the four fields to null, and the activity's null checks on
 * trainingPtlv rely on that after destruction.
 */
package com.obsarex.client.training;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class TrainLogActivity$$ViewBinder<T extends TrainLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    // This header id is the one CommonWebActivity binds as actionImgBtn; here it serves as the
    // add-log button.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'addLogImgBtn' and method 'onClick'");
    target.addLogImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'addLogImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ptlv_training_list, "field 'trainingPtlv'");
    target.trainingPtlv = finder.castView(view, R.id.ptlv_training_list, "field 'trainingPtlv'");
  }

  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.addLogImgBtn = null;
    target.trainingPtlv = null;
  }
}
