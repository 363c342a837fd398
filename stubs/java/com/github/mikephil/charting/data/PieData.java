package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.j;

/**
 * Stand-in for MPAndroidChart's PieData: holds one PieDataSet. Short names kept from the shrunk
 * build: a(dataSet) = setDataSet, m() = clearValues (drops the data set),
 * a(formatter) = setValueFormatter, c(color) = setValueTextColor.
 */
public class PieData extends ChartData<PieDataSet> {

    private j valueFormatter;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public void a(PieDataSet dataSet) {
        dataSets.clear();
        dataSets.add(dataSet);
    }

    public void m() {
        dataSets.clear();
    }

    public void a(j formatter) {
        valueFormatter = formatter;
    }

    public void c(int color) {
        valueTextColor = color;
    }
}
