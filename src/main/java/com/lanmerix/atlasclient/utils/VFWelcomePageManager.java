/*
 * Decides whether to open a WelcomePageDialog for a feature. It opens one for an extension of type
 * welcome_page_extension when the ShowWelcomeScreen preference for the feature token is true (the
 * default) and the ShowWelcomeScreenWasShown preference for it is false (the default). The
 * constructor that was used picks the dialog variant: the view-based one opens the plain dialog,
 * and the bitmap one passes its bitmap along.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.dialog.WelcomePageDialog;
import com.lanmerix.extension.VFExtension;

public class VFWelcomePageManager
{
	private Activity activity;
	private View rootView;
	private VFFeature feature;
	private Bitmap bitmap;

	public VFWelcomePageManager (Activity activity, VFFeature feature, View rootView)
	{
		this.feature = feature;
		this.activity = activity;
		this.rootView = rootView;
	}

	public VFWelcomePageManager (Activity activity, VFFeature feature, Bitmap bitmap)
	{
		this.feature = feature;
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public void startWelcomeDialog()
	{
		if (feature.getExtensions() != null)
		{
			for (VFExtension extension : feature.getExtensions())
			{
				if (extension.getType().equals("welcome_page_extension"))
				{
					if (getShowWelcomeScreen(activity, feature))
					{
						if (!wasShownthisSession(activity))
						{
							// rootView is only tested for null here and is not passed to the
							// dialog.
							if (rootView != null) {
								new WelcomePageDialog(activity, VFApi.getAppToken(activity), feature).create().show();
							} else {
								new WelcomePageDialog(activity, VFApi.getAppToken(activity), feature, bitmap).create().show();
							}
						}
					}
				}
			}
		}
	}

	private boolean wasShownthisSession(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("ShowWelcomeScreenWasShown", Context.MODE_PRIVATE);
		// Both preference files are keyed by the feature token, so each feature is tracked
		// separately.
		return prefs.getBoolean(feature.getToken(), false);
	}

	private static boolean getShowWelcomeScreen(Context context, VFFeature feature)
	{
		SharedPreferences prefs = context.getSharedPreferences("ShowWelcomeScreen", Context.MODE_PRIVATE);
		return prefs.getBoolean(feature.getToken(), true);
	}
}
