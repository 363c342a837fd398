package com.baidu.location;

/**
 * Stand-in for Baidu location's fix (no registry serves the SDK), made by the LocationClient
 * stand-in. locType: 61 GPS fix, 161 network fix, 62 no fix to be had, 167 no location
 * permission. Without a fix the coordinates are 4.9E-324 as in the SDK; province, city and
 * district are null when unknown.
 */
public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(int locType, double latitude, double longitude, float radius,
               String province, String city, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
