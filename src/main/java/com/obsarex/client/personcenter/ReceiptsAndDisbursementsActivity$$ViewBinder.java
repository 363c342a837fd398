/*
 * Binds the activity's header buttons, title, income and expenditure radio buttons, and
 * pull-to-refresh list by resource id, storing each found view in its matching field on the
 * activity. Four of them (back, action, income, expenditure) also get debounced click listeners
 * that forward the tapped view to the activity's onClick. unbind clears the same six fields, so it
 * should run only after bind has filled them.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

/**
 * T is bounded by the activity so bind and unbind can write its package-private view fields
 * directly.
 */
public class ReceiptsAndDisbursementsActivity$$ViewBinder<T extends ReceiptsAndDisbursementsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so the listener below attaches to the same view that is
    // cast into the field; the description string is what a failed lookup reports.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // ButterKnife's debouncing listener ignores a repeat tap that comes before the previous
    // debounced click has finished, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no listener, so lookup and cast are done in one expression without the shared
    // local.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn' and method 'onClick'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_tag_left, "field 'incomeRbtn' and method 'onClick'");
    target.incomeRbtn = finder.castView(view, R.id.rBtn_tag_left, "field 'incomeRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_tag_right, "field 'expenditureRbtn' and method 'onClick'");
    target.expenditureRbtn = finder.castView(view, R.id.rBtn_tag_right, "field 'expenditureRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no click listener here; its refresh listener is attached later by the
    // activity's initListener.
    target.receiptsAndDisbursementsListPtrl = finder.castView(finder.findRequiredView(source, R.id.ptrl_receipts_and_disbursements_list, "field 'receiptsAndDisbursementsListPtrl'"), R.id.ptrl_receipts_and_disbursements_list, "field 'receiptsAndDisbursementsListPtrl'");
  }

  /**
   * Each field set in bind is nulled, so the activity stops referencing its views after unbind;
   * listeners already set on the views stay on them.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.incomeRbtn = null;
    target.expenditureRbtn = null;
    target.receiptsAndDisbursementsListPtrl = null;
  }
}
