/*
 * Holds the property ID and a single lazily created Google Analytics tracker. init or
 * setPropertyID must run before the first getDefaultTracker call, because the tracker is built
 * once from the ID in place at that moment and is not rebuilt later.
 */
package com.lanmerix.logging_analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

public class VFGAnalyticsHelper {

    private static Tracker mTracker;
    private static String propertyID = "UA-XXXXXXX-XX";

    /**
     * Inititalize and pass the applications property id
     * @param automaticActivitySessionTracking - True if you want autotmatic Activity tracking
     */
    public static void init(Application application, String propertyID, boolean automaticActivitySessionTracking){
        VFGAnalyticsHelper.propertyID = propertyID;

        if(automaticActivitySessionTracking){
            // From here on, each activity resume can send a screen view through the shared
            // tracker.
            application.registerActivityLifecycleCallbacks(new GAnalyticsActivityLifeCycleCallbacks());
        }
    }

    public static void setPropertyID(String propertyID){
        VFGAnalyticsHelper.propertyID = propertyID;
    }

    /*
     * Gets the default app tracker.
     */
    synchronized public static Tracker getDefaultTracker(Context context) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

            mTracker = analytics.newTracker(propertyID);
            // The tracker sends anonymized IPs and reports uncaught exceptions.
            mTracker.setAnonymizeIp(true);
            mTracker.enableExceptionReporting(true);
            mTracker.set("app_name", context.getString(R.string.app_name));

            mTracker.set("configuration", BuildConfigHelper.getBuildType());
        }
        return mTracker;
    }

}
