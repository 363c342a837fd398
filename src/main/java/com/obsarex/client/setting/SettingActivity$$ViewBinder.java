/*
 * Binds the views of SettingActivity's layout to its fields and sends every click on them to the
 * single target.onClick. The three header views are bound first, then the settings rows. All but
 * the title, the action button and the cache-size text get a debouncing click listener, eight
 * views in all. unbind nulls each of the eleven fields that bind sets, in the same order.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * ButterKnife 为 {@link SettingActivity} 生成的视图绑定器
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView throws when the id is missing from source, and each castView throws
     * when the view has the wrong type. A layout lacking any of these views therefore fails here,
     * not later at a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup, so each listener is attached to the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.imgBtn_header_reorder,
                "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder,
                "field 'backImgBtn'");
        // A debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not open a screen twice.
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
        view = finder.findRequiredView(source, R.id.tv_setting_privacy,
                "field 'privacyTv' and method 'onClick'");
        target.privacyTv = finder.castView(view, R.id.tv_setting_privacy,
                "field 'privacyTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting_account_security,
                "field 'accountSecurityTv' and method 'onClick'");
        target.accountSecurityTv = finder.castView(view, R.id.tv_setting_account_security,
                "field 'accountSecurityTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The cache-size text only displays a value and gets no listener. Taps are taken by the
        // clear-cache row bound next.
        view = finder.findRequiredView(source, R.id.tv_setting_cookie,
                "field 'cookieTv'");
        target.cookieTv = finder.castView(view, R.id.tv_setting_cookie,
                "field 'cookieTv'");
        // This is the one row bound as a RelativeLayout. Its id leads to the clear-cache
        // confirmation in target.onClick.
        view = finder.findRequiredView(source, R.id.rl_setting_clear_cookie,
                "field 'clearCookieRl' and method 'onClick'");
        target.clearCookieRl = finder.castView(view, R.id.rl_setting_clear_cookie,
                "field 'clearCookieRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting_feedback,
                "field 'feedbackTv' and method 'onClick'");
        target.feedbackTv = finder.castView(view, R.id.tv_setting_feedback,
                "field 'feedbackTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting_check_update,
                "field 'checkUpdateTv' and method 'onClick'");
        target.checkUpdateTv = finder.castView(view, R.id.tv_setting_check_update,
                "field 'checkUpdateTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting_about,
                "field 'aboutTv' and method 'onClick'");
        target.aboutTv = finder.castView(view, R.id.tv_setting_about,
                "field 'aboutTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // A click here leads, through target.onClick, to the exit confirmation dialog.
        view = finder.findRequiredView(source, R.id.tv_setting_exit_account,
                "field 'exitAccountTv' and method 'onClick'");
        target.exitAccountTv = finder.castView(view, R.id.tv_setting_exit_account,
                "field 'exitAccountTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Reached via ButterKnife.unbind from onDestroy. It releases the field references only and
     * leaves the listeners on the views.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.actionImgBtn = null;
        target.privacyTv = null;
        target.accountSecurityTv = null;
        target.cookieTv = null;
        target.clearCookieRl = null;
        target.feedbackTv = null;
        target.checkUpdateTv = null;
        target.aboutTv = null;
        target.exitAccountTv = null;
    }
}
