package com.obsarex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad banner: a ViewPager over the given page views that moves on to the next page every
 * interval and wraps from the last page to the first, with a row of dots marking the page shown.
 * The switching stops while the banner is detached from its window.
 */
public class AdSwitch extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> dots = new ArrayList<>();
    private long intervalMs;
    private int focusedDotRes;
    private int normalDotRes;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public AdSwitch(Context context) {
        super(context);
    }

    public AdSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pages and starts switching.
     *
     * @param pages         one view per page, in order
     * @param intervalMs    time each page stays, in ms
     * @param dotContainer  the row the dots go into (emptied first)
     * @param dotLayoutRes  layout of one dot item
     * @param dotViewId     id of the view in that layout whose background marks the page
     * @param focusedDotRes background of the current page's dot
     * @param normalDotRes  background of the other dots
     */
    public void start(Context context, final List<View> pages, long intervalMs, LinearLayout dotContainer,
                      int dotLayoutRes, int dotViewId, int focusedDotRes, int normalDotRes) {
        this.intervalMs = intervalMs;
        this.focusedDotRes = focusedDotRes;
        this.normalDotRes = normalDotRes;

        dots.clear();
        dotContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < pages.size(); i++) {
            View item = inflater.inflate(dotLayoutRes, dotContainer, false);
            dotContainer.addView(item);
            View dot = item.findViewById(dotViewId);
            dots.add(dot != null ? dot : item);
        }

        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        markDot(0);

        handler.removeCallbacks(switcher);
        handler.postDelayed(switcher, intervalMs);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == position ? focusedDotRes : normalDotRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (intervalMs > 0) {
            handler.removeCallbacks(switcher);
            handler.postDelayed(switcher, intervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
