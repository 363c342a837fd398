/*
 * Wires the inflated views of a MissionListFragment into its fields and routes their events back
 * to it. bind looks up each required view by id in source through the Finder, casts it to the
 * field's type and stores it on target. The header reorder button and the third tab text get
 * debounced click listeners that call target.onClick, and the two tab checkboxes get change
 * listeners that call target.onCheckedChanged. unbind clears the same ten fields, so bind must run
 * before the fields are used.
 */
package com.obsarex.client.main.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class MissionListFragment$$ViewBinder<T extends MissionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a failed lookup can report which
    // binding needed this id; view is reused as a scratch holder for each lookup.
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'reorderImgBtn' and method 'onClick'");
    target.reorderImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_reorder, "field 'reorderImgBtn'");
    // Clicks pass through DebouncingOnClickListener's doClick, so rapid repeat clicks can be
    // dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.tv_header_title, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    target.actionImgBtn = (ImageButton) finder.castView(view, R.id.imgBtn_header_action, "field 'actionImgBtn'");
    // Both tab checkboxes share the fragment's onCheckedChanged, which tells them apart by the
    // button's id.
    view = (View) finder.findRequiredView(source, R.id.cb_tab_first, "field 'timeCB' and method 'onCheckedChanged'");
    target.timeCB = (CheckBox) finder.castView(view, R.id.cb_tab_first, "field 'timeCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_tab_second, "field 'moneyCB' and method 'onCheckedChanged'");
    target.moneyCB = (CheckBox) finder.castView(view, R.id.cb_tab_second, "field 'moneyCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tab_three, "field 'searchTV' and method 'onClick'");
    target.searchTV = (TextView) finder.castView(view, R.id.tv_tab_three, "field 'searchTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three fields are plain View, so no castView step is needed.
    target.timeView = (View) finder.findRequiredView(source, R.id.view_tab_one, "field 'timeView'");
    target.moneyView = (View) finder.findRequiredView(source, R.id.view_tab_two, "field 'moneyView'");
    target.searchView = (View) finder.findRequiredView(source, R.id.view_tab_three, "field 'searchView'");
    view = (View) finder.findRequiredView(source, R.id.ptlv_mission_list, "field 'missionPTRL'");
    target.missionPTRL = (PullToRefreshListView) finder.castView(view, R.id.ptlv_mission_list, "field 'missionPTRL'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.reorderImgBtn = null;
    target.titleTv = null;
    target.actionImgBtn = null;
    target.timeCB = null;
    target.moneyCB = null;
    target.searchTV = null;
    target.timeView = null;
    target.moneyView = null;
    target.searchView = null;
    target.missionPTRL = null;
  }
}
