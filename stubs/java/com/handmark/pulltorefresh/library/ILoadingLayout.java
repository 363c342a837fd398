package com.handmark.pulltorefresh.library;

/**
 * Stand-in for handmark Android-PullToRefresh's ILoadingLayout: the label of the header (pull
 * down) or footer (pull up) bar of a PullToRefreshBase.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);
}
