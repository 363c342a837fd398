package com.github.mikephil.charting.e;

/**
 * Stand-in for MPAndroidChart's Highlight, under the shrunk build's name d: a highlighted value
 * of a chart. The code only passes null arrays of it (clear the highlights).
 */
public class d {
}
