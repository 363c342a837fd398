/*
 * Connects HomeFragment's view fields to the views of its inflated layout and routes clicks back
 * to the fragment. bind looks up each view by resource ID, casts it to the field's type and stores
 * it on the target. For clickable views it also attaches a debounced listener that forwards to
 * target.onClick, where the fragment switches on the view ID. unbind sets the same fields back to
 * null, and the fragment's null checks before touching a view depend on that once its view is
 * gone. The IDs here are a separate copy of those in HomeFragment's @Bind and @OnClick
 * annotations, so the two must be changed together.
 */
package com.obsarex.client.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by HomeFragment so bind and unbind can write its package-private view fields
 * directly; this class therefore has to stay in the fragment's package.
 */
public class HomeFragment$$ViewBinder<T extends com.obsarex.client.main.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the fragment as target and its root view as source; finder resolves every ID
   * inside source. A missing view, or one of the wrong type, makes the finder throw, and the
   * string argument is the description used in that error. The first failure therefore stops
   * binding and leaves every later field unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // One local is reused for every lookup, so each listener must be attached before the next
      // lookup overwrites it.
      View view;
    // The description names both the field and onClick because this view is used for both; the
    // text matters only in the error message.
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'leftMenuImgBtn' and method 'onClick'");
    target.leftMenuImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'leftMenuImgBtn'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted after the previous click. That gate is shared by every debounced
    // listener, so of two buttons tapped in quick succession only the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; HomeFragment.onClick reads its ID to pick the action, which is
        // why every clickable binding can share this same forwarding body.
        target.onClick(p0);
      }
    });
    // Views with no click handler only go through the findRequiredView and castView steps.
    view = (View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'signImgBtn' and method 'onClick'");
    target.signImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action, "field 'signImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.civ_home_head, "field 'headCiv' and method 'onClick'");
    // The avatar is cast to CircleImageView, not ImageView, because the cast has to match the
    // field's declared type.
    target.headCiv = (CircleImageView) finder.castView(view, R.id.civ_home_head, "field 'headCiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_level, "field 'levelTv'");
    target.levelTv = (TextView) finder.castView(view, R.id.tv_home_level, "field 'levelTv'");
    view = (View) finder.findRequiredView(source, R.id.iv_home_level, "field 'levelIv'");
    target.levelIv = (ImageView) finder.castView(view, R.id.iv_home_level, "field 'levelIv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_pay, "field 'payBtn' and method 'onClick'");
    target.payBtn = (Button) finder.castView(view, R.id.btn_home_pay, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_integer, "field 'integerTv'");
    target.integerTv = (TextView) finder.castView(view, R.id.tv_home_integer, "field 'integerTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_conversion, "field 'conversionBtn' and method 'onClick'");
    target.conversionBtn = (Button) finder.castView(view, R.id.btn_home_conversion, "field 'conversionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_job_money, "field 'jobMoneyTv'");
    target.jobMoneyTv = (TextView) finder.castView(view, R.id.tv_home_job_money, "field 'jobMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_recommend, "field 'recommendBtn' and method 'onClick'");
    target.recommendBtn = (Button) finder.castView(view, R.id.btn_home_recommend, "field 'recommendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_recommend, "field 'recommendTv'");
    target.recommendTv = (TextView) finder.castView(view, R.id.tv_home_recommend, "field 'recommendTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_invited, "field 'invitedBtn' and method 'onClick'");
    target.invitedBtn = (Button) finder.castView(view, R.id.btn_home_invited, "field 'invitedBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_invited, "field 'invitedTv'");
    target.invitedTv = (TextView) finder.castView(view, R.id.tv_home_invited, "field 'invitedTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_entry_notice, "field 'entryNoticeBtn' and method 'onClick'");
    target.entryNoticeBtn = (Button) finder.castView(view, R.id.btn_home_entry_notice, "field 'entryNoticeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_entry_notice, "field 'entryNoticeTv'");
    target.entryNoticeTv = (TextView) finder.castView(view, R.id.tv_home_entry_notice, "field 'entryNoticeTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_more, "field 'moreTv'");
    target.moreTv = (TextView) finder.castView(view, R.id.tv_home_more, "field 'moreTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_bidding_mission, "field 'newMissionBtn' and method 'onClick'");
    target.newMissionBtn = (Button) finder.castView(view, R.id.btn_home_bidding_mission, "field 'newMissionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_bidding_mission, "field 'newMissionTv'");
    target.newMissionTv = (TextView) finder.castView(view, R.id.tv_home_bidding_mission, "field 'newMissionTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_finished_mission, "field 'finishedMissionBtn' and method 'onClick'");
    target.finishedMissionBtn = (Button) finder.castView(view, R.id.btn_home_finished_mission, "field 'finishedMissionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Pairs finishedMissionTv with tv_home_doing_mission, and unfinishedMissionTv below with
    // tv_home_finished_mission; HomeFragment's @Bind declares the same pairing, and the two must
    // stay in step.
    view = (View) finder.findRequiredView(source, R.id.tv_home_doing_mission, "field 'finishedMissionTv'");
    target.finishedMissionTv = (TextView) finder.castView(view, R.id.tv_home_doing_mission, "field 'finishedMissionTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_doing_mission, "field 'unfinishedMissionBtn' and method 'onClick'");
    target.unfinishedMissionBtn = (Button) finder.castView(view, R.id.btn_home_doing_mission, "field 'unfinishedMissionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_finished_mission, "field 'unfinishedMissionTv'");
    target.unfinishedMissionTv = (TextView) finder.castView(view, R.id.tv_home_finished_mission, "field 'unfinishedMissionTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_delivery_feedback, "field 'afficheBtn' and method 'onClick'");
    target.afficheBtn = (Button) finder.castView(view, R.id.btn_home_delivery_feedback, "field 'afficheBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_affiche, "field 'afficheTv'");
    target.afficheTv = (TextView) finder.castView(view, R.id.tv_home_affiche, "field 'afficheTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_flexibile, "field 'flexibileTV'");
    target.flexibileTV = (TextView) finder.castView(view, R.id.tv_home_flexibile, "field 'flexibileTV'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_flexibile, "field 'flexibileBtn' and method 'onClick'");
    target.flexibileBtn = (Button) finder.castView(view, R.id.btn_home_flexibile, "field 'flexibileBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_training, "field 'trainingTv'");
    target.trainingTv = (TextView) finder.castView(view, R.id.tv_home_training, "field 'trainingTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_training, "field 'trainingBtn' and method 'onClick'");
    target.trainingBtn = (Button) finder.castView(view, R.id.btn_home_training, "field 'trainingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_home_collection_position, "field 'collectionPositionBtn' and method 'onClick'");
    target.collectionPositionBtn = (Button) finder.castView(view, R.id.btn_home_collection_position, "field 'collectionPositionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_collection_position, "field 'collectionPositionTv'");
    target.collectionPositionTv = (TextView) finder.castView(view, R.id.tv_home_collection_position, "field 'collectionPositionTv'");
    // exchangeIntegralTv is a TextView, yet it gets a click listener like the buttons;
    // HomeFragment.onClick has a case for its ID.
    view = (View) finder.findRequiredView(source, R.id.tv_home_exchange_integral, "field 'exchangeIntegralTv' and method 'onClick'");
    target.exchangeIntegralTv = (TextView) finder.castView(view, R.id.tv_home_exchange_integral, "field 'exchangeIntegralTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_home_my_training, "field 'myTrainingBtn' and method 'onClick'");
    target.myTrainingBtn = (Button) finder.castView(view, R.id.btn_home_my_training, "field 'myTrainingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_my_training, "field 'myTrainingTV'");
    target.myTrainingTV = (TextView) finder.castView(view, R.id.tv_home_my_training, "field 'myTrainingTV'");
    view = (View) finder.findRequiredView(source, R.id.btn_home_my_exam, "field 'myExamBtn' and method 'onClick'");
    target.myExamBtn = (Button) finder.castView(view, R.id.btn_home_my_exam, "field 'myExamBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_home_my_exam, "field 'myExamTV'");
    target.myExamTV = (TextView) finder.castView(view, R.id.tv_home_my_exam, "field 'myExamTV'");
      // fstTV is the last lookup; HomeFragment's showUserInfo writes it with the product of two
      // profile values.
      view = (View) finder.findRequiredView(source, R.id.tv_home_fst, "field 'fstTV'");
      target.fstTV = (TextView) finder.castView(view, R.id.tv_home_fst, "field 'fstTV'");
  }

  /**
   * Nulls every field bind set, so the fragment holds no views after ButterKnife.unbind, which the
   * fragment calls from onDestroyView. The click listeners stay on the views themselves and are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
    // Any field that bind starts assigning needs a matching line here, or that view stays
    // referenced after the fragment's view is destroyed.
    target.leftMenuImgBtn = null;
    target.titleTv = null;
    target.signImgBtn = null;
    target.headCiv = null;
    target.levelTv = null;
    target.levelIv = null;
    target.payBtn = null;
    target.integerTv = null;
    target.conversionBtn = null;
    target.jobMoneyTv = null;
    target.recommendBtn = null;
    target.recommendTv = null;
    target.invitedBtn = null;
    target.invitedTv = null;
    target.entryNoticeBtn = null;
    target.entryNoticeTv = null;
    target.moreTv = null;
    target.newMissionBtn = null;
    target.newMissionTv = null;
    target.finishedMissionBtn = null;
    target.finishedMissionTv = null;
    target.unfinishedMissionBtn = null;
    target.unfinishedMissionTv = null;
    target.afficheBtn = null;
    target.afficheTv = null;
    target.flexibileTV = null;
    target.flexibileBtn = null;
    target.trainingTv = null;
    target.trainingBtn = null;
    target.collectionPositionBtn = null;
    target.collectionPositionTv = null;
    target.exchangeIntegralTv = null;
    target.myTrainingBtn = null;
    target.myTrainingTV = null;
    target.myExamBtn =null;
    target.myExamTV = null;
    target.fstTV=null;
  }
}
