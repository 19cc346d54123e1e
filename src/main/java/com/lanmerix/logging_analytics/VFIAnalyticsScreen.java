package com.lanmerix.logging_analytics;

/**
 * Interface to track Application Intents via Analytics
 */

public interface VFIAnalyticsScreen {
    Object getFeature();
    /**
     * The lifecycle callbacks join this with the screen title to form the Analytics screen name.
     */
    String getAppTitle();
    String getScreenTitle();
    String getFeatureName();
}
