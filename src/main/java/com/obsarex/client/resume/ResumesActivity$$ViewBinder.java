/*
 * Binds a ResumesActivity's views by resource id into its fields, and clears those fields again.
 * bind looks up each required view in source through the Finder, casts it to the field's type and
 * assigns it. Both header image buttons also get a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same seven fields so the activity no longer holds the views.
 * The text passed with each lookup names the field, and the method where there is one, so a
 * missing or wrongly typed view is reported against it.
 */
package com.obsarex.client.resume;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import me.relex.circleindicator.CircleIndicator;

public class ResumesActivity$$ViewBinder<T extends ResumesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched into the shared local view and then cast, so the listener for a button
   * attaches to the same view that was just assigned to the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // and passes the clicked view on to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'addImgBtn' and method 'onClick'");
    target.addImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'addImgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_header_group, "field 'groupRl'");
    target.groupRl = finder.castView(view, R.id.rl_header_group, "field 'groupRl'");
    view = finder.findRequiredView(source, R.id.tv_resumes_title, "field 'resumesTitleTv'");
    target.resumesTitleTv = finder.castView(view, R.id.tv_resumes_title, "field 'resumesTitleTv'");
    view = finder.findRequiredView(source, R.id.cid_resumes_indicator, "field 'resumesIndicatorCid'");
    target.resumesIndicatorCid = finder.castView(view, R.id.cid_resumes_indicator, "field 'resumesIndicatorCid'");
    view = finder.findRequiredView(source, R.id.vp_resumes_resumes, "field 'resumesVp'");
    target.resumesVp = finder.castView(view, R.id.vp_resumes_resumes, "field 'resumesVp'");
  }

  /**
   * Clears exactly the fields that bind set, so any use of these views after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.addImgBtn = null;
    target.groupRl = null;
    target.resumesTitleTv = null;
    target.resumesIndicatorCid = null;
    target.resumesVp = null;
  }
}
