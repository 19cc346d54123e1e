/*
 * Startup screen that reads the configurator feature and the P3DK context from its own intent. It
 * passes both on under the same extra keys to the VFConfiguratorActivity it launches, which reads
 * the feature back from "CONFIG_OBJECT_EXTRA". When destroyed, it deletes the preview files.
 */
package com.lanmerix.configurator.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFConfiguratorStartupActivity extends P3DKStandardStartupActivity {

    public static final String P3DK_CONTEXT = "P3DKContext";
    private VFConfiguratorFeature feature;
    protected P3DKContext p3dkContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read here, before setIntentParams copies it; a missing extra is passed on as
        // null.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // A missing extra gives null, which is forwarded unchanged.
        p3dkContext = (P3DKContext) getIntent().getSerializableExtra(P3DK_CONTEXT);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Configuration changes are deliberately ignored here
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFConfiguratorActivity.class;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, once this screen is finished with the preview files.
        VFEasyAtlas.deletePreviewFiles();


    }

    @Override
    protected Intent setIntentParams(Intent intent) {
        // Extends the superclass's intent, so its extras are kept and these two are added on top.
        intent = super.setIntentParams(intent);
        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        intent.putExtra(P3DK_CONTEXT, p3dkContext);
        return intent;
    }
}
