/*
 * Wires UpgradeActivity's view fields to the views in its inflated layout and routes three of them
 * to the activity's click handler. bind looks each view up by resource ID, casts it to the field's
 * type and assigns it. The back button, the rule button and the get-more button each get a
 * debouncing listener that passes the clicked view to onViewClicked. unbind later sets the same
 * thirteen fields back to null, so any code that runs after it has to cope with null views.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.obsarex.client.R;

public class UpgradeActivity$$ViewBinder<T extends UpgradeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every binding here goes through findRequiredView, so each of these IDs must exist in the
   * source; the quoted description names the field, and the method where there is one, in the
   * error raised when an ID is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // The listener captures the final target. DebouncingOnClickListener drops a click that arrives
    // while it is still disabled from the previous one, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding only get the cast field assignment; the same view variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_right_button_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'levelRuleBtn' and method 'onViewClicked'");
    target.levelRuleBtn = finder.castView(view, R.id.btn_right_button_action, "field 'levelRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upgrade_member_name, "field 'memberNameTV'");
    target.memberNameTV = finder.castView(view, R.id.tv_upgrade_member_name, "field 'memberNameTV'");
    view = finder.findRequiredView(source, R.id.statepb_upgrade_level, "field 'levelSPB'");
    target.levelSPB = finder.castView(view, R.id.statepb_upgrade_level, "field 'levelSPB'");
    view = finder.findRequiredView(source, R.id.tv_upgrade_level_info, "field 'levelInfoTV'");
    target.levelInfoTV = finder.castView(view, R.id.tv_upgrade_level_info, "field 'levelInfoTV'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_base_task, "field 'baseTaskDP'");
    target.baseTaskDP = finder.castView(view, R.id.dprogress_upgrade_base_task, "field 'baseTaskDP'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_job_hunting, "field 'jobHuntingDP'");
    target.jobHuntingDP = finder.castView(view, R.id.dprogress_upgrade_job_hunting, "field 'jobHuntingDP'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_work_task, "field 'workTaskDP'");
    target.workTaskDP = finder.castView(view, R.id.dprogress_upgrade_work_task, "field 'workTaskDP'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_train_manage, "field 'trainManagedDP'");
    target.trainManagedDP = finder.castView(view, R.id.dprogress_upgrade_train_manage, "field 'trainManagedDP'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_cursume_center, "field 'cursumeCenterDP'");
    target.cursumeCenterDP = finder.castView(view, R.id.dprogress_upgrade_cursume_center, "field 'cursumeCenterDP'");
    view = finder.findRequiredView(source, R.id.dprogress_upgrade_share, "field 'shareDP'");
    target.shareDP = finder.castView(view, R.id.dprogress_upgrade_share, "field 'shareDP'");
    view = finder.findRequiredView(source, R.id.btn_upgrade_get_more, "field 'getMoreBtn' and method 'onViewClicked'");
    target.getMoreBtn = finder.castView(view, R.id.btn_upgrade_get_more, "field 'getMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind set. From this point the activity's own null checks on these
   * fields are what keep late work from touching the views.
   */
  @Override public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTV = null;
    target.levelRuleBtn = null;
    target.memberNameTV = null;
    target.levelSPB = null;
    target.levelInfoTV = null;
    target.baseTaskDP = null;
    target.jobHuntingDP = null;
    target.workTaskDP = null;
    target.trainManagedDP = null;
    target.cursumeCenterDP = null;
    target.shareDP = null;
    target.getMoreBtn = null;
  }
}
