package com.github.mikephil.charting.k;

/**
 * Stand-in for MPAndroidChart's ColorTemplate, under the shrunk build's name a_2.
 * h = a ready-made set of bar colours (green, yellow, red, blue).
 */
public class a_2 {

    public static final int[] h = {0xFF2ECC71, 0xFFF1C40F, 0xFFE74C3C, 0xFF3498DB};
}
