package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's point of interest (no registry serves the SDK); the app reads nothing
 * from it, and the map stand-in makes none.
 */
public class MapPoi {
}
