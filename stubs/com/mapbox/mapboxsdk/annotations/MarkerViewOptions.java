// Stand-in for com.mapbox.mapboxsdk.annotations.MarkerViewOptions (Mapbox Android SDK 5.x): a marker to add
// to the map.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerViewOptions {
    private LatLng position;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
