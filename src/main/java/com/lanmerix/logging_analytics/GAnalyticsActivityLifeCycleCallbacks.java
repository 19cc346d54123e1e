/*
 * Sends a Google Analytics screen view each time an activity resumes, using the shared tracker
 * from VFGAnalyticsHelper. The tracker is fetched when an activity is created, so a resume before
 * any creation sends nothing. Only activities that implement VFIAnalyticsScreen are reported;
 * other activities produce a warning in the log.
 */
package com.lanmerix.logging_analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAnalyticsActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private Tracker mTracker;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getDefaultTracker caches a single tracker, so repeated creations reuse the same
        // instance.
        mTracker = VFGAnalyticsHelper.getDefaultTracker(activity.getBaseContext());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass().getName();

        if(mTracker == null){
            return;
        }

        if(activity instanceof VFIAnalyticsScreen){
            VFIAnalyticsScreen aScreen = (VFIAnalyticsScreen) activity;
            // The screen name is the app title and the screen title joined by " - ".
            String screenTitle = aScreen.getAppTitle() + " - " + aScreen.getScreenTitle();
            mTracker.setScreenName(screenTitle);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }else{
            Log.w("VFAnalytics", "Error Activity doesn't not implement " +
                    "com.lanmerix.logging_analytics.VFIAnalyticsScreen");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
