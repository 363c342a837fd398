/*
 * Connects TalkFragment's fields to views in its inflated layout and sends clicks from five of
 * them to its onClick. bind resolves each id under source with the finder, casts the view to the
 * field's type and stores it on target. The bound views are the header menu and action buttons,
 * the title, the ad switcher and its dot row, three radio-button tabs, and the pull-to-refresh
 * list. unbind sets the same nine fields back to null. Each clickable view is looked up once into
 * a local, so the stored field and its listener refer to the same view instance.
 */
package com.obsarex.client.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.widget.AdSwitch;

public class TalkFragment$$ViewBinder<T extends TalkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'leftMenuImgBtn' and method 'onClick'");
        target.leftMenuImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'leftMenuImgBtn'");
        // target is final so the anonymous listener can capture it. The listener forwards to the
        // single onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
        View view2 = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn' and method 'onClick'");
        target.actionImgBtn = (ImageButton) finder.castView(view2, R.id.imgBtn_header_action, "field 'actionImgBtn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // adADS and dotLl are bound without listeners. TalkFragment passes both to AdSwitch.start,
        // so the dot row arrives there together with the focused and normal dot drawables.
        target.adADS = (AdSwitch) finder.castView((View) finder.findRequiredView(source, R.id.adS_talk_ad, "field 'adADS'"), R.id.adS_talk_ad, "field 'adADS'");
        target.dotLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_talk_dot, "field 'dotLl'"), R.id.ll_talk_dot, "field 'dotLl'");
        // Each of the three tab buttons also sends its clicks to onClick. There TalkFragment
        // unchecks all three tabs and then checks the one that was clicked.
        View view3 = (View) finder.findRequiredView(source, R.id.rbtn_tag_switch_one, "field 'attentionRBtn' and method 'onClick'");
        target.attentionRBtn = (RadioButton) finder.castView(view3, R.id.rbtn_tag_switch_one, "field 'attentionRBtn'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.rbtn_tag_switch_two, "field 'featuredRBtn' and method 'onClick'");
        target.featuredRBtn = (RadioButton) finder.castView(view4, R.id.rbtn_tag_switch_two, "field 'featuredRBtn'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.rbtn_tag_switch_latest, "field 'latestRBtn' and method 'onClick'");
        target.latestRBtn = (RadioButton) finder.castView(view5, R.id.rbtn_tag_switch_latest, "field 'latestRBtn'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list is only bound here and gets no listener.
        target.talkListPtrl = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_talk_list, "field 'talkListPtrl'"), R.id.ptrl_talk_list, "field 'talkListPtrl'");
    }

    @Override
    public void unbind(T target) {
        // This clears all nine fields. Reading any of them before the next bind yields null.
        target.leftMenuImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.adADS = null;
        target.dotLl = null;
        target.attentionRBtn = null;
        target.featuredRBtn = null;
        target.latestRBtn = null;
        target.talkListPtrl = null;
    }
}
