/*
 * Wires the sign-contract screen's back button, title, action button, progress bar and web view
 * into the activity's fields through ButterKnife's Finder, and hooks the back button to the
 * activity's no-argument onClick. The unbind method later clears those same five fields.
 */
package com.obsarex.client.task;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class OlineSignContractActivity$$ViewBinder<T extends OlineSignContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener filters rapid repeated taps, so the back action runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.pb_oline_sign_contract_progress, "field 'progressPB'");
    target.progressPB = finder.castView(view, R.id.pb_oline_sign_contract_progress, "field 'progressPB'");
    view = finder.findRequiredView(source, R.id.wv_oline_sign_contract_info, "field 'signContractInfo'");
    target.signContractInfo = finder.castView(view, R.id.wv_oline_sign_contract_info, "field 'signContractInfo'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listener stays attached to the view
    // itself.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.progressPB = null;
    target.signContractInfo = null;
  }
}
