/*
 * Binds the views of an EntryNotifyDetailActivity to its fields and wires its click and
 * checked-change callbacks. bind looks up each required view by resource id through the Finder and
 * casts it into the matching activity field. It puts debouncing click listeners on five views and
 * a checked-change listener on the checkbox, each forwarding to the activity's own handler. unbind
 * sets the same 25 fields back to null. The activity's onCreate reaches bind through
 * ButterKnife.bind(this) right after setContentView, so every lookup runs against the inflated
 * layout.
 */
package com.obsarex.client.entry;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * T is bounded by the activity, so the binder can write the activity's package-private fields and
 * call its onClick and onCheckedChanged directly.
 */
public class EntryNotifyDetailActivity$$ViewBinder<T extends EntryNotifyDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each view that gets both a field and a listener, so the listener goes
        // on the same object that was cast into the field.
        View view;
        // findRequiredView fails with the description string when the id is not in source, so a
        // layout that lacks any of these ids stops binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields assigned without an explicit cast take castView's type from the field. A view of
        // the wrong class fails here with the description string rather than at its first use in
        // the activity.
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id
                .tv_right_button_title, "field 'titleTv'"), R.id.tv_right_button_title, "field 'titleTv'");
        // The toolbar action button shares the activity's single onClick with back, reject, accept
        // and the company panel; the activity tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_right_button_action, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = (Button) finder.castView(view, R.id.btn_right_button_action, "field 'nextBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The three status indicators and the pending container bound below get no listeners;
        // showStatusButton in the activity only toggles their visibility.
        target.infoTv = finder.castView((View) finder.findRequiredView(source, R.id
                .tv_entry_notify_detail_detail_info, "field 'infoTv'"), R.id.tv_entry_notify_detail_detail_info, "field 'infoTv'");
        target.acceptedBtn = finder.castView((View) finder.findRequiredView(source, R.id
                .btn_entry_notify_detail_detail_accepted, "field 'acceptedBtn'"), R.id.btn_entry_notify_detail_detail_accepted, "field" +
                " 'acceptedBtn'");
        target.expiredBtn = finder.castView((View) finder.findRequiredView(source, R.id
                .btn_entry_notify_detail_detail_expired, "field 'expiredBtn'"), R.id.btn_entry_notify_detail_detail_expired, "field " +
                "'expiredBtn'");
        target.deniedBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_entry_notify_detail_detail_denied, "field " +
                "'deniedBtn'"), R.id.btn_entry_notify_detail_detail_denied, "field 'deniedBtn'");

        view = (View) finder.findRequiredView(source, R.id.btn_entry_notify_detail_detail_reject, "field 'rejectBtn' and method " +
                "'onClick'");
        target.rejectBtn = (Button) finder.castView(view, R.id.btn_entry_notify_detail_detail_reject, "field 'rejectBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_entry_notify_detail_detail_accept, "field 'acceptBtn' and method " +
                "'onClick'");
        target.acceptBtn = (Button) finder.castView(view, R.id.btn_entry_notify_detail_detail_accept, "field 'acceptBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.addressTv = finder.castView((View) finder.findRequiredView(source, R.id
                .tv_entry_notify_detail_detail_address, "field 'addressTv'"), R.id.tv_entry_notify_detail_detail_address, "field 'addressTv'");

        // moreCb is the only view given a checked-change listener, and CompoundButton is the type
        // that offers setOnCheckedChangeListener.
        view = (View) finder.findRequiredView(source, R.id.cb_entry_notify_detail_more, "field 'moreCb' and method " +
                "'onCheckedChanged'");
        target.moreCb = (CheckBox) finder.castView(view, R.id.cb_entry_notify_detail_more, "field 'moreCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });

        target.askTv = finder.castView((View) finder.findRequiredView(source, R.id
                .tv_entry_notify_detail_detail_ask, "field 'askTv'"), R.id.tv_entry_notify_detail_detail_ask, "field 'askTv'");

        target.topTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_title, "field 'topTitleTv'"),
                R.id.tv_position_top_title, "field 'topTitleTv'");
        target.salaryTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_salary, "field 'salaryTv'"), R.id
                .tv_position_top_salary, "field 'salaryTv'");
        target.experienceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_experience, "field " +
                "'experienceTv'"), R.id.tv_position_top_experience, "field 'experienceTv'");
        target.educationTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_education, "field " +
                "'educationTv'"), R.id.tv_position_top_education, "field 'educationTv'");

        target.imgCiv = finder.castView((View) finder.findRequiredView(source, R.id.civ_position_top_img, "field 'imgCiv'"), R.id
                .civ_position_top_img, "field 'imgCiv'");
        target.companyTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_top_company, "field 'companyTv'"), R
                .id.tv_position_top_company, "field 'companyTv'");

        // Tapping the company panel is routed to onClick, where the activity opens the company
        // page with its stored companyId.
        view = (View) finder.findRequiredView(source, R.id.rl_position_top_detail, "field 'detailRl' and method 'onClick'");
        target.detailRl = (RelativeLayout) finder.castView(view, R.id.rl_position_top_detail, "field 'detailRl'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tagTFL = finder.castView((View) finder.findRequiredView(source, R.id.tFl_position_top_tag, "field 'tagTFL'"), R.id
                .tFl_position_top_tag, "field 'tagTFL'");

        target.askLl = finder.castView((View) finder.findRequiredView(source, R.id.ll_entry_notify_detail_detail_ask, "field 'askLl'"), R
                .id.ll_entry_notify_detail_detail_ask, "field 'askLl'");

        target.topContainerLl = finder.castView((View) finder.findRequiredView(source, R.id.ll_position_top_container, "field " +
                "'topContainerLl'"), R.id.ll_position_top_container, "field 'topContainerLl'");
        target.positionInfoTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_position_bottom_info, "field 'positionInfoTv'"), R.id.tv_position_bottom_info, "field 'positionInfoTv'");
        target.bottomContainerLl = finder.castView((View) finder.findRequiredView(source, R.id.ll_position_bottom_container, "field 'bottomContainerLl'"), R.id.ll_position_bottom_container, "field 'bottomContainerLl'");
        target.pendingLl = finder.castView((View) finder.findRequiredView(source, R.id.ll_entry_notify_detail_detail_pending, "field 'pendingLl'"), R.id.ll_entry_notify_detail_detail_pending, "field 'pendingLl'");
    }

    /**
     * Called from the activity's onDestroy through ButterKnife.unbind. After it, every bound field
     * is null, so work that finishes later, such as a detail parse, finds null views. That is why
     * the activity checks most views before use.
     */
    @Override
    public void unbind(T target) {
        target.backImgBtn = null;
        target.titleTv = null;
        target.nextBtn = null;
        target.infoTv = null;
        target.acceptedBtn = null;
        target.expiredBtn = null;
        target.deniedBtn = null;
        target.rejectBtn = null;
        target.acceptBtn = null;
        target.addressTv = null;
        target.moreCb = null;
        target.askTv = null;
        target.topTitleTv = null;
        target.salaryTv = null;
        target.experienceTv = null;
        target.educationTv = null;
        target.imgCiv = null;
        target.companyTv = null;
        target.detailRl = null;
        target.tagTFL = null;
        target.askLl = null;
        target.topContainerLl = null;
        target.positionInfoTv = null;
        target.bottomContainerLl = null;
        target.pendingLl = null;
    }
}
