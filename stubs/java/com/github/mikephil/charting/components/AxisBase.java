package com.github.mikephil.charting.components;

import com.github.mikephil.charting.d.h;

/**
 * Stand-in for MPAndroidChart's AxisBase: keeps an axis's settings. Short names kept from the
 * shrunk build: a(enabled) = setDrawGridLines, b(enabled) = setDrawAxisLine,
 * d(enabled) = setDrawLabels, c(granularity) = setGranularity, a(formatter) = setValueFormatter.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private h valueFormatter;

    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    public void b(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void d(boolean enabled) {
        drawLabels = enabled;
    }

    public void c(float granularity) {
        this.granularity = granularity;
    }

    public void a(h formatter) {
        valueFormatter = formatter;
    }

    public h getValueFormatter() {
        return valueFormatter;
    }
}
