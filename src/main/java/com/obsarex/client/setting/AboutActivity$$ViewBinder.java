/*
 * Binds AboutActivity's layout views to its fields and routes their clicks. bind looks up each
 * view by id in source, casts it to the field's type and assigns it on target. Four of the views
 * (back button, terms row, URL text and phone text) also get a listener that forwards to
 * target.onClick. The title, action button and nature text are only assigned. unbind clears the
 * same seven fields again so the activity no longer holds the views.
 */
package com.obsarex.client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AboutActivity$$ViewBinder<T extends com.obsarex.client.setting.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent, so
    // every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so one burst of taps runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.rl_about_terms_of_service, "field 'termsOfServiceRl' and method 'onClick'");
    target.termsOfServiceRl = finder.castView(view, R.id.rl_about_terms_of_service, "field 'termsOfServiceRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_url, "field 'aboutUrlTv' and method 'onClick'");
    target.aboutUrlTv = finder.castView(view, R.id.tv_about_url, "field 'aboutUrlTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_server_phone, "field 'serverPhoneTv' and method 'onClick'");
    target.serverPhoneTv = finder.castView(view, R.id.tv_about_server_phone, "field 'serverPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.natureTv = finder.castView(finder.findRequiredView(source, R.id.tv_about_nature, "field 'natureTv'"), R.id.tv_about_nature, "field 'natureTv'");
  }

  /**
   * ButterKnife.unbind in the activity's onDestroy leads here; after it, every bound field is
   * null, so activity code that runs later must not touch them.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.termsOfServiceRl = null;
    target.aboutUrlTv = null;
    target.serverPhoneTv = null;
    target.natureTv = null;
  }
}
