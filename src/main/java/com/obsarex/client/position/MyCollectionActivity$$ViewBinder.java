/*
 * Looks up four required views in the source by resource id, casts each onto a package-visible
 * field of the activity, and sends the back button's clicks to the activity's onClick; unbind
 * clears the same fields.
 */
package com.obsarex.client.position;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup of this view can
    // report every binding that needed it.
    view = finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_header_reorder, "field 'backImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    view = finder.findRequiredView(source, R.id.ptlv_mine_collection_list, "field 'collectionPtlv'");
    target.collectionPtlv = finder.castView(view, R.id.ptlv_mine_collection_list, "field 'collectionPtlv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references; the activity checks collectionPtlv
    // for null in callbacks that may still arrive after this runs.
    target.backImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.collectionPtlv = null;
  }
}
