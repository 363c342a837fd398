package com.github.mikephil.charting.d;

/**
 * Stand-in for MPAndroidChart's PercentFormatter, under the shrunk build's name j: shows a value
 * as a percentage with one decimal (12.5 shows "12.5 %").
 */
public class j {

    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%.1f %%", value);
    }
}
