package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's icon factory (no registry serves the SDK).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
