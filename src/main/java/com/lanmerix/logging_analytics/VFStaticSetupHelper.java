/*
 * Registers the license notice for the Logger library with the shared license manager. It also
 * gives the class a subscriber method, so instances can be registered with EventBus.
 */
package com.lanmerix.logging_analytics;

import android.content.Context;

import com.lanmerix.license_manager.VFLicenseManager;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {

    /**
     * Registers the license notices of the libraries used here
     */
    public static void setup(Context context){
        VFLicenseManager.getLicenseManager().addNotice(
                new Notice("Logger", "https://github.com/orhanobut/logger", "Orhan Obut", new ApacheSoftwareLicense20()));
    }

    @Subscribe
    public void dummy(VFStaticSetupHelper dummy){
        // intentionally empty
    }

}
