/*
 * Indexes are collected through registerIndex and handed over all at once when getEventBus first
 * builds the bus. After that the bus is fixed, so every registerIndex call must come first.
 */
package com.lanmerix.common_tools;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/*
Shared EventBus, built lazily from all subscriber indexes registered before its first use.
 */
public class VFEventBus {
    private static EventBus eventBus;
    /**
     * A Set, so adding the same index object twice keeps a single entry.
     */
    private static Set<SubscriberInfoIndex> indexes = new HashSet<>();

    public static synchronized void registerIndex(SubscriberInfoIndex index){
        if(eventBus != null){
            // Only logs: the index is still stored, but it never reaches the bus that was already
            // built.
            Log.e("VFEventBus","Library EventIndex added AFTER INITIALISATION of bus. This is a FATAL ERROR! ("+index.getClass().getSimpleName()+")");
        }
        indexes.add(index);
    }

    public static EventBus getEventBus(){
        // The unsynchronized check skips locking once the bus exists; the second check inside the
        // lock stops two threads from both building it.
        if(eventBus == null) {
            synchronized (VFEventBus.class) {
                if (eventBus == null) {
                    Log.d("VFEventBus","Building new EventBus for VFEventBus.");
                    EventBusBuilder builder=EventBus.builder();
                    for (SubscriberInfoIndex index : indexes) {
                        builder.addIndex(index);
                    }
                    eventBus = builder.build();
                }
            }
        }
        return eventBus;
    }


}
