package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu navigation's route request (no registry serves the SDK): start and end.
 */
public class NaviParaOption {

    LatLng startPoint;
    LatLng endPoint;

    public NaviParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public NaviParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }
}
