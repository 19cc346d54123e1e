// Stand-in for Google Analytics' hit builders (play-services-analytics-impl is not served): a
// screen-view hit is the hit type parameter &t=screenview.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
