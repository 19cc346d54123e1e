/*
 * Startup screen that reads the config feature and the P3DK context from its launching intent. It
 * passes both on to VFARBrowserActivity under the same extra keys. The base class decides when the
 * target activity starts.
 */
package com.lanmerix.arbrowser;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.arbrowser.feature.VFARBrowserFeature;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFARBrowserStartupActivity extends P3DKStandardStartupActivity {

    private VFARBrowserFeature feature;
    public static final String P3DK_CONTEXT = "P3DKContext";
    protected P3DKContext p3dkContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null until onCreate has read them from the intent.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        p3dkContext = (P3DKContext)getIntent().getSerializableExtra(P3DK_CONTEXT);
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFARBrowserActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent) {
        // The base parameters are applied first, then the two extras are added on top and the same
        // intent is returned.
        intent = super.setIntentParams(intent);
        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        intent.putExtra(P3DK_CONTEXT, p3dkContext);
        return intent;
    }

}
