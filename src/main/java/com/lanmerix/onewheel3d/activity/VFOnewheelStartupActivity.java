/*
 * Startup screen for the one-wheel feature. It reads the parcelled feature configuration from its
 * launching intent under "CONFIG_OBJECT_EXTRA", names VFOnewheelActivity as the next screen, and
 * copies the same configuration into that screen's intent under the same key. When destroyed, it
 * asks VFEasyAtlas to delete preview files.
 */
package com.lanmerix.onewheel3d.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.onewheel3d.feature.VFOnewheelFeature;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFOnewheelStartupActivity extends P3DKStandardStartupActivity {
    public static final String P3DK_CONTEXT = "P3DKContext";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFOnewheelActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent intentToStart) {
        Intent intent = super.setIntentParams(intentToStart);
        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        return intent;
    }

    private VFOnewheelFeature feature;

}
