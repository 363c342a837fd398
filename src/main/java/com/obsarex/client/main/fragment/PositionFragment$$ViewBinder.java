/*
 * Connects a PositionFragment's inflated views to its fields and sends clicks from three of them
 * to its onClick method. bind looks up each id under source through the finder, casts the result
 * to the field's widget type and stores it on target. unbind clears the same five fields so the
 * fragment keeps no views after its layout is torn down. The text passed with each lookup names
 * the field and method, and the finder is given it to describe the binding.
 */
package com.obsarex.client.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PositionFragment$$ViewBinder<T extends PositionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The menu button is looked up once into a local. The same view is then cast into
        // leftMenuImgBtn and given the click listener, so the field and the listener always refer
        // to one view instance.
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'leftMenuImgBtn' and method 'onClick'");
        target.leftMenuImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'leftMenuImgBtn'");
        // target is final so this anonymous listener can capture it. Every listener forwards to
        // the one onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title and the action button get no listener; PositionFragment only sets their text.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
        target.locationBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_right_button_action, "field 'locationBtn'"), R.id.btn_right_button_action, "field 'locationBtn'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_position_fullTime, "field 'fullTimeTv' and method 'onClick'");
        target.fullTimeTv = (TextView) finder.castView(view2, R.id.tv_position_fullTime, "field 'fullTimeTv'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.tv_position_partTime, "field 'partTimeTv' and method 'onClick'");
        target.partTimeTv = (TextView) finder.castView(view3, R.id.tv_position_partTime, "field 'partTimeTv'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the same fields bind filled. The listeners are not removed and stay attached
        // to the views themselves.
        target.leftMenuImgBtn = null;
        target.titleTv = null;
        target.locationBtn = null;
        target.fullTimeTv = null;
        target.partTimeTv = null;
    }
}
