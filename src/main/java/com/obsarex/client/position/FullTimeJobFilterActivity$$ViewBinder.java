/*
 * Copies the views of the filter screen's layout into the activity's fields and routes taps to the
 * activity's click handler. bind looks up each id through the ButterKnife Finder and casts the
 * result to the field's widget type. Seven clickable views also get a DebouncingOnClickListener
 * that calls target.onClick with the tapped view. unbind sets all fourteen fields back to null.
 * The activity calls ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded by the activity so the binder can assign its package-private view fields and call
 * its public onClick directly. ButterKnife finds this class by its name when the activity calls
 * ButterKnife.bind(this).
 */
public class FullTimeJobFilterActivity$$ViewBinder<T extends com.obsarex.client.position.FullTimeJobFilterActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // view is reused for each clickable id, so the same instance that is cast into the field also
    // receives the listener.
    View view;
    // findRequiredView fails when the id is absent from source, so every id below must exist in
    // the bound layout. The description string names both the field and the method for that
    // failure message.
    view = (View)finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = ((ImageButton)finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'"));
    // Every listener forwards to the one target.onClick, which switches on the view id.
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are found and cast in a single expression, and no listener is
    // attached to them.
    target.titleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'"));
    view = (View)finder.findRequiredView(source, R.id.btn_right_button_action, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = ((Button)finder.castView(view, R.id.btn_right_button_action, "field 'submitBtn'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.workAddressTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fullTime_job_filter_work_address, "field 'workAddressTv'"), R.id.tv_fullTime_job_filter_work_address, "field 'workAddressTv'"));
    target.searchEt = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_fullTime_job_filter_search, "field 'searchEt'"), R.id.et_fullTime_job_filter_search, "field 'searchEt'"));
    view = (View)finder.findRequiredView(source, R.id.rl_fullTime_job_filter_work_address, "field 'workAddressRl' and method 'onClick'");
    target.workAddressRl = ((RelativeLayout)finder.castView(view, R.id.rl_fullTime_job_filter_work_address, "field 'workAddressRl'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.industryCategoryTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fullTime_job_filter_industry_category, "field 'industryCategoryTv'"), R.id.tv_fullTime_job_filter_industry_category, "field 'industryCategoryTv'"));
    view = (View)finder.findRequiredView(source, R.id.rl_fullTime_job_filter_industry_category, "field 'industryCategoryRl' and method 'onClick'");
    target.industryCategoryRl = ((RelativeLayout)finder.castView(view, R.id.rl_fullTime_job_filter_industry_category, "field 'industryCategoryRl'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.positionCategoryTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fullTime_job_filter_position_category, "field 'positionCategoryTv'"), R.id.tv_fullTime_job_filter_position_category, "field 'positionCategoryTv'"));
    view = (View)finder.findRequiredView(source, R.id.rl_fullTime_job_filter_position_category, "field 'positionCategoryRl' and method 'onClick'");
    target.positionCategoryRl = ((RelativeLayout)finder.castView(view, R.id.rl_fullTime_job_filter_position_category, "field 'positionCategoryRl'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.releaseTimeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fullTime_job_filter_release_time, "field 'releaseTimeTv'"), R.id.tv_fullTime_job_filter_release_time, "field 'releaseTimeTv'"));
    view = (View)finder.findRequiredView(source, R.id.rl_fullTime_job_filter_release_time, "field 'releaseTimeRl' and method 'onClick'");
    target.releaseTimeRl = ((RelativeLayout)finder.castView(view, R.id.rl_fullTime_job_filter_release_time, "field 'releaseTimeRl'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rl_fullTime_job_filter_recent_searches, "field 'recentSearchesRl' and method 'onClick'");
    target.recentSearchesRl = ((RelativeLayout)finder.castView(view, R.id.rl_fullTime_job_filter_recent_searches, "field 'recentSearchesRl'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.recentSearchesTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fullTime_job_filter_recent_searches, "field 'recentSearchesTv'"), R.id.tv_fullTime_job_filter_recent_searches, "field 'recentSearchesTv'"));
  }

  /**
   * Nulls exactly the fourteen fields that bind assigns. The listeners stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target)
  {
    target.backImgBtn = null;
    target.titleTv = null;
    target.submitBtn = null;
    target.workAddressTv = null;
    target.searchEt = null;
    target.workAddressRl = null;
    target.industryCategoryTv = null;
    target.industryCategoryRl = null;
    target.positionCategoryTv = null;
    target.positionCategoryRl = null;
    target.releaseTimeTv = null;
    target.releaseTimeRl = null;
    target.recentSearchesRl = null;
    target.recentSearchesTv = null;
  }
}
