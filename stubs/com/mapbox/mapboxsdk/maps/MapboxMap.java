// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (Mapbox Android SDK 5.x; its renderer is native): keeps
// the camera and the markers the app sets, for reading back; nothing is drawn.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapboxMap {
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private final List<MarkerViewOptions> markers = new ArrayList<>();

    MapboxMap() {
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void addMarker(MarkerViewOptions options) {
        markers.add(options);
    }

    public List<MarkerViewOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
