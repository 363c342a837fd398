package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry: a slice of the given value. */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
