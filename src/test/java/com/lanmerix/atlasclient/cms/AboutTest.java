package com.lanmerix.atlasclient.cms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Sample3D;
import com.lanmerix.textpagefeature.activity.TextPageActivity;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The "about the app" label on task-root screens, VFAboutActivity, the licences dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    /**
     * Children are searched in index order and the first match wins; a null result makes the
     * caller's performClick throw.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLabelOpensTheAboutScreenWhichListsTheBuildAndLicences() {
        Sample3D s = new Sample3D();
        Activity text = s.open("f-text");
        find(text.getWindow().getDecorView(), "About the app").performClick();
        Activity about = s.next();
        assertTrue(about instanceof VFAboutActivity);
        List<String> shown = AppHost.texts(about.getWindow().getDecorView());
        // Each fact must equal one whole text on the screen; partial matches do not count.
        for (String fact : new String[]{"release", "1.0.0 b1", "com.lanmerix.packname://", "Google Play", cms.getBaseUrl(),
                "Live", "#1", "258", "3214", "Legacy"}) {
            assertTrue(fact + " in " + shown, shown.contains(fact));
        }
        // The language row's label must be absent, since no device language is set.
        assertFalse("no language row without a language", shown.contains(about.getString(R.string.about_label_device_language)));
        ((View) about.findViewById(R.id.tvThirdParty).getParent()).performClick();
        s.host.run(300);
        Dialog licences = ShadowDialog.getLatestDialog();
        assertNotNull(licences);
        WebView page = findWebView(licences.getWindow().getDecorView());
        // The licences page is loaded with loadDataWithBaseURL, so its HTML is read back from the
        // WebView's shadow.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Picasso") && html.contains("Retrofit") && html.contains("Apache"));
    }

    @Test
    public void noLabelOnStartupScreensNorAboveTheTaskRoot() {
        Sample3D s = new Sample3D();
        // Device type disabled keeps the 3-D start-up screen up, so its view tree can be checked.
        P3DKManager.setDeviceType("disabled");   // keeps the 3-D start-up screen up
        Activity startup = s.open("f-360");
        assertTrue(startup.isTaskRoot());
        assertFalse(AppHost.texts(startup.getWindow().getDecorView()).contains("About the app"));

        VFFeatureLoader.getSharedInstance().loadFeature(Sample3D.APP, "f-text", s.from);
        Intent intent = shadowOf(s.host.app).getNextStartedActivity();
        // The intent from loadFeature is built into an activity by hand, so that isTaskRoot can be
        // set to false between create and start.
        ActivityController<TextPageActivity> above = Robolectric.buildActivity(TextPageActivity.class, intent).create();
        shadowOf(above.get()).setIsTaskRoot(false);
        above.start().resume();
        List<String> shown = AppHost.texts(above.get().getWindow().getDecorView());
        assertTrue(shown.contains("Text page"));
        assertFalse(shown.contains("About the app"));
    }

    @Test
    public void aBetaVersionIsShownOnTheTaskRoot() {
        Sample3D s = new Sample3D();
        // The package's versionName is changed before the screen opens, so the label picks up the
        // new value.
        shadowOf(s.host.app.getPackageManager()).getInternalMutablePackageInfo(s.host.app.getPackageName()).versionName = "2.0-BETA";
        Activity text = s.open("f-text");
        assertTrue(AppHost.texts(text.getWindow().getDecorView()).contains("2.0-BETA"));
    }

    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
