/*
 * Connects the guide screen's layout to GuideActivity. bind looks up the pager, the page indicator
 * and the skip button by id, casts each into the matching field of the target, and hooks the skip
 * button to the target's onViewClicked through a debouncing listener. unbind sets the same three
 * fields back to null.
 */
package com.obsarex.client.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide_page, "field 'containerVP'");
    target.containerVP = finder.castView(view, R.id.vp_guide_page, "field 'containerVP'");
    view = finder.findRequiredView(source, R.id.ci_guide_indicator, "field 'guideIndicatorCI'");
    target.guideIndicatorCI = finder.castView(view, R.id.ci_guide_indicator, "field 'guideIndicatorCI'");
    // The id must exist in the layout, or findRequiredView throws with this description.
    view = finder.findRequiredView(source, R.id.btn_guide_skip, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = finder.castView(view, R.id.btn_guide_skip, "field 'skipBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.containerVP = null;
    target.guideIndicatorCI = null;
    target.skipBtn = null;
  }
}
