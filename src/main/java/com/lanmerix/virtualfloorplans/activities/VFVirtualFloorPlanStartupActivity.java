/*
 * Startup step in front of the floorplan scene. It keeps the feature and the P3DK context from its
 * own intent. When the base class builds the intent for the next screen, setIntentParams copies
 * both onto it under the same keys. getActivityToStartClass names VFVirtualFloorPlanActivity as
 * that target.
 */
package com.lanmerix.virtualfloorplans.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.virtualfloorplans.feature.VFVirtualFloorPlanFeature;

public class VFVirtualFloorPlanStartupActivity extends P3DKStandardStartupActivity {
    protected P3DKContext p3dkContext;
    public static final String P3DK_CONTEXT = "P3DKContext";
    private VFVirtualFloorPlanFeature feature;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // The context is stored so it can be forwarded unchanged in setIntentParams.
        this.p3dkContext = (P3DKContext) getIntent().getSerializableExtra(P3DK_CONTEXT);

    }

    public void onDestroy() {
        super.onDestroy();
        // Preview files are deleted when this startup screen is destroyed.
        VFEasyAtlas.deletePreviewFiles();
    }

    protected Intent setIntentParams(Intent intent) {
        Intent startIntent = super.setIntentParams(intent);
        // This literal key must match the one VFVirtualFloorPlanActivity reads in onCreate.
        startIntent.putExtra("CONFIG_OBJECT_EXTRA", this.feature);
        startIntent.putExtra(VFVirtualFloorPlanStartupActivity.P3DK_CONTEXT, this.p3dkContext);
        return startIntent;
    }

    protected Class getActivityToStartClass() {
        return VFVirtualFloorPlanActivity.class;
    }
}
