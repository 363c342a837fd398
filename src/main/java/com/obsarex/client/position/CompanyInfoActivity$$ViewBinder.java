/*
 * Binds the company info screen's views into its activity. bind finds each required view by ID and
 * casts it into the matching field of the target. It gives the back, share and favorite views a
 * debouncing click listener that forwards to target.onClick. unbind clears the same four fields,
 * so the fields hold views only between bind and unbind.
 */
package com.obsarex.client.position;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for each lookup, since each view is stored in its field right
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_companyInfo_back, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_companyInfo_back, "field 'backImgBtn'");
    // The listener calls doClick with the clicked view, and onClick then switches on that view's
    // ID to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_companyInfo_action_1, "field 'shareImgBtn' and method 'onClick'");
    target.shareImgBtn = finder.castView(view, R.id.imgBtn_companyInfo_action_1, "field 'shareImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_companyInfo_action_2, "field 'favoriteCb' and method 'onClick'");
    target.favoriteCb = finder.castView(view, R.id.imgBtn_companyInfo_action_2, "field 'favoriteCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list only fills a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.rlv_companyInfo_list, "field 'companyInfoRlv'");
    target.companyInfoRlv = finder.castView(view, R.id.rlv_companyInfo_list, "field 'companyInfoRlv'");
  }

  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.shareImgBtn = null;
    target.favoriteCb = null;
    target.companyInfoRlv = null;
  }
}
