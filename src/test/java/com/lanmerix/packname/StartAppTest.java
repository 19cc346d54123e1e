package com.lanmerix.packname;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * README's start command: runs the app from its launcher, as Android would, against the CMS
 * stand-in on loopback; prints each screen it reaches and saves a PNG of it under
 * &lt;build dir&gt;/screens. With -Dfeature=&lt;token&gt; it then opens that feature through
 * VFFeatureLoader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = new CmsStandIn();
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Test
    public void startsFromTheLauncherToTheFirstFeature() throws Exception {
        AppHost host = new AppHost();
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        int n = 0;
        Activity screen = host.launch();
        Activity last = screen;
        while (screen != null && n < 12) {
            show(screen, screens, ++n);
            last = screen;
            // the start screens wait for the content download; a feature screen only for a
            // screen it opens by itself
            screen = host.next(isStartScreen(screen) ? 90000 : 5000);
        }
        String feature = System.getProperty("feature");
        if (feature != null && !feature.isEmpty()) {
            VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(last), feature, last);
            screen = host.next(30000);
            while (screen != null && n < 20) {
                show(screen, screens, ++n);
                last = screen;
                screen = host.next(5000);
            }
        }
        System.out.println("CMS requests: " + cms.getRequestLog());
        assertNotNull(last);
        assertTrue(last.getClass().getName(), !isStartScreen(last));
    }

    private static boolean isStartScreen(Activity activity) {
        String name = activity.getClass().getName();
        return name.startsWith("com.lanmerix.app.") || name.startsWith("com.lanmerix.atlasclient.cms.");
    }

    private static void show(Activity activity, File dir, int n) throws Exception {
        File png = AppHost.screenshot(activity, new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())));
        System.out.println("== screen " + n + ": " + AppHost.describe(activity) + "   (" + png + ")");
    }
}
