package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData: the data sets a chart shows. Short name kept from the
 * shrunk build: b(size) = setValueTextSize.
 */
public abstract class ChartData<S extends DataSet<?>> {

    final List<S> dataSets = new ArrayList<>();
    private float valueTextSize = 10f;

    @SafeVarargs
    public ChartData(S... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public void b(float size) {
        valueTextSize = size;
    }
}
