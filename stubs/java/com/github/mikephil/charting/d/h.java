package com.github.mikephil.charting.d;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter, under the shrunk build's name h: labels
 * an axis value with the text at that index (x 2 shows values[2]).
 */
public class h {

    private final String[] values;

    public h(String[] values) {
        this.values = values;
    }

    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
