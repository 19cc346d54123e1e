// Stand-in for com.mapbox.mapboxsdk.geometry.LatLng (Mapbox Android SDK 5.x): a point in degrees.
package com.mapbox.mapboxsdk.geometry;

/**
 * Compares by identity, while the Mapbox class overrides equals and hashCode.
 */
public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
