/*
 * Wires the detail screen's layout to RecommendDetailActivity. bind finds fourteen views by id,
 * casts each to its declared widget type and stores it in the target's field. Five of them (back,
 * share, the detail layout, the collection checkbox and the send button) get debounced listeners
 * that all call the single onClick method. unbind nulls all fourteen fields. A missing id or a
 * view of the wrong type makes bind fail at that point, so the layout must contain every one of
 * them.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendDetailActivity$$ViewBinder<T extends RecommendDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each clickable view so that the instance cast into the field is the one given the
        // listener; display-only views are found and cast in one expression instead.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_back, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_back, "field 'backImgBtn'");
        // The five listeners share the debounce flag, so quick taps on two different buttons run
        // onClick only once until the first click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Display-only views like this one get no listener, so clicks on them are not routed to
        // onClick.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recommend_detail_positionInfo_title, "field 'titleTv'"), R.id.tv_recommend_detail_positionInfo_title, "field 'titleTv'");

        view = (View) finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_action_1, "field 'shareImgBtn' and method 'onClick'");
        target.shareImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_action_1, "field 'shareImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_title, "field 'topTitleTv'"), R.id.tv_position_top_title, "field 'topTitleTv'");
        target.salaryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_salary, "field 'salaryTv'"), R.id.tv_position_top_salary, "field 'salaryTv'");
        target.experienceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_experience, "field 'experienceTv'"), R.id.tv_position_top_experience, "field 'experienceTv'");
        target.educationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_education, "field 'educationTv'"), R.id.tv_position_top_education, "field 'educationTv'");
        target.imgCiv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_position_top_img, "field 'imgCiv'"), R.id.civ_position_top_img, "field 'imgCiv'");
        target.companyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_company, "field 'companyTv'"), R.id.tv_position_top_company, "field 'companyTv'");

        // Setting a click listener makes the RelativeLayout clickable, so a tap anywhere inside it
        // reaches onClick with this layout's id.
        view = (View) finder.findRequiredView(source, R.id.rl_position_top_detail, "field 'detailRl' and method 'onClick'");
        target.detailRl = (RelativeLayout) finder.castView(view, R.id.rl_position_top_detail, "field 'detailRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tagTFL = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTFL'"), R.id.tFl_position_top_tag, "field 'tagTFL'");
        target.infoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'infoTv'"), R.id.tv_position_bottom_info, "field 'infoTv'");

        // For a CheckBox, Android toggles the checked state before it calls the click listener, so
        // onClick sees collectionCb already flipped.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_recommend_detail_positionInfo_collection, "field 'collectionCb' and method 'onClick'");
        target.collectionCb = (CheckBox) finder.castView(view, R.id.imgBtn_recommend_detail_positionInfo_collection, "field 'collectionCb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_recommend_detail_positionInfo_send, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = (Button) finder.castView(view, R.id.btn_recommend_detail_positionInfo_send, "field 'sendBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, so the activity holds no view references after
        // unbinding.
        target.backImgBtn = null;
        target.titleTv = null;
        target.shareImgBtn = null;
        target.topTitleTv = null;
        target.salaryTv = null;
        target.experienceTv = null;
        target.educationTv = null;
        target.imgCiv = null;
        target.companyTv = null;
        target.detailRl = null;
        target.tagTFL = null;
        target.infoTv = null;
        target.collectionCb = null;
        target.sendBtn = null;
    }
}
