package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis. Short name kept from the shrunk build:
 * a(position) = setPosition.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;

    public void a(XAxisPosition position) {
        this.position = position;
    }
}
