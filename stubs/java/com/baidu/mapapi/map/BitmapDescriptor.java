package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's icon (no registry serves the SDK): keeps the drawable resource id.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
