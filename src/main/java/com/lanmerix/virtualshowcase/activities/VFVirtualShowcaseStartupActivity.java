/*
 * Receives the showcase feature and an optional 3D context from its launching intent and passes
 * both on to VFVirtualShowcaseActivity. getActivityToStartClass and setIntentParams supply the
 * target class and its extras, and preview files are deleted when this activity is destroyed.
 */
package com.lanmerix.virtualshowcase.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;

public class VFVirtualShowcaseStartupActivity extends P3DKStandardStartupActivity
{

    public static final String P3DK_CONTEXT = "P3DKContext";

    protected P3DKContext p3dkContext;
    private VFVirtualShowcaseFeature feature;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // Null when the launcher set no context; that null is then forwarded unchanged in
        // setIntentParams.
        p3dkContext = (P3DKContext) getIntent().getSerializableExtra(P3DK_CONTEXT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clean up preview files
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass()
    {
        return VFVirtualShowcaseActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent)
    {
        Intent target = super.setIntentParams(intent);
        target.putExtra("CONFIG_OBJECT_EXTRA", feature);
        target.putExtra(P3DK_CONTEXT, p3dkContext);
        return target;
    }
}
