/*
 * Binds the publish-talk screen's views to the activity's fields. Each required view is found by
 * id in the source, cast and assigned. The back button and the publish button both get debouncing
 * click listeners that forward the clicked view to the one onClick(View), which tells them apart
 * by id. unbind clears every field that bind set.
 */
package com.obsarex.client.talk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class PublishTalkActivity$$ViewBinder<T extends PublishTalkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 through lets the shared onClick switch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    // This is the second view routed to onClick, so the target method must handle both ids.
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'publishBtn' and method 'onClick'");
    target.publishBtn = finder.castView(view, R.id.btn_right_button_action, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_publish_talk_title, "field 'talkTitleEt'");
    target.talkTitleEt = finder.castView(view, R.id.et_publish_talk_title, "field 'talkTitleEt'");
    view = finder.findRequiredView(source, R.id.et_publish_talk_content, "field 'talkContentEt'");
    target.talkContentEt = finder.castView(view, R.id.et_publish_talk_content, "field 'talkContentEt'");
    view = finder.findRequiredView(source, R.id.gv_publish_talk, "field 'publishTalkGV'");
    target.publishTalkGV = finder.castView(view, R.id.gv_publish_talk, "field 'publishTalkGV'");
  }

  @Override public void unbind(T target) {
    // All six bound fields are cleared, which leaves the activity holding no view references after
    // teardown.
    target.backImgBtn = null;
    target.titleTv = null;
    target.publishBtn = null;
    target.talkTitleEt = null;
    target.talkContentEt = null;
    target.publishTalkGV = null;
  }
}
