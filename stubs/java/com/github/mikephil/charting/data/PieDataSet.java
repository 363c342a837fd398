package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet (see DataSet). Short name kept from the shrunk build:
 * f(space) with a float = setSliceSpace (f with an int adds a colour).
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void f(float space) {
        sliceSpace = space;
    }
}
