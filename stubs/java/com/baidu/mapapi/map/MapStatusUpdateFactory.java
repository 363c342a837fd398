package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's status change factory (no registry serves the SDK).
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
