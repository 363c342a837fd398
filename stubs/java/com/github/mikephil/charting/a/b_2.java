package com.github.mikephil.charting.a;

/**
 * Stand-in for MPAndroidChart's Easing, under the shrunk build's name b_2; b_3 is its
 * EasingOption enum (the curve of a chart's animation).
 */
public class b_2 {

    public enum b_3 {
        EaseInOutQuad
    }
}
