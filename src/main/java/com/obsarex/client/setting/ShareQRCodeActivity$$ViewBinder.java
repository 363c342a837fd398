/*
 * Connects the QR share screen's views to ShareQRCodeActivity. bind finds each of the seven views
 * by id and assigns it to its field. The back button and the three share buttons, friend, moments
 * and more, also get a click listener that forwards the clicked view to onClick, which tells them
 * apart by id. unbind sets all seven fields back to null.
 */
package com.obsarex.client.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class ShareQRCodeActivity$$ViewBinder<T extends ShareQRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id produces an error
    // saying what needed it; the same view instance is then cast and given a listener.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'"), R.id.tv_header_title, "field 'titleTv'");
    target.actionImgBtn = finder.castView(finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // The title, action and QR image views get no listener, so only their fields are set, through
    // a direct cast.
    target.qrcodeImgIv = finder.castView(finder.findRequiredView(source, R.id.iv_share_qrcode_img, "field 'qrcodeImgIv'"), R.id.iv_share_qrcode_img, "field 'qrcodeImgIv'");
    view = finder.findRequiredView(source, R.id.imgBtn_share_qrcode_friend, "field 'shareOfFriendImgBtn' and method 'onClick'");
    target.shareOfFriendImgBtn = finder.castView(view, R.id.imgBtn_share_qrcode_friend, "field 'shareOfFriendImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_share_qrcode_moments, "field 'shareOfMomentsImgBtn' and method 'onClick'");
    target.shareOfMomentsImgBtn = finder.castView(view, R.id.imgBtn_share_qrcode_moments, "field 'shareOfMomentsImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_share_qrcode_more, "field 'moreImgBtn' and method 'onClick'");
    target.moreImgBtn = finder.castView(view, R.id.imgBtn_share_qrcode_more, "field 'moreImgBtn'");
    // All four listeners call the same onClick, so any new button bound here also needs a case in
    // its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners are left on the views; only the activity's references are dropped.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.qrcodeImgIv = null;
    target.shareOfFriendImgBtn = null;
    target.shareOfMomentsImgBtn = null;
    target.moreImgBtn = null;
  }
}
