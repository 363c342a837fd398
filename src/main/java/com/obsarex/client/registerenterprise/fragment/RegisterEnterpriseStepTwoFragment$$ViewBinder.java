/*
 * Assigns each view field of the fragment from its layout and routes clicks from the confirm
 * button and the three region selectors to the fragment's onViewClicked method. bind must run
 * after the fragment's layout is inflated, because every lookup goes through the supplied source
 * view. unbind clears the same fourteen fields that bind sets, so the fragment holds no view
 * references once its view is gone. The generic bound lets the same binder serve the fragment or
 * any subclass of it.
 */
package com.obsarex.client.registerenterprise.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * One binder instance works on whichever target is passed in, so it keeps no state between bind
 * and unbind.
 */
public class RegisterEnterpriseStepTwoFragment$$ViewBinder<T extends RegisterEnterpriseStepTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source, so a layout missing any of these ids stops binding at that point instead of
    // leaving a field null. castView then casts to the field's declared type and uses the same
    // description if the cast fails.
    view = finder.findRequiredView(source, R.id.et_register_enterprise_name, "field 'enterpriseNameET'");
    target.enterpriseNameET = finder.castView(view, R.id.et_register_enterprise_name, "field 'enterpriseNameET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_phone, "field 'contactPhoneET'");
    target.contactPhoneET = finder.castView(view, R.id.et_register_enterprise_phone, "field 'contactPhoneET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_new_password, "field 'newPasswordET'");
    target.newPasswordET = finder.castView(view, R.id.et_register_enterprise_new_password, "field 'newPasswordET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_again_new_password, "field 'againNewPasswordET'");
    target.againNewPasswordET = finder.castView(view, R.id.et_register_enterprise_again_new_password, "field 'againNewPasswordET'");
    // The confirm button is both a field and a click target, so the uncast view is reused for the
    // listener after the field is assigned.
    view = finder.findRequiredView(source, R.id.btn_register_enterprise_confirm, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = finder.castView(view, R.id.btn_register_enterprise_confirm, "field 'confirmBtn'");
    // ButterKnife's debouncing listener filters rapid repeat clicks. Every listener forwards the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_register_enterprise_legal_representative, "field 'legalRepresentativeET'");
    target.legalRepresentativeET = finder.castView(view, R.id.et_register_enterprise_legal_representative, "field 'legalRepresentativeET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_business_term_end_date, "field 'endDateET'");
    target.endDateET = finder.castView(view, R.id.et_register_enterprise_business_term_end_date, "field 'endDateET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_company_address, "field 'companyAddressET'");
    target.companyAddressET = finder.castView(view, R.id.et_register_enterprise_company_address, "field 'companyAddressET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_reg_number, "field 'regNumberET'");
    target.regNumberET = finder.castView(view, R.id.et_register_enterprise_reg_number, "field 'regNumberET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_account, "field 'accountET'");
    target.accountET = finder.castView(view, R.id.et_register_enterprise_account, "field 'accountET'");
    view = finder.findRequiredView(source, R.id.et_register_enterprise_email, "field 'emailET'");
    target.emailET = finder.castView(view, R.id.et_register_enterprise_email, "field 'emailET'");
    // The three region selectors are TextViews wired to the same handler as the confirm button,
    // and the fragment tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_select_province, "field 'selectProvinceTV' and method 'onViewClicked'");
    target.selectProvinceTV = finder.castView(view, R.id.tv_register_enterprise_select_province, "field 'selectProvinceTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_select_city, "field 'selectCityTV' and method 'onViewClicked'");
    target.selectCityTV = finder.castView(view, R.id.tv_register_enterprise_select_city, "field 'selectCityTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_enterprise_select_area, "field 'selectAreaTV' and method 'onViewClicked'");
    target.selectAreaTV = finder.castView(view, R.id.tv_register_enterprise_select_area, "field 'selectAreaTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners set in bind stay attached to the
    // views themselves.
    target.enterpriseNameET = null;
    target.contactPhoneET = null;
    target.newPasswordET = null;
    target.againNewPasswordET = null;
    target.confirmBtn = null;
    target.legalRepresentativeET = null;
    target.endDateET = null;
    target.companyAddressET = null;
    target.regNumberET = null;
    target.accountET = null;
    target.emailET = null;
    target.selectProvinceTV = null;
    target.selectCityTV = null;
    target.selectAreaTV = null;
  }
}
