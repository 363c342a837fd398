package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.b_2;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.e.d;

/**
 * Stand-in for MPAndroidChart's Chart, the base of PieChart and BarChart: a plain view that keeps
 * its data and settings (no drawing engine). Short names kept from the shrunk build:
 * a(highlights) = highlightValues (null clears them), b(duration, easing) = animateY with easing,
 * c(duration) = animateY, f() = clear (drops the data).
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private D data;
    private d[] highlighted;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int animationDuration;
    private b_2.b_3 animationEasing;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void a(d[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void b(int durationMillis, b_2.b_3 easing) {
        animationDuration = durationMillis;
        animationEasing = easing;
    }

    public void c(int durationMillis) {
        animationDuration = durationMillis;
    }

    public void f() {
        data = null;
        highlighted = null;
        invalidate();
    }
}
