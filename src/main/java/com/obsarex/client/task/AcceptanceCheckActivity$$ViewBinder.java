/*
 * Binds the nine annotated view fields of AcceptanceCheckActivity to views found by ID in the
 * inflated layout, and clears them again. bind looks up each required view, casts it to the
 * field's declared type and assigns it. The back, agree and disagree buttons also get a click
 * listener that forwards to the activity's single onClick method. unbind nulls the same fields,
 * which is why the activity null-checks its views before updating them from background work.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class AcceptanceCheckActivity$$ViewBinder<T extends com.obsarex.client.task.AcceptanceCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with an error naming this description if the layout
    // lacks the ID, so a missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap on agree or
    // disagree reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in a single expression; the local view
    // variable is only kept where a listener must be attached afterwards.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.expensesTV = finder.castView(finder.findRequiredView(source, R.id.tv_acceptance_check_expenses, "field 'expensesTV'"), R.id.tv_acceptance_check_expenses, "field 'expensesTV'");
    target.actualSettlementTV = finder.castView(finder.findRequiredView(source, R.id.tv_acceptance_check_actual_settlement, "field 'actualSettlementTV'"), R.id.tv_acceptance_check_actual_settlement, "field 'actualSettlementTV'");
    target.settlementRemarkTV = finder.castView(finder.findRequiredView(source, R.id.tv_acceptance_check_settlement_remark, "field 'settlementRemarkTV'"), R.id.tv_acceptance_check_settlement_remark, "field 'settlementRemarkTV'");
    target.disagreeReasonET = finder.castView(finder.findRequiredView(source, R.id.et_acceptance_check_disagree_reason, "field 'disagreeReasonET'"), R.id.et_acceptance_check_disagree_reason, "field 'disagreeReasonET'");
    view = finder.findRequiredView(source, R.id.btn_acceptance_check_agree, "field 'agreeBtn' and method 'onClick'");
    target.agreeBtn = finder.castView(view, R.id.btn_acceptance_check_agree, "field 'agreeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_acceptance_check_disagree, "field 'disagreeBtn' and method 'onClick'");
    target.disagreeBtn = finder.castView(view, R.id.btn_acceptance_check_disagree, "field 'disagreeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the activity's onDestroy; after this every bound field
    // is null.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.expensesTV = null;
    target.actualSettlementTV = null;
    target.settlementRemarkTV = null;
    target.disagreeReasonET = null;
    target.agreeBtn = null;
    target.disagreeBtn = null;
  }
}
