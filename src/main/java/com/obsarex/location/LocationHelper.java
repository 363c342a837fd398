/*
 * Wraps one Baidu LocationClient. The constructor builds it with a cached default option: high
 * accuracy, bd09ll coordinates, a request every 5000 ms, and address and description included.
 * Listeners are registered directly on the client, and start and stop check its state under a lock
 * so a started client is not started again. applyOption swaps the option but leaves the client
 * stopped, so callers must call start afterwards.
 */
package com.obsarex.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    public final static int scanSpanMillis = 5000;// 设置发起定位请求的间隔时间为5000ms
    private LocationClient client = null;
    private final Object lock = new Object();
    private LocationClientOption defaultOption;
    /**
     * Null until applyOption succeeds; the default option set in the constructor is not recorded
     * here.
     */
    private LocationClientOption currentOption;

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    public boolean addLocationListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    public void removeLocationListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Returns false and changes nothing for a null option; otherwise a running client is stopped
     * first and is not restarted.
     */
    public boolean applyOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            currentOption = option;
            client.setLocOption(option);
            return true;
        }
        return false;
    }

    public LocationClientOption getCurrentOption() {
        return currentOption;
    }

    /**
     * Built on the first call and cached, so every call returns the same instance; the constructor
     * calls it, so it is set from then on.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            defaultOption.setCoorType(LocationConstants.coordBd09ll);// 返回的定位结果是百度经纬度
            defaultOption.setScanSpan(scanSpanMillis);// 设置发起定位请求的间隔时间为5000ms
            defaultOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            defaultOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
            defaultOption.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头方向
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(false);
            defaultOption.SetIgnoreCacheException(false);
        }

        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
