/*
 * Wires the work-experience list screen's views into the activity. bind looks up five required
 * views by id and casts each into the matching field of the target. It also gives the back button
 * and the add row debounced click listeners that both forward to target.onClick. unbind nulls the
 * same five fields. The third argument of each finder call only labels the field or method in the
 * error ButterKnife raises when a required view is missing.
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

public class WorkExperienceListActivity$$ViewBinder<T extends WorkExperienceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener suppresses repeated taps in quick succession. Both listeners call
    // the same target.onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_work_experience_add, "field 'addRl' and method 'onClick'");
    target.addRl = finder.castView(view, R.id.rl_work_experience_add, "field 'addRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prlv_work_experience_list, "field 'workExperiencePtrl'");
    target.workExperiencePtrl = finder.castView(view, R.id.prlv_work_experience_list, "field 'workExperiencePtrl'");
  }

  @Override 
  public void unbind(T target) {
    // Clearing every bound reference keeps the activity from holding views after unbind. bind must
    // run again before these fields are read.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.addRl = null;
    target.workExperiencePtrl = null;
  }
}
