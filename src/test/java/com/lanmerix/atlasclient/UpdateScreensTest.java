package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J12 content update screens: VFCMSUpdaterActivity with its update fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessPhoenix.class, instrumentedPackages = "com.jakewharton.processphoenix")
public class UpdateScreensTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = ContentTestSupport.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void cleanState() {
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        ContentTestSupport.clearRealm();
        ShadowProcessPhoenix.rebirth = null;
    }

    @Test
    public void theUpdaterInstallsTheContentThenRestartsTheApp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        updater.onBackPressed();
        assertFalse("back is ignored while the update runs", updater.isFinishing());
        boolean restarted = ContentTestSupport.runUntil(host, 20000, () -> ShadowProcessPhoenix.rebirth != null);
        System.out.println("DEBUG log " + cms.getRequestLog() + " " + com.lanmerix.packname.AppHost.describe(updater)
                + ((androidx.appcompat.app.AppCompatActivity) updater).getSupportFragmentManager().getFragments() + " finishing=" + updater.isFinishing()
                + " text=" + ((android.widget.TextView) updater.findViewById(R.id.downloadTextView)));
        assertTrue(restarted);
        assertNotNull(VFAppQuery.getApp(APP_TOKEN));
        assertTrue(updater.isFinishing());
        assertEquals(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()).getComponent(),
                ShadowProcessPhoenix.rebirth[0].getComponent());
    }

    /** A release build offers no APK: the APK screen ends in its error state, and only then does back leave. */
    @Test
    public void theApkScreenWithoutAnUpdateShowsTheErrorAndAllowsBack() {
        AppHost host = new AppHost();
        int requests = cms.getRequestLog().size();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class).putExtra("ApkUpdate", true));
        assertTrue(ContentTestSupport.runUntil(host, 10000,
                () -> updater.findViewById(R.id.showErrorButton).getVisibility() == View.VISIBLE));
        assertEquals(host.app.getString(R.string.cms_update_dialog_failure),
                ((android.widget.TextView) updater.findViewById(R.id.downloadTextView)).getText().toString());
        assertEquals(View.VISIBLE, updater.findViewById(R.id.restartDownloadButton).getVisibility());
        updater.onBackPressed();
        assertTrue(updater.isFinishing());
        assertEquals("a release build asks nothing", requests, cms.getRequestLog().size());
    }

    @Test
    public void theUpdaterStaysClosedWhileAFeatureDownloadsOnDemand() {
        AppHost host = new AppHost();
        VFDownloadService.setDownloadOnDemand(true);
        int requests = cms.getRequestLog().size();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        assertTrue(updater.isFinishing());
        host.run(500);
        assertEquals(requests, cms.getRequestLog().size());
    }
}
