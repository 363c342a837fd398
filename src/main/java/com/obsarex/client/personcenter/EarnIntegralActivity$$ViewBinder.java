/*
 * Binds the activity's header and section views by resource id in bind and clears those fields
 * again in unbind. For each id, bind asks the Finder for the view in source, casts it to the
 * field's declared type and stores it on target, passing a string that names the field for the
 * error message. The back button also gets a click listener that calls target.onViewClicked.
 * unbind sets the same fifteen fields back to null, so after it the target holds no references to
 * these views.
 */
package com.obsarex.client.personcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

/**
 * The type parameter lets this binder serve EarnIntegralActivity and any subclass of it, with bind
 * and unbind both receiving the target typed as T.
 */
public class EarnIntegralActivity$$ViewBinder<T extends EarnIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is kept in the local view because the same view is both stored in backImgBtn
    // and given the click listener below.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onViewClicked'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // Each remaining field is found and cast in one expression; a missing id makes
    // findRequiredView throw with the quoted field name, and a view of the wrong type fails in
    // castView.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.baseTaskListRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_base_task_list, "field 'baseTaskListRV'"), R.id.rv_earn_integeral_base_task_list, "field 'baseTaskListRV'");
    target.baseTaskLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_base_task, "field 'baseTaskLL'"), R.id.ll_earn_integeral_base_task, "field 'baseTaskLL'");
    target.jobHuntingListRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_job_hunting_list, "field 'jobHuntingListRV'"), R.id.rv_earn_integeral_job_hunting_list, "field 'jobHuntingListRV'");
    target.jobHuntingLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_job_hunting, "field 'jobHuntingLL'"), R.id.ll_earn_integeral_job_hunting, "field 'jobHuntingLL'");
    target.workTaskListRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_work_task_list, "field 'workTaskListRV'"), R.id.rv_earn_integeral_work_task_list, "field 'workTaskListRV'");
    target.workTaskLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_work_task, "field 'workTaskLL'"), R.id.ll_earn_integeral_work_task, "field 'workTaskLL'");
    target.trainManageListRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_train_manage_list, "field 'trainManageListRV'"), R.id.rv_earn_integeral_train_manage_list, "field 'trainManageListRV'");
    target.trainManageLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_train_manage, "field 'trainManageLL'"), R.id.ll_earn_integeral_train_manage, "field 'trainManageLL'");
    target.consumeCenterListRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_cursume_center_list, "field 'consumeCenterListRV'"), R.id.rv_earn_integeral_cursume_center_list, "field 'consumeCenterListRV'");
    target.consumeCenterLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_cursume_center, "field 'consumeCenterLL'"), R.id.ll_earn_integeral_cursume_center, "field 'consumeCenterLL'");
    target.shareListCenterRV = finder.castView(finder.findRequiredView(source, R.id.rv_earn_integeral_share_list, "field 'shareListCenterRV'"), R.id.rv_earn_integeral_share_list, "field 'shareListCenterRV'");
    target.shareLL = finder.castView(finder.findRequiredView(source, R.id.ll_earn_integeral_share, "field 'shareLL'"), R.id.ll_earn_integeral_share, "field 'shareLL'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the back
    // button view.
    target.backImgBtn = null;
    target.titleTV = null;
    target.actionImgBtn = null;
    target.baseTaskListRV = null;
    target.baseTaskLL = null;
    target.jobHuntingListRV = null;
    target.jobHuntingLL = null;
    target.workTaskListRV = null;
    target.workTaskLL = null;
    target.trainManageListRV = null;
    target.trainManageLL = null;
    target.consumeCenterListRV = null;
    target.consumeCenterLL = null;
    target.shareListCenterRV = null;
    target.shareLL = null;
  }
}
