/*
 * Checks under Robolectric that starting the application process alone configures the app. VFApi
 * must hold values from the app's string resources, the home and grid feature classes must be
 * registered under their type strings, and a non-empty seed file must be written into the cache
 * directory. No screen is opened, so everything asserted here comes from the application's own
 * startup.
 */
package com.lanmerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.packname.R;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The process bootstrap configures the app from its settings and registers the features. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void bootstrapConfiguresVFApiRegistersFeaturesAndCopiesTheSeed() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this confirms that
        // MyApplication's startup code ran before the assertions below.
        assertTrue(app instanceof MyApplication);

        assertEquals(app.getString(R.string.APP_TOKEN), VFApi.getOriginalAppToken(app));
        assertEquals(app.getString(R.string.DISTRIBUTION_TOKEN), VFApi.getDistributionToken(app));
        assertEquals(app.getString(R.string.AAM_ID), VFApi.getAAMIdentifier(app));
        assertEquals("release", VFApi.getBuildType(app));
        assertTrue(VFApi.getRequestLiveVersion(app));
        assertEquals("1.0.0", VFApi.getApiVersion());

        assertSame(VFSimpleHomeScreenFeature.class, VFFeatureLoader.getFeatureByType("home_screen_feature"));
        assertSame(VFGridNavigationPageFeature.class, VFFeatureLoader.getFeatureByType("grid_screen"));

        // The seed is at cacheDir/app_seeds/<APP_TOKEN>.json. File.length returns 0 for a missing
        // file, so the check fails both when the copy is absent and when it is empty, and the
        // failure message prints the path.
        File seed = new File(app.getCacheDir(), "app_seeds/" + app.getString(R.string.APP_TOKEN) + ".json");
        assertTrue(seed.getPath(), seed.length() > 0);
    }
}
