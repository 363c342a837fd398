package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData. Short name kept from the shrunk build:
 * a(width) = setBarWidth.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void a(float width) {
        barWidth = width;
    }
}
