/*
 * Startup screen for a virtual tour: it reads the tour feature and a P3DKContext from its
 * launching intent and passes both on to VFVirtualTourActivity through the intent the base class
 * builds. It deletes preview files when destroyed.
 */
package com.lanmerix.virtualtour.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.virtualtour.config.VFVirtualTourFeature;

public class VFVirtualTourStartupActivity extends P3DKStandardStartupActivity {


    public static final String P3DK_CONTEXT = "P3DKContext";

    private VFVirtualTourFeature feature;
    protected P3DKContext p3dkContext;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one VFVirtualTourFeature.startFeature uses; a mismatch leaves
        // feature null, and null is what gets forwarded.
        this.feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        this.p3dkContext = (P3DKContext)getIntent().getSerializableExtra(P3DK_CONTEXT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFVirtualTourActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent) {
        // Both extras are added on top of whatever the base class puts into the intent.
        Intent result = super.setIntentParams(intent);
        result.putExtra("CONFIG_OBJECT_EXTRA", feature);
        result.putExtra(P3DK_CONTEXT,p3dkContext);
        return result;
    }

}
