/*
 * Binds the registration activity's license image, buttons, header views and result views by
 * resource id, and clears them again on unbind. The upload, next and header back buttons all send
 * clicks to the same onViewClicked method on the target, which branches on the view id. Fields are
 * only valid between bind and unbind, so the target must not touch them after unbind.
 */
package com.obsarex.client.registerenterprise;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class RegisterEnterpriseStepOneActivity$$ViewBinder<T extends RegisterEnterpriseStepOneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the layout lacks that
   * id, so a renamed or removed view id breaks binding rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_register_enterprise_step_one_license, "field 'licenseIV'");
    target.licenseIV = finder.castView(view, R.id.iv_register_enterprise_step_one_license, "field 'licenseIV'");
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_one_upload, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = finder.castView(view, R.id.btn_register_enterprise_step_one_upload, "field 'uploadBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap does
    // not start two actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_step_one_next, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = finder.castView(view, R.id.btn_register_enterprise_step_one_next, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_header_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_step_one_info, "field 'resultInfoTV'");
    target.resultInfoTV = finder.castView(view, R.id.tv_register_enterprise_step_one_info, "field 'resultInfoTV'");
    view = finder.findRequiredView(source, R.id.ll_register_enterprise_step_one_result, "field 'resultLayoutLL'");
    target.resultLayoutLL = finder.castView(view, R.id.ll_register_enterprise_step_one_result, "field 'resultLayoutLL'");
  }

  /**
   * Nulls all eight fields set in bind, so the activity keeps no reference to its views once
   * ButterKnife.unbind runs from onDestroy.
   */
  @Override public void unbind(T target) {
    target.licenseIV = null;
    target.uploadBtn = null;
    target.nextBtn = null;
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.resultInfoTV = null;
    target.resultLayoutLL = null;
  }
}
