/*
 * Startup step for the 360 tour. It keeps the Basic360Feature from its own launching intent and
 * forwards it under the same extra key to VFBasic360Activty, the activity it tells the base class
 * to start.
 */
package com.lanmerix.basic360feature.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFBasic360StartupActivity extends P3DKStandardStartupActivity {

    public static final String P3DK_CONTEXT = "P3DKContext";

    private Basic360Feature feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feature = (Basic360Feature) getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFBasic360Activty.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent) {

        intent = super.setIntentParams(intent);
        // The key must match the one VFBasic360Activty reads in its onCreate.
        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);

        return intent;
    }
}
