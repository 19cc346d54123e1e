/*
 * Precomputed EventBus subscriber index, filled once when the class loads, with one entry mapping
 * VFStaticSetupHelper to its subscriber method "dummy"; the true flag asks EventBus to check
 * superclasses too.
 */
package com.lanmerix.license_manager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index registering VFStaticSetupHelper.
 */

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(VFStaticSetupHelper.class, true, new SubscriberMethodInfo[]{
                //dummy subscriber method of VFStaticSetupHelper
                new SubscriberMethodInfo("dummy", VFStaticSetupHelper.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class absent from the map yields null, leaving EventBus to find its subscriber
        // methods another way.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
