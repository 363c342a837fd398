/*
 * Connects the upload-works screen's views to its fields and click handling. bind looks up fifteen
 * views by id in the given source, casts each to its field's type and stores it on the target.
 * Three of them (the header back button, the company-profile text and the submit button) also get
 * a click listener that forwards to target.onClick, which tells them apart by view id. unbind
 * later clears every field that bind set, so the target stops holding those views.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type parameter accepts UploadWorksActivity or any subclass, so the same binding serves a
 * subclass that keeps these fields.
 */
public class UploadWorksActivity$$ViewBinder<T extends UploadWorksActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds a looked-up view only for the three entries that need both a field and a click
        // listener, so one lookup serves both the cast and the setOnClickListener call.
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // says which field and method needed it; castView then fails if the view is not an
        // ImageButton.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These lookups have no listener, so each is found and cast in one expression without
        // going through the shared local.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
        target.actionImgBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_name, "field 'nameTv'"), R.id.tv_upload_works_name, "field 'nameTv'");
        target.typeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_type, "field 'typeTv'"), R.id.tv_upload_works_type, "field 'typeTv'");
        target.moneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_money, "field 'moneyTv'"), R.id.tv_upload_works_money, "field 'moneyTv'");
        target.companyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_company, "field 'companyTv'"), R.id.tv_upload_works_company, "field 'companyTv'");
        target.positionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_link_position, "field 'positionTv'"), R.id.tv_upload_works_link_position, "field 'positionTv'");
        // Same pattern as the back button: the company-profile text is both stored and made
        // clickable.
        view = (View) finder.findRequiredView(source, R.id.tv_upload_works_company_profile, "field 'companyProfileTv' and method 'onClick'");
        target.companyProfileTv = (TextView) finder.castView(view, R.id.tv_upload_works_company_profile, "field 'companyProfileTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_time, "field 'timeTv'"), R.id.tv_upload_works_time, "field 'timeTv'");
        target.skillsTFL = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tfl_upload_works_skills, "field 'skillsTFL'"), R.id.tfl_upload_works_skills, "field 'skillsTFL'");
        target.cashDepositTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_works_cash_deposit, "field 'cashDepositTv'"), R.id.tv_upload_works_cash_deposit, "field 'cashDepositTv'");
        target.remarkEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_upload_works_remark, "field 'remarkEt'"), R.id.et_upload_works_remark, "field 'remarkEt'");
        // The submit button is the third and last view whose clicks reach target.onClick.
        view = (View) finder.findRequiredView(source, R.id.btn_upload_works_submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = (Button) finder.castView(view, R.id.btn_upload_works_submit, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.positionLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_upload_works_position, "field 'positionLl'"), R.id.ll_upload_works_position, "field 'positionLl'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fifteen fields that bind assigned; the click listeners stay on the views
        // themselves.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.nameTv = null;
        target.typeTv = null;
        target.moneyTv = null;
        target.companyTv = null;
        target.positionTv = null;
        target.companyProfileTv = null;
        target.timeTv = null;
        target.skillsTFL = null;
        target.cashDepositTv = null;
        target.remarkEt = null;
        target.submitBtn = null;
        target.positionLl = null;
    }
}
