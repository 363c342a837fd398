/*
 * Coordinate-type names, of which bd09ll is the one the default location option uses, plus five
 * ascending scale steps.
 */
package com.obsarex.location;

public class LocationConstants {

    public static final String coordGcj02 = "gcj02";
    public static final String coordBd09ll = "bd09ll";
    public static final String coordBd09 = "bd09";
    public static float[] scaleSteps = new float[] {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
