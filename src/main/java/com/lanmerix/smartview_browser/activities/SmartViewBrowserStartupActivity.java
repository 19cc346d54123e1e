/*
 * Passes the SmartView browser feature from the incoming intent to SmartViewBrowser_Activity,
 * which the base startup activity launches. The feature is read in onCreate and written under the
 * same "CONFIG_OBJECT_EXTRA" key in setIntentParams, and preview files are deleted when this
 * activity is destroyed.
 */
package com.lanmerix.smartview_browser.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;

public class SmartViewBrowserStartupActivity extends P3DKStandardStartupActivity {

    private VFSmartViewBrowserFeature feature;


    public static final String P3DK_CONTEXT = "P3DKContext";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent the field stays null and null is forwarded.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

    @Override
    protected Class getActivityToStartClass() {
        return SmartViewBrowser_Activity.class;
    }

    @Override
    protected Intent setIntentParams(Intent startIntent) {
        // Keeps the base class's extras before adding the feature.
        startIntent = super.setIntentParams(startIntent);
        startIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
        return startIntent;
    }


}
