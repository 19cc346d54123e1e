/*
 * Registers the generated event-bus index with VFEventBus, then stores the app context that
 * PSKSensorManager reads.
 */
package com.lanmerix.panicsensorkit;

import android.content.Context;

import com.lanmerix.common_tools.VFEventBus;

import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("missing_index")
public class VFStaticSetupHelper {

    public static void setup(Context context) {
        VFEventBus.registerIndex(new MyEventBusIndex());
        PSKAppContext.setAppContext(context);
    }

    @Subscribe
    public void dummy(VFStaticSetupHelper ignore){}

}
