/*
 * Connects the full-time position screen's views to the activity's fields and sends their clicks
 * to the activity. bind looks up each view id in source through the finder, casts the view to its
 * field's type and stores it on target. Five of those views (back, share, collection, send and the
 * detail row) also get a DebouncingOnClickListener that calls target.onClick. unbind later sets
 * all sixteen fields back to null, so bind has to run before the activity reads any of them.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound fields on the activity are package-private, which is why this binder sits in the same
 * package. The type parameter lets it serve FullTimePositionInfoActivity or a subclass of it.
 */
public class FullTimePositionInfoActivity$$ViewBinder<T extends FullTimePositionInfoActivity> implements ButterKnife.ViewBinder<T> {
    public FullTimePositionInfoActivity$$ViewBinder() {
    }

    /**
     * findRequiredView reports a view missing from source using the description string, which
     * names the field and, for clickable views, the method. Every view listed here must therefore
     * exist in the inflated layout.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The found view is kept in the local view so that the cast field and the click listener
        // refer to the same instance.
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_partTime_positionInfo_back, "field \'backImgBtn\' and method \'onClick\'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_partTime_positionInfo_back, "field \'backImgBtn\'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset has run, so
        // a burst of taps on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // All five listeners call the single onClick, which tells the views apart by
                // switching on v.getId().
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgBtn_partTime_positionInfo_action_1, "field \'shareImgBtn\' and method \'onClick\'");
        target.shareImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_partTime_positionInfo_action_1, "field \'shareImgBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click binding are found and cast in one expression, and castView reports
        // a wrong widget type with the field name.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_title, "field \'titleTv\'"), R.id.tv_position_top_title, "field \'titleTv\'");
        target.salaryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_salary, "field \'salaryTv\'"), R.id.tv_position_top_salary, "field \'salaryTv\'");
        target.experienceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_experience, "field \'experienceTv\'"), R.id.tv_position_top_experience, "field \'experienceTv\'");
        target.educationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_education, "field \'educationTv\'"), R.id.tv_position_top_education, "field \'educationTv\'");
        target.infoDetailTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_info_detail, "field \'infoDetailTV\'"), R.id.tv_position_top_info_detail, "field \'infoDetailTV\'");
        target.logoCiv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_position_top_img, "field \'logoCiv\'"), R.id.civ_position_top_img, "field \'logoCiv\'");
        target.companyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_company, "field \'companyTv\'"), R.id.tv_position_top_company, "field \'companyTv\'");
        target.tagTFl = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tFl_position_top_tag, "field \'tagTFl\'"), R.id.tFl_position_top_tag, "field \'tagTFl\'");
        target.infoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_bottom_info, "field \'infoTv\'"), R.id.tv_position_bottom_info, "field \'infoTv\'");
        // collectionCb is a CheckBox, so a click flips its checked state before onClick runs. The
        // activity then decides what to do from its collected field, not from this state.
        view = (View) finder.findRequiredView(source, R.id.cb_partTime_positionInfo_collection, "field \'collectionCb\' and method \'onClick\'");
        target.collectionCb = (CheckBox) finder.castView(view, R.id.cb_partTime_positionInfo_collection, "field \'collectionCb\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_partTime_positionInfo_send, "field \'sendBtn\' and method \'onClick\'");
        target.sendBtn = (Button) finder.castView(view, R.id.btn_partTime_positionInfo_send, "field \'sendBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The whole detail row is clickable, and its click opens the company screen with the
        // stored companyId.
        view = (View) finder.findRequiredView(source, R.id.rl_position_top_detail, "field \'detailRl\' and method \'onClick\'");
        target.detailRl = (RelativeLayout) finder.castView(view, R.id.rl_position_top_detail, "field \'detailRl\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_position_top_container, "field \'topContainerLl\'"), R.id.ll_position_top_container, "field \'topContainerLl\'");
        target.bottomContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_position_bottom_container, "field \'bottomContainerLl\'"), R.id.ll_position_bottom_container, "field \'bottomContainerLl\'");
    }

    /**
     * ButterKnife.unbind in the activity's onDestroy calls this. The null checks in hideContent,
     * showContent and bindEntity rely on these fields being null afterwards.
     */
    public void unbind(T target) {
        target.backImgBtn = null;
        target.shareImgBtn = null;
        target.titleTv = null;
        target.salaryTv = null;
        target.experienceTv = null;
        target.educationTv = null;
        target.infoDetailTV = null;
        target.logoCiv = null;
        target.companyTv = null;
        target.tagTFl = null;
        target.infoTv = null;
        target.collectionCb = null;
        target.sendBtn = null;
        target.detailRl = null;
        target.topContainerLl = null;
        target.bottomContainerLl = null;
    }
}
