package com.lanmerix.license_manager;

import android.content.Context;

import com.lanmerix.common_tools.VFEventBus;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {

    /**
     * Registers this module's subscriber index; called from common_tools' setup, before the bus is
     * first used.
     */
    public static void setup(Context context) {
        VFEventBus.registerIndex(new MyEventBusIndex());
    }

    @Subscribe
    public void dummy(VFStaticSetupHelper dummy) {
        // intentionally empty
    }
}
