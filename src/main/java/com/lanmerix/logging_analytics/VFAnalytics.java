/*
 * Entry point that starts Google Analytics and the logger from the IDs it is given. A null or
 * empty ID skips that engine. The two- and three-argument overloads always turn on automatic
 * activity tracking, and each call with tracking on registers one more set of lifecycle callbacks.
 */
package com.lanmerix.logging_analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class VFAnalytics {

    /**
     * Initializes all analytics engines registered in this library
     *
     * @param automaticActivitySessionTracking True if you want automatic analytics tracking
     */
    public static void init(Application application, String gaPropertyID, String hockeyAppID,
                            boolean automaticActivitySessionTracking){
        if(gaPropertyID != null && !gaPropertyID.equals("")){
            VFGAnalyticsHelper.init(application, gaPropertyID, automaticActivitySessionTracking);
        }

        if(hockeyAppID != null && !hockeyAppID.equals("")){
            // Installs a new VFLogTool as the only Logger adapter.
            VFLogTool.init(application, hockeyAppID);
        }
    }

    /**
     * Initializes all analytics engines registered in this library
     */
    public static void init(Application application, String gaPropertyID, String hockeyAppID){
        if(gaPropertyID != null && !gaPropertyID.equals("")){
            VFGAnalyticsHelper.init(application, gaPropertyID, true);
        }

        if(hockeyAppID != null && !hockeyAppID.equals("")){
            VFLogTool.init(application, hockeyAppID);
        }
    }

    /**
     * Initialise Google Analytics
     */
    public static void init(Application application, String gaPropertyID){
        if(gaPropertyID != null && !gaPropertyID.equals("")){
            VFGAnalyticsHelper.init(application, gaPropertyID, true);
        }
    }

    /**
     * Creates the tracker on first use with whatever property ID was set before.
     */
    public static Tracker getGATracker(Context context){
        return VFGAnalyticsHelper.getDefaultTracker(context);
    }

}
