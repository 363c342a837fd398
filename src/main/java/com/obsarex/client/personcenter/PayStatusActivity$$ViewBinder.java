/*
 * Connects PayStatusActivity's fields to the views of its layout, and forwards clicks on the back
 * button, the header action button, and the repay and continue buttons to the activity's onClick.
 * bind handles one id at a time: it looks the id up in source, casts the view to the field type,
 * assigns it, and attaches a listener where a click method is bound. unbind sets the same nine
 * fields back to null.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PayStatusActivity$$ViewBinder<T extends PayStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an exception whose message quotes this description, which names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    // The header action button is wired to onClick as well; the activity decides by view id what
    // each click does.
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn' and method 'onClick'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_status_repay, "field 'repayBtn' and method 'onClick'");
    target.repayBtn = finder.castView(view, R.id.btn_pay_status_repay, "field 'repayBtn'");
    // Each listener is a debouncing instance that calls the same target method, so a fast second
    // tap on repay or continue is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four status layouts get no listeners; the activity only switches their visibility.
    view = finder.findRequiredView(source, R.id.ll_pay_status_fail, "field 'payStatusFailLl'");
    target.payStatusFailLl = finder.castView(view, R.id.ll_pay_status_fail, "field 'payStatusFailLl'");
    view = finder.findRequiredView(source, R.id.btn_pay_status_continue, "field 'continueBtn' and method 'onClick'");
    target.continueBtn = finder.castView(view, R.id.btn_pay_status_continue, "field 'continueBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_status_success, "field 'payStatusSuccessLl'");
    target.payStatusSuccessLl = finder.castView(view, R.id.ll_pay_status_success, "field 'payStatusSuccessLl'");
    view = finder.findRequiredView(source, R.id.ll_pay_status_wait, "field 'payStatusWaitLL'");
    target.payStatusWaitLL = finder.castView(view, R.id.ll_pay_status_wait, "field 'payStatusWaitLL'");
    view = finder.findRequiredView(source, R.id.ll_pay_integral_status_success, "field 'payIntegralStatusLL'");
    target.payIntegralStatusLL = finder.castView(view, R.id.ll_pay_integral_status_success, "field 'payIntegralStatusLL'");
  }

  /**
   * Clears exactly the nine fields that bind assigned, so no view stays reachable through the
   * activity's fields after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.repayBtn = null;
    target.payStatusFailLl = null;
    target.continueBtn = null;
    target.payStatusSuccessLl = null;
    target.payStatusWaitLL = null;
    target.payIntegralStatusLL = null;
  }
}
