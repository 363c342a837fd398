package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for lzyzsd circleprogress's DonutProgress: a ring showing progress out of a maximum.
 * A plain view that keeps both numbers (nothing is drawn).
 */
public class DonutProgress extends View {

    private int progress;
    private int max = 100;

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A maximum of 0 or less is ignored. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    /** The progress as a whole number in text; empty text leaves it as it was. */
    public void setDonut_progress(String percent) {
        if (!TextUtils.isEmpty(percent)) {
            progress = Integer.parseInt(percent);
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }
}
