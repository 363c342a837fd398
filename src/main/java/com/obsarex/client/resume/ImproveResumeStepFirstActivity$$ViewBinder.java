/*
 * Binds the views of ImproveResumeStepFirstActivity's layout to its fields, routes clicks on three
 * of them to its onClick, and clears the fields again on unbind. bind looks up each id in source
 * through finder and casts the view to the field's type. For the back, next and sex views it also
 * attaches a DebouncingOnClickListener that forwards to target.onClick. unbind nulls all eight
 * fields, so the target must not use them after unbinding.
 */
package com.obsarex.client.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ImproveResumeStepFirstActivity$$ViewBinder<T extends ImproveResumeStepFirstActivity>
    implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed. The same view is then cast into the field and given a listener.
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    // The debouncing wrapper filters rapid repeat clicks before forwarding to target.onClick,
    // which picks its action from the view id.
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClick(view);
          }
        });
    // Views with no click binding are found and cast in one expression, with no local kept.
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'nextImgBtn' and method 'onClick'");
    target.nextImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'nextImgBtn'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClick(view);
          }
        });
    target.nameEt = finder.castView((View) finder.findRequiredView(source, R.id.et_step_first_name, "field 'nameEt'"), R.id.et_step_first_name, "field 'nameEt'");
    view = (View) finder.findRequiredView(source, R.id.tv_step_first_sex, "field 'sexTv' and method 'onClick'");
    target.sexTv = finder.castView(view, R.id.tv_step_first_sex, "field 'sexTv'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClick(view);
          }
        });
    target.phoneEt = finder.castView((View) finder.findRequiredView(source, R.id.et_step_first_phone, "field 'phoneEt'"), R.id.et_step_first_phone, "field 'phoneEt'");
    target.emailEt = finder.castView((View) finder.findRequiredView(source, R.id.et_step_first_email, "field 'emailEt'"), R.id.et_step_first_email, "field 'emailEt'");
    target.registerStepRg = finder.castView((View) finder.findRequiredView(source, R.id.rg_register_step, "field 'registerStepRg'"), R.id.rg_register_step, "field 'registerStepRg'");
  }

  @Override
  public void unbind(T target)
  {
    // Every field assigned in bind is cleared here, in the same order.
    target.backImgBtn = null;
    target.titleTv = null;
    target.nextImgBtn = null;
    target.nameEt = null;
    target.sexTv = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.registerStepRg = null;
  }
}
