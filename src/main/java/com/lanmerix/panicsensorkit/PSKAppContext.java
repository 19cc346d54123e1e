package com.lanmerix.panicsensorkit;

import android.content.Context;

/**
 * Holds the application context for the sensor kit; set by VFStaticSetupHelper.setup.
 */
public class PSKAppContext {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
