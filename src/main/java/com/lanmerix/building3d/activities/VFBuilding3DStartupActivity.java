/*
 * Startup activity for the 3D building view: it reads the feature configuration and P3DKContext
 * from its own intent in onCreate, passes both on under the same keys to the intent for
 * VFBuilding3DActivity, and deletes preview files when destroyed.
 */
package com.lanmerix.building3d.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFBuilding3DStartupActivity extends P3DKStandardStartupActivity {
    public static final String P3DK_CONTEXT = "P3DKContext";
    private VFBuilding3dFeature feature;
    protected P3DKContext p3dkContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        p3dkContext = (P3DKContext) getIntent().getSerializableExtra(P3DK_CONTEXT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFBuilding3DActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent activityIntent) {
        // The base class fills its own extras first; the two forwarded extras are then added on
        // top and are null if onCreate found none.
        activityIntent = super.setIntentParams(activityIntent);
        activityIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        activityIntent.putExtra(P3DK_CONTEXT, p3dkContext);
        return activityIntent;
    }
}
