// Stand-in for Google Analytics' Tracker (play-services-analytics-impl is not served): holds the
// parameters set on it (Measurement Protocol names: &tid tracking id, &aip anonymize IP, &cd screen
// name) and records each hit sent, merged with them, in memory; nothing leaves the process.
// getSentHits() reads the hits back.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Uncaught exceptions are not turned into hits here; the app's crash reports go to Bugsnag. */
    public void enableExceptionReporting(boolean enable) {
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sentHits.add(sent);
    }

    /** The hits sent so far, oldest first, each with the tracker's parameters at the time. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
