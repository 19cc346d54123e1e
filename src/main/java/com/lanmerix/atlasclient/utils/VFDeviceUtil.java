/*
 * Treats the device as a tablet when the app's smallest screen width is at least 600 dp, whatever
 * the orientation.
 */
package com.lanmerix.atlasclient.utils;

import com.lanmerix.atlasclient.VFStaticSetupHelper;

public class VFDeviceUtil {
    public static boolean isTablet() {
        return VFStaticSetupHelper.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
