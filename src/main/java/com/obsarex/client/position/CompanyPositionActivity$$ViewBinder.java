/*
 * Binds the position-list screen's views into its fields. The header back button, title, action
 * button and RecyclerView are each required by id and cast to their field type. Back-button clicks
 * go to onViewClicked through a debouncing listener that drops rapid repeat taps. unbind sets the
 * four fields back to null.
 */
package com.obsarex.client.position;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class CompanyPositionActivity$$ViewBinder<T extends CompanyPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // Only the back button gets a listener; the title, action button and list are bound as fields
    // only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rlv_company_position_list, "field 'companyPositionRLV'");
    target.companyPositionRLV = finder.castView(view, R.id.rlv_company_position_list, "field 'companyPositionRLV'");
  }

  /**
   * Runs when the activity unbinds in onDestroy, and clears exactly the four fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.companyPositionRLV = null;
  }
}
