package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis (see AxisBase). */
public class YAxis extends AxisBase {
}
