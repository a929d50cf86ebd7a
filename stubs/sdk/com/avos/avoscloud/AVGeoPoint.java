// Stand-in for LeanCloud's AVGeoPoint (SDK not available here): a latitude/longitude pair.
package com.avos.avoscloud;

public class AVGeoPoint {
    private final double latitude;
    private final double longitude;

    public AVGeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
