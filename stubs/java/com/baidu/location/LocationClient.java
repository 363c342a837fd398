package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's LocationClient (no registry serves the SDK).
 * It reports what Android's LocationManager last knew: the newest getLastKnownLocation of all
 * providers, as a GPS fix (61) from the gps provider and a network fix (161) from the others,
 * accuracy as radius, coordinates as they are (no conversion to bd09ll). With no location
 * permission it reports 167, with nothing known 62. When the option asks for the address,
 * province, city and district come from the Location's extras ("province", "city", "district"),
 * null where absent; else they are null. Fixes go to the listeners on the main thread: one after
 * start, then one each scanSpan ms while started if scanSpan is 1000 or more.
 */
public class LocationClient {

    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;
    private static final int TYPE_NO_FIX = 62;
    private static final int TYPE_NO_PERMISSION = 167;
    private static final double NO_COORDINATE = 4.9E-324;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(report);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    private BDLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new BDLocation(TYPE_NO_PERMISSION, NO_COORDINATE, NO_COORDINATE, 0f, null, null, null);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last == null) {
            return new BDLocation(TYPE_NO_FIX, NO_COORDINATE, NO_COORDINATE, 0f, null, null, null);
        }
        int type = LocationManager.GPS_PROVIDER.equals(last.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        Bundle extras = option.isNeedAddress ? last.getExtras() : null;
        if (extras == null) {
            extras = new Bundle();
        }
        return new BDLocation(type, last.getLatitude(), last.getLongitude(), last.getAccuracy(),
                extras.getString("province"), extras.getString("city"), extras.getString("district"));
    }
}
