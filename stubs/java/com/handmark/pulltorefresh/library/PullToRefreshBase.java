package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for handmark Android-PullToRefresh's PullToRefreshBase: a vertical layout holding a
 * header bar, the refreshable view (in a frame) and a footer bar. A refresh starts from
 * pullFromStart() / pullFromEnd() (what a user's pull does; tests call them), if the Mode allows
 * that side; the bar of that side shows while it runs, and the listener is called.
 * Short names kept from the shrunk build: a(start, end) = getLoadingLayoutProxy,
 * h() = onRefreshComplete; OnRefreshListener2.a / .b = onPullDownToRefresh / onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    /** Called when a refresh starts; either the long or the short names may be overridden. */
    public interface OnRefreshListener2<V extends View> {

        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            a(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            b(refreshView);
        }

        default void a(PullToRefreshBase<V> refreshView) {
        }

        default void b(PullToRefreshBase<V> refreshView) {
        }
    }

    private final TextView headerView;
    private final TextView footerView;
    private final FrameLayout refreshableViewWrapper;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = createBar(context);
        footerView = createBar(context);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, 20, 0, 20);
        bar.setVisibility(GONE);
        return bar;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame around the refreshable view; subclasses put an empty view in it. */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) {
                    headerView.setText(pullLabel);
                }
                if (includeEnd) {
                    footerView.setText(pullLabel);
                }
            }
        };
    }

    public final ILoadingLayout a(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    /** A pull down at the top: starts a refresh from the start. False if none started. */
    public final boolean pullFromStart() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
        return true;
    }

    /** A pull up at the bottom: starts a refresh from the end if the Mode is BOTH. */
    public final boolean pullFromEnd() {
        if (refreshing || mode != Mode.BOTH) {
            return false;
        }
        refreshing = true;
        footerView.setVisibility(VISIBLE);
        if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
        return true;
    }

    /** onRefreshComplete: ends the running refresh and hides its bar. */
    public final void h() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }
}
