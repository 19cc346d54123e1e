/*
 * Gives EventBus one do-nothing subscriber method taking its own class.
 */
package com.lanmerix.videoviewer;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {

    /**
     * Dummy subscriber method
     */
    @Subscribe
    public void dummy(VFStaticSetupHelper dummy) {
    }
}
