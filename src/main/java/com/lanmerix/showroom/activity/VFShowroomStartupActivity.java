/*
 * Receives a showroom feature config parceled under "CONFIG_OBJECT_EXTRA", keeps it, and forwards
 * it under the same key to the next activity that the base startup class launches. When this
 * screen is destroyed, it deletes the preview files through the atlas client.
 */
package com.lanmerix.showroom.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.showroom.feature.VFShowroomFeature;

public class VFShowroomStartupActivity extends P3DKStandardStartupActivity {

    public static final String P3DK_CONTEXT = "P3DKContext";
    private VFShowroomFeature feature;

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
        return VFShowroomActivty.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent) {
        intent = super.setIntentParams(intent);
        // This relies on onCreate having stored the feature first. Without that, the extra put
        // here is null.
        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        return intent;
    }
}
