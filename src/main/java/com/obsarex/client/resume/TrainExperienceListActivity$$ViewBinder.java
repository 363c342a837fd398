/*
 * Wires the training-experience list screen to its layout. bind finds each of five required views
 * by id, casts it into the matching target field and, for the back button and the add row,
 * attaches a listener that forwards the click to target.onClick. The quoted description names the
 * field and method in the error reported when an id has no view. unbind clears the same five
 * fields, so the screen keeps no view references afterwards.
 */
package com.obsarex.client.resume;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class TrainExperienceListActivity$$ViewBinder<T extends TrainExperienceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_train_experience_add, "field 'addRl' and method 'onClick'");
    target.addRl = finder.castView(view, R.id.rl_train_experience_add, "field 'addRl'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prlv_train_experience_list, "field 'trainExperiencePtrl'");
    target.trainExperiencePtrl = finder.castView(view, R.id.prlv_train_experience_list, "field 'trainExperiencePtrl'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here; a field added to bind needs a matching line.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addRl = null;
    target.trainExperiencePtrl = null;
  }
}
