package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's status change (no registry serves the SDK): the status to move to.
 */
public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
