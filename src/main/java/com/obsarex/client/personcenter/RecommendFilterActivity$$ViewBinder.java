/*
 * Connects RecommendFilterActivity's twelve view fields to the views of its inflated layout and
 * routes seven of them to its single onViewClicked handler. bind looks up each id in source,
 * requiring it to exist, casts it to the field's type and stores it on the target. unbind later
 * clears every field that bind set. The two lists therefore have to stay in step with the @Bind
 * fields and the @OnClick ids declared in the activity.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RecommendFilterActivity$$ViewBinder<T extends com.obsarex.client.personcenter.RecommendFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call. Each lookup is required, so a layout lacking any of these
   * ids makes binding fail instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener calls through target rather than through
    // this variable, so reusing it does not change which handler runs.
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.<ImageButton>castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.<Button>castView(view, R.id.btn_right_button_action, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the four value text views are bound without listeners; only their surrounding
    // rows and the buttons take clicks.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.<TextView>castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.tv_recommend_filter_start_time, "field 'startTimeTV'");
    target.startTimeTV = finder.<TextView>castView(view, R.id.tv_recommend_filter_start_time, "field 'startTimeTV'");
    // Each clickable row gets the same handler as the buttons, and onViewClicked tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.rl_recommend_filter_start_time, "field 'startTimeRL' and method 'onViewClicked'");
    target.startTimeRL = finder.<RelativeLayout>castView(view, R.id.rl_recommend_filter_start_time, "field 'startTimeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend_filter_end_time, "field 'endTimeTV'");
    target.endTimeTV = finder.<TextView>castView(view, R.id.tv_recommend_filter_end_time, "field 'endTimeTV'");
    view = finder.findRequiredView(source, R.id.rl_recommend_filter_end_time, "field 'endTimeRL' and method 'onViewClicked'");
    target.endTimeRL = finder.<RelativeLayout>castView(view, R.id.rl_recommend_filter_end_time, "field 'endTimeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend_filter_is_veried, "field 'isVeriedTV'");
    target.isVeriedTV = finder.<TextView>castView(view, R.id.tv_recommend_filter_is_veried, "field 'isVeriedTV'");
    view = finder.findRequiredView(source, R.id.rl_recommend_filter_is_veried, "field 'isVeriedRL' and method 'onViewClicked'");
    target.isVeriedRL = finder.<RelativeLayout>castView(view, R.id.rl_recommend_filter_is_veried, "field 'isVeriedRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend_filter_is_expend, "field 'isExpendTV'");
    target.isExpendTV = finder.<TextView>castView(view, R.id.tv_recommend_filter_is_expend, "field 'isExpendTV'");
    view = finder.findRequiredView(source, R.id.rl_recommend_filter_is_expend, "field 'isExpendRL' and method 'onViewClicked'");
    target.isExpendRL = finder.<RelativeLayout>castView(view, R.id.rl_recommend_filter_is_expend, "field 'isExpendRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommend_filter_clear, "field 'clearFilterBtn' and method 'onViewClicked'");
    target.clearFilterBtn = finder.<Button>castView(view, R.id.btn_recommend_filter_clear, "field 'clearFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all twelve view fields so the activity drops its view references; ButterKnife.unbind in
   * the activity's onDestroy leads here.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.submitBtn = null;
    target.titleTV = null;
    target.startTimeTV = null;
    target.startTimeRL = null;
    target.endTimeTV = null;
    target.endTimeRL = null;
    target.isVeriedTV = null;
    target.isVeriedRL = null;
    target.isExpendTV = null;
    target.isExpendRL = null;
    target.clearFilterBtn = null;
  }
}
