/*
 * Binds the person-center screen's views into the activity's fields and routes their clicks to the
 * activity's single onClick handler. bind finds each view by id in source, casts it to the field's
 * type and stores it on the target. For views with a click role it also attaches a debouncing
 * listener that forwards to target.onClick, so one handler serves 13 views. unbind later sets the
 * same 24 fields back to null, and the activity guards some of them against that null once the
 * screen is torn down.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by PersonCenterActivity, so bind can write the activity's package-level fields and
 * call its onClick without reflection.
 */
public class PersonCenterActivity$$ViewBinder<T extends com.obsarex.client.personcenter.PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that both fills a field and gets a listener: the found view is cast for
    // the field and the same object then receives setOnClickListener.
    View view;
    // findRequiredView does not return null: a missing id fails bind, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    // castView turns the found View into the field's declared type (ImageButton here), and the
    // description is used if the cast does not fit.
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing base class drops a repeat click that arrives before the previous one has been
    // re-enabled, and only then calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener in bind forwards to the same onClick, which tells the sources apart by
          // view id.
          target.onClick(v);
        }
      });
    // Views that only fill a field are found and cast in one expression, with no listener
    // attached.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.earningTv = finder.castView(finder.findRequiredView(source, R.id.et_mission_list_earning, "field 'earningTv'"), R.id.et_mission_list_earning, "field 'earningTv'");
    target.earningRl = finder.castView(finder.findRequiredView(source, R.id.rl_mission_list_earning, "field 'earningRl'"), R.id.rl_mission_list_earning, "field 'earningRl'");
    target.cashTv = finder.castView(finder.findRequiredView(source, R.id.et_mission_list_pay_recharge_gold, "field 'cashTv'"), R.id.et_mission_list_pay_recharge_gold, "field 'cashTv'");
    view = finder.findRequiredView(source, R.id.btn_mission_list_recharge, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = finder.castView(view, R.id.btn_mission_list_recharge, "field 'rechargeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mission_list_withdraw_deposit, "field 'withdrawDepositBtn' and method 'onClick'");
    target.withdrawDepositBtn = finder.castView(view, R.id.btn_mission_list_withdraw_deposit, "field 'withdrawDepositBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mission_list_to_check_the_payment_details, "field 'checkThePaymentDetailsRl' and method 'onClick'");
    target.checkThePaymentDetailsRl = finder.castView(view, R.id.rl_mission_list_to_check_the_payment_details, "field 'checkThePaymentDetailsRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The header container is stored for the activity but gets no click handling.
    target.headerGroupRl = finder.castView(finder.findRequiredView(source, R.id.rl_header_group, "field 'headerGroupRl'"), R.id.rl_header_group, "field 'headerGroupRl'");
    view = finder.findRequiredView(source, R.id.civ_person_center_img, "field 'iconCiv' and method 'onClick'");
    target.iconCiv = finder.castView(view, R.id.civ_person_center_img, "field 'iconCiv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.tv_person_center_name, "field 'nameTv'"), R.id.tv_person_center_name, "field 'nameTv'");
    target.levelTv = finder.castView(finder.findRequiredView(source, R.id.tv_person_center_level, "field 'levelTv'"), R.id.tv_person_center_level, "field 'levelTv'");
    view = finder.findRequiredView(source, R.id.btn_person_center_sign_in, "field 'signInBtn' and method 'onClick'");
    target.signInBtn = finder.castView(view, R.id.btn_person_center_sign_in, "field 'signInBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.signInTv = finder.castView(finder.findRequiredView(source, R.id.tv_person_center_sign_in, "field 'signInTv'"), R.id.tv_person_center_sign_in, "field 'signInTv'");
    view = finder.findRequiredView(source, R.id.tv_person_center_integer, "field 'integerTv' and method 'onClick'");
    target.integerTv = finder.castView(view, R.id.tv_person_center_integer, "field 'integerTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_center_get_integer, "field 'getIntegerTv' and method 'onClick'");
    target.getIntegerTv = finder.castView(view, R.id.tv_person_center_get_integer, "field 'getIntegerTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_center_upgrade, "field 'upgradeTv' and method 'onClick'");
    target.upgradeTv = finder.castView(view, R.id.tv_person_center_upgrade, "field 'upgradeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mission_list_balance_details, "field 'balanceRL' and method 'onClick'");
    target.balanceRL = finder.castView(view, R.id.rl_mission_list_balance_details, "field 'balanceRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The job-fee row is bound as a field only; it is not among the click sources, unlike the
    // neighbouring rows.
    target.wantedMoneyRL = finder.castView(finder.findRequiredView(source, R.id.rl_mission_list_job_wanted_money, "field 'wantedMoneyRL'"), R.id.rl_mission_list_job_wanted_money, "field 'wantedMoneyRL'");
    view = finder.findRequiredView(source, R.id.rl_mission_list_to_recommond_details, "field 'recommondRL' and method 'onClick'");
    target.recommondRL = finder.castView(view, R.id.rl_mission_list_to_recommond_details, "field 'recommondRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The text view inside the job-fee row is bound separately from its container row.
    target.jobHuntingMoneyTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_list_job_wanted_money, "field 'jobHuntingMoneyTV'"), R.id.tv_mission_list_job_wanted_money, "field 'jobHuntingMoneyTV'");
    view = finder.findRequiredView(source, R.id.rl_mission_list_integral_mail, "field 'integralMailRL' and method 'onClick'");
    target.integralMailRL = finder.castView(view, R.id.rl_mission_list_integral_mail, "field 'integralMailRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.fstTV = finder.castView(finder.findRequiredView(source, R.id.tv_mission_list_fst, "field 'fstTV'"), R.id.tv_mission_list_fst, "field 'fstTV'");
    // The refund button gets a listener but no field, so the activity can react to its clicks
    // without holding a reference to it.
    view = finder.findRequiredView(source, R.id.btn_mission_list_refund, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears each field set in bind. The listeners attached in bind stay on their views; only the
   * activity's references are released.
   */
  @Override
  public void unbind(T target) {
    // After this, any code that still runs on the activity sees null views, which is why the
    // user-info display checks each field before use.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.earningTv = null;
    target.earningRl = null;
    target.cashTv = null;
    target.rechargeBtn = null;
    target.withdrawDepositBtn = null;
    target.checkThePaymentDetailsRl = null;
    target.headerGroupRl = null;
    target.iconCiv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.signInBtn = null;
    target.signInTv = null;
    target.integerTv = null;
    target.getIntegerTv = null;
    target.upgradeTv = null;
    target.balanceRL = null;
    target.wantedMoneyRL = null;
    target.recommondRL = null;
    target.jobHuntingMoneyTV = null;
    target.integralMailRL = null;
    target.fstTV = null;
  }
}
