/*
 * Prepares the gallery module at startup: setup registers a generated subscriber index with the
 * shared event bus, adds an Apache 2.0 license notice for the image-view library, and stores the
 * given context in a static field.
 */
package com.lanmerix.image_gallery;

import android.content.Context;

import com.lanmerix.common_tools.MyEventBusIndex;
import com.lanmerix.common_tools.VFEventBus;
import com.lanmerix.license_manager.VFLicenseManager;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {
    /**
     * Null until setup runs, and replaced on each later call.
     */
    public static Context applicationContext;

    @Subscribe public void dummy(VFStaticSetupHelper dummy) {}

    public static void setup(Context context) {
        VFEventBus.registerIndex( new MyEventBusIndex());
        VFLicenseManager.getLicenseManager().addNotice(new Notice("PhotoView", "https://github.com/chrisbanes/PhotoView", "Chris Banes", new ApacheSoftwareLicense20()) );
        applicationContext = context;
    }
}
