/*
 * Connects the entry notice screen's header and tab views to the activity's fields and sends their
 * clicks to its onClick. bind finds each view by id and casts it into its field. The back button
 * and the four tab buttons each get a DebouncingOnClickListener that passes the clicked view to
 * target.onClick. unbind sets every field that bind filled back to null, so the activity holds no
 * view references after ButterKnife.unbind.
 */
package com.obsarex.client.entry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class EntryNoticeActivity$$ViewBinder<T extends EntryNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the layout, so every view
    // bound here must exist in the activity's content.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The clicked view is passed straight to onClick, which uses its id to tell the back button
    // from the tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // All four tab buttons send their clicks to the same onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_one, "field 'allRbtn' and method 'onClick'");
    target.allRbtn = finder.castView(view, R.id.rBtn_header_choose_one, "field 'allRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_two, "field 'acceptedRbtn' and method 'onClick'");
    target.acceptedRbtn = finder.castView(view, R.id.rBtn_header_choose_two, "field 'acceptedRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_three, "field 'refusedRbtn' and method 'onClick'");
    target.refusedRbtn = finder.castView(view, R.id.rBtn_header_choose_three, "field 'refusedRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The fourth tab is wired like the others, although the activity hides its row, expiredRL,
    // which is bound below.
    view = finder.findRequiredView(source, R.id.rBtn_header_choose_four, "field 'expiredRbtn' and method 'onClick'");
    target.expiredRbtn = finder.castView(view, R.id.rBtn_header_choose_four, "field 'expiredRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The container and the expired row get no listener; they are only stored in their fields.
    view = finder.findRequiredView(source, R.id.fl_entry_notice, "field 'entryNoticeFl'");
    target.entryNoticeFl = finder.castView(view, R.id.fl_entry_notice, "field 'entryNoticeFl'");
    view = finder.findRequiredView(source, R.id.rl_header_choose_four, "field 'expiredRL'");
    target.expiredRL = finder.castView(view, R.id.rl_header_choose_four, "field 'expiredRL'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.allRbtn = null;
    target.acceptedRbtn = null;
    target.refusedRbtn = null;
    target.expiredRbtn = null;
    target.entryNoticeFl = null;
    target.expiredRL = null;
  }
}
