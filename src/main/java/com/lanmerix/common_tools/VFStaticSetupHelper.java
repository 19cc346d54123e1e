/*
 * Static setup for this module. It must run before VFEventBus.getEventBus is first called so its
 * index reaches the bus. It then runs the license manager's setup and adds license notices for
 * three libraries.
 */
package com.lanmerix.common_tools;

import android.content.Context;

import com.lanmerix.license_manager.VFLicenseManager;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {
    public static void setup(Context context) {
        // Registered first, while the bus may still be unbuilt.
        VFEventBus.registerIndex(new MyEventBusIndex());
        // Runs before the notices below are added to the license manager.
        com.lanmerix.license_manager.VFStaticSetupHelper.setup(context);
        VFLicenseManager.getLicenseManager().addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus", "Markus Junginger", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("androidannotations", "https://github.com/excilys/androidannotations", "eBusiness Information", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("icepick", "https://github.com/frankiesardo/icepick", "icepick", new EclipsePublicLicense()));
    }

    /**
     * Gives the class the subscriber method named in MyEventBusIndex; it does nothing when called.
     */
    @Subscribe
    public void dummy(VFStaticSetupHelper s){

    }


}
