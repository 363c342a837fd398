package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description: the chart's caption (see ComponentBase). */
public class Description extends ComponentBase {
}
