package com.lanmerix.atlasclient;

import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The process restart, as the test host sees it: ProcessPhoenix ends the JVM after asking for the
 * restart, so under test the restart is recorded instead (use with
 * instrumentedPackages = "com.jakewharton.processphoenix").
 */
@Implements(ProcessPhoenix.class)
public class ShadowProcessPhoenix {

    static volatile Intent[] rebirth;

    @Implementation
    protected static void triggerRebirth(Context context, Intent... nextIntents) {
        rebirth = nextIntents;
    }
}
