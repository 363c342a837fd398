/*
 * Connects MineMissionFragment to its layout. bind looks up the required view with id
 * tv_mine_mission_sign_board_state in source, casts it and stores it in signBoardStateTV. unbind
 * sets that field back to null, which the success callback checks.
 */
package com.obsarex.client.personcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class MineMissionFragment$$ViewBinder<T extends MineMissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mine_mission_sign_board_state, "field 'signBoardStateTV'");
    target.signBoardStateTV = finder.castView(view, R.id.tv_mine_mission_sign_board_state, "field 'signBoardStateTV'");
  }

  @Override public void unbind(T target) {
    target.signBoardStateTV = null;
  }
}
