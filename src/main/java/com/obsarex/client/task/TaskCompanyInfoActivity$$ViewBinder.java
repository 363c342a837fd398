/*
 * Binds TaskCompanyInfoActivity's header views and company list into its fields, and clears them
 * again on unbind. Only the back button also gets a click listener, which calls target.onClick.
 */
package com.obsarex.client.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class TaskCompanyInfoActivity$$ViewBinder<T extends TaskCompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails and names the field in its description, so
        // binding stops at that view.
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // posted, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view = finder.findRequiredView(source, R.id.rlv_mission_companyInfo_list, "field 'cmpanyInfoListRlv'");
        target.cmpanyInfoListRlv = finder.castView(view, R.id.rlv_mission_companyInfo_list, "field 'cmpanyInfoListRlv'");
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in onDestroy and drops the activity's references to these
        // views.
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.cmpanyInfoListRlv = null;
    }
}
