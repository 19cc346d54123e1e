/*
 * Startup screen that takes the feature config from the launching intent's "CONFIG_OBJECT_EXTRA",
 * names VFSimpleSmartvuActivity as the activity to start, and copies the config onto that
 * activity's intent; when it is destroyed it deletes the preview files.
 */
package com.lanmerix.simplesmartvu.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;

public class VFSimpleSmartvuStartupActivity extends P3DKStandardStartupActivity
{
	public static final String P3DK_CONTEXT = "P3DKContext";
	private VFSimpleSmartvuFeature feature;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Null if the extra is absent; setIntentParams then forwards that null under the same key.
		feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        VFEasyAtlas.deletePreviewFiles();
    }

	@Override
	protected Class getActivityToStartClass()
	{
		return VFSimpleSmartvuActivity.class;
	}

	@Override
	protected Intent setIntentParams(Intent intent)
	{
		intent = super.setIntentParams(intent);
		intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
		return intent;
	}
}
