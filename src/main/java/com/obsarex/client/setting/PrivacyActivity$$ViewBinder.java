/*
 * Wires the views of PrivacyActivity's layout into its fields and routes their events back to it.
 * bind looks up each required view by id and casts it into the matching field. The header back
 * button and the two rows get a debouncing click listener that calls target.onClick. The three
 * switches get checked-change listeners that call target.onCheckedChanged. unbind clears every
 * field that bind set, so bind must run once the layout is in place and unbind once the views are
 * no longer used.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.me.switchlibrary.SwitchButton;
import com.obsarex.client.R;

/**
 * ButterKnife 为 {@link PrivacyActivity} 生成的视图绑定器
 */
public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups run in order and stop at the first failure: findRequiredView throws if the id is
     * absent from source, and castView throws if the view is not of the field's type. The
     * description string names the field and method in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // own lookup and before the next reassignment.
        View view;
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder,
                "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder,
                "field 'backImgBtn'");
        // A debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_title,
                "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_header_title,
                "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.imgBtn_header_action,
                "field 'actionImgBtn'");
        target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action,
                "field 'actionImgBtn'");
        // Each switch is cast to CompoundButton to take its listener. These listeners are not
        // debounced and fire on every change of the checked state, including changes made from
        // code.
        view = finder.findRequiredView(source, R.id.sBtn_setting_open_your_resume,
                "field 'openYourResumesBtn' and method 'onCheckedChanged'");
        target.openYourResumesBtn = finder.castView(view, R.id.sBtn_setting_open_your_resume,
                "field 'openYourResumesBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // All three switches call the same target method, which tells them apart
                        // by the button's id.
                        target.onCheckedChanged(compoundButton, b);
                    }
                });
        view = finder.findRequiredView(source, R.id.sBtn_setting_show_head,
                "field 'showHeadsBtn' and method 'onCheckedChanged'");
        target.showHeadsBtn = finder.castView(view, R.id.sBtn_setting_show_head,
                "field 'showHeadsBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onCheckedChanged(compoundButton, b);
                    }
                });
        view = finder.findRequiredView(source, R.id.sBtn_setting_delegate,
                "field 'delegatesBtn' and method 'onCheckedChanged'");
        target.delegatesBtn = finder.castView(view, R.id.sBtn_setting_delegate,
                "field 'delegatesBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onCheckedChanged(compoundButton, b);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_privacy_the_delivery_days,
                "field 'theDeliveryDaysTv'");
        target.theDeliveryDaysTv = finder.castView(view, R.id.tv_privacy_the_delivery_days,
                "field 'theDeliveryDaysTv'");
        view = finder.findRequiredView(source, R.id.rl_privacy_the_delivery_days,
                "field 'theDeliveryDaysRl' and method 'onClick'");
        target.theDeliveryDaysRl = finder.castView(view, R.id.rl_privacy_the_delivery_days,
                "field 'theDeliveryDaysRl'");
        // The whole row layout takes the click, not its text, so the row's id is the one
        // target.onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_privacy_delivery_number_everyday,
                "field 'deliveryNumberEverydayTv'");
        target.deliveryNumberEverydayTv = finder.castView(view, R.id.tv_privacy_delivery_number_everyday,
                "field 'deliveryNumberEverydayTv'");
        view = finder.findRequiredView(source, R.id.rl_privacy_delivery_number_everyday,
                "field 'deliveryNumberEverydayRl' and method 'onClick'");
        target.deliveryNumberEverydayRl = finder.castView(view, R.id.rl_privacy_delivery_number_everyday,
                "field 'deliveryNumberEverydayRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Reached through ButterKnife.unbind from the activity's onDestroy. Nulling the fields drops
     * the activity's references to its views, while the listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.openYourResumesBtn = null;
        target.showHeadsBtn = null;
        target.delegatesBtn = null;
        target.theDeliveryDaysTv = null;
        target.theDeliveryDaysRl = null;
        target.deliveryNumberEverydayTv = null;
        target.deliveryNumberEverydayRl = null;
    }
}
