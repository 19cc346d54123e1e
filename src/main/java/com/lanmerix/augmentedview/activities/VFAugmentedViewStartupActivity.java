/*
 * Startup screen that takes a VFAugmentedViewFeature from the "CONFIG_OBJECT_EXTRA" intent extra
 * in onCreate and puts it back under the same key in the intent the base startup flow builds for
 * VFAugmentedViewActivity. When the screen is destroyed, it deletes preview files through
 * VFEasyAtlas.
 */
package com.lanmerix.augmentedview.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;

public class VFAugmentedViewStartupActivity extends P3DKStandardStartupActivity {

    public static final String P3DK_CONTEXT = "P3DKContext";

    private VFAugmentedViewFeature feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field so setIntentParams can forward the same feature to the next activity; it
        // is null if the launching intent has no such extra.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass() {
        return VFAugmentedViewActivity.class;
    }

    @Override
    protected Intent setIntentParams(Intent intent) {
        Intent newIntent = super.setIntentParams(intent);
        // The key matches the one read in onCreate, so the next activity reads the feature the
        // same way.
        newIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        return newIntent;
    }

}
