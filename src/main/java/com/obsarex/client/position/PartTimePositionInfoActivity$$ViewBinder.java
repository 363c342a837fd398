/*
 * Generated ButterKnife binder that connects the activity's view fields to the inflated layout and
 * later releases them. bind looks up each required view by id in source through the Finder, casts
 * it to the field's type and stores it on target. Five of the views (back, share, favorite
 * checkbox, send button and company row) also get a debouncing click listener that forwards to
 * target.onClick. unbind sets every field that bind filled back to null, so any code that reads
 * these fields after unbind sees null.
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
 * ButterKnife.bind(this) in the activity's onCreate finds this class by its name, so the class
 * name and the field names it writes must match the activity.
 */
public class PartTimePositionInfoActivity$$ViewBinder<T extends PartTimePositionInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind. The string passed with each lookup only names the field or method in the
     * error raised when a view is missing or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each view that needs both a field and a click listener, so the listener
        // goes on the same instance that was stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgBtn_partTime_positionInfo_back, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_partTime_positionInfo_back, "field 'backImgBtn'");
        // The debouncing listener ignores clicks that arrive in quick succession and passes v on
        // to the activity's single onClick, which branches on v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgBtn_partTime_positionInfo_action_1, "field 'shareImgBtn' and method 'onClick'");
        target.shareImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_partTime_positionInfo_action_1, "field 'shareImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one expression. A missing id throws
        // here and stops the rest of the bind.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_title, "field 'titleTv'"), R.id.tv_position_top_title, "field 'titleTv'");
        target.salaryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_salary, "field 'salaryTv'"), R.id.tv_position_top_salary, "field 'salaryTv'");
        target.experienceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_experience, "field 'experienceTv'"), R.id.tv_position_top_experience, "field 'experienceTv'");
        target.educationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_education, "field 'educationTv'"), R.id.tv_position_top_education, "field 'educationTv'");
        target.logoCiv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_position_top_img, "field 'logoCiv'"), R.id.civ_position_top_img, "field 'logoCiv'");
        target.companyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_company, "field 'companyTv'"), R.id.tv_position_top_company, "field 'companyTv'");
        target.tagTFl = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTFl'"), R.id.tFl_position_top_tag, "field 'tagTFl'");
        target.infoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'infoTv'"), R.id.tv_position_bottom_info, "field 'infoTv'");
        // The checkbox gets an ordinary click listener too, so by the time onClick runs, Android
        // has already flipped its checked state.
        view = (View) finder.findRequiredView(source, R.id.cb_partTime_positionInfo_collection, "field 'collectionCb' and method 'onClick'");
        target.collectionCb = (CheckBox) finder.castView(view, R.id.cb_partTime_positionInfo_collection, "field 'collectionCb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_partTime_positionInfo_send, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = (Button) finder.castView(view, R.id.btn_partTime_positionInfo_send, "field 'sendBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_position_top_detail, "field 'detailRl' and method 'onClick'");
        target.detailRl = (RelativeLayout) finder.castView(view, R.id.rl_position_top_detail, "field 'detailRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two containers are the ones that hideContent and showContent hide and show as a
        // whole.
        target.topContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_position_top_container, "field 'topContainerLl'"), R.id.ll_position_top_container, "field 'topContainerLl'");
        target.bottomContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLl'"), R.id.ll_position_bottom_container, "field 'bottomContainerLl'");
    }

    /**
     * Nulls exactly the fifteen fields that bind assigned. The click listeners stay on the views
     * and still hold target.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.shareImgBtn = null;
        target.titleTv = null;
        target.salaryTv = null;
        target.experienceTv = null;
        target.educationTv = null;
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
