// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Android SDK 5.x; its renderer is native): holds the
// access token the app starts it with.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null || !String.valueOf(instance.accessToken).equals(accessToken)) {
            instance = new Mapbox(accessToken);
        }
        return instance;
    }

    public static synchronized String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }
}
