/*
 * Binds the terms-of-service screen's views to the activity's fields. bind looks up each required
 * view in the source by id, casts it to the field's type and assigns it, and wires the back
 * button's clicks to the activity's onClick(). unbind clears the same fields, so the fields are
 * only usable between a bind and the following unbind.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class TermsOfServiceActivity$$ViewBinder<T extends TermsOfServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the id is absent from the
    // layout, so a layout change that drops the view fails loudly at bind time.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener collapses rapid repeated taps into one call, so the screen is not
    // finished twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.wv_terms_of_service_content, "field 'termsOfServiceContentWV'");
    target.termsOfServiceContentWV = finder.castView(view, R.id.wv_terms_of_service_content, "field 'termsOfServiceContentWV'");
    view = finder.findRequiredView(source, R.id.pb_terms_of_service_progress, "field 'termsOfServiceProgressPB'");
    target.termsOfServiceProgressPB = finder.castView(view, R.id.pb_terms_of_service_progress, "field 'termsOfServiceProgressPB'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the activity's null checks tell that the views are gone after
    // teardown.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.termsOfServiceContentWV = null;
    target.termsOfServiceProgressPB = null;
  }
}
