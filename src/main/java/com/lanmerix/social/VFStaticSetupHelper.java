/*
 * Registers the generated EventBus subscriber index with VFEventBus, then adds a notice for an
 * MIT-licensed third-party library to the shared license manager.
 */
package com.lanmerix.social;

import android.content.Context;

import com.lanmerix.common_tools.MyEventBusIndex;
import com.lanmerix.common_tools.VFEventBus;
import com.lanmerix.license_manager.VFLicenseManager;

import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {

    public static void setup(Context context) {
        VFEventBus.registerIndex(new MyEventBusIndex());

        VFLicenseManager.getLicenseManager().addNotice(
                new Notice("Mailgun Java",
                        "https://github.com/sargue/mailgun",
                        "sargue", new MITLicense()));
    }

    /**
     * The event type this subscriber takes is this class itself.
     */
    @Subscribe
    public void dummy(VFStaticSetupHelper event) {
        // Intentionally empty; only declares a subscriber for the EventBus
    }
}
