// Stand-in for com.mapbox.mapboxsdk.maps.MapView (Mapbox Android SDK 5.x; its renderer is native): a
// FrameLayout that follows the host's lifecycle, keeps the style URL and hands its MapboxMap to
// getMapAsync callbacks once created (on the main thread, as the map would when ready); no map is drawn.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String styleUrl;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        deliver();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        pending.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliver();
    }

    private void deliver() {
        if (!created || destroyed || pending.isEmpty()) return;
        handler.post(() -> {
            while (!destroyed && !pending.isEmpty()) {
                pending.remove(0).onMapReady(mapboxMap);
            }
        });
    }
}
