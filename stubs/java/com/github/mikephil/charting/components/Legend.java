package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend: the chart's key of colours (see ComponentBase). */
public class Legend extends ComponentBase {
}
