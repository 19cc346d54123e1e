package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Content update screens: VFCMSUpdaterActivity with its update fragments. */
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
        // Forgets a restart recorded by an earlier test, so the polls below only see this test's
        // restart.
        ShadowProcessPhoenix.rebirth = null;
    }

    @Test
    public void theUpdaterInstallsTheContentThenRestartsTheApp() {
        AppHost host = new AppHost();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        // Back is pressed straight after start, while the update is still running.
        updater.onBackPressed();
        assertFalse("back is ignored while the update runs", updater.isFinishing());
        // runUntil polls for up to 30000 ms; the restart request is the last step of a successful
        // update.
        assertTrue(ContentTestSupport.runUntil(host, 30000, () -> ShadowProcessPhoenix.rebirth != null));
        assertNotNull(VFAppQuery.getApp(APP_TOKEN));
        assertTrue(updater.isFinishing());
        // The restart is aimed at the app's launch activity, compared by component.
        assertEquals(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()).getComponent(),
                ShadowProcessPhoenix.rebirth[0].getComponent());
    }

    /** A release build offers no APK: the APK screen ends in its error state, and only then does back leave. */
    @Test
    public void theApkScreenWithoutAnUpdateShowsTheErrorAndAllowsBack() {
        AppHost host = new AppHost();
        // Count taken before the start, so the final assert can show that the APK screen sent no
        // request.
        int requests = cms.getRequestLog().size();
        // The ApkUpdate extra selects the APK update screen instead of the content update.
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class).putExtra("ApkUpdate", true));
        assertTrue(ContentTestSupport.runUntil(host, 10000,
                () -> updater.findViewById(R.id.showErrorButton).getVisibility() == View.VISIBLE));
        assertEquals(host.app.getString(R.string.cms_update_dialog_failure),
                ((TextView) updater.findViewById(R.id.downloadTextView)).getText().toString());
        assertEquals(View.VISIBLE, updater.findViewById(R.id.restartDownloadButton).getVisibility());
        // Back now finishes the updater, because the screen has reached its error state.
        updater.onBackPressed();
        assertTrue(updater.isFinishing());
        assertEquals("a release build asks nothing", requests, cms.getRequestLog().size());
    }

    @Test
    public void withoutWifiTheUpdateWaitsForConsent() {
        AppHost host = new AppHost();
        ConnectivityManager connectivity = onMobileData(host);
        // Wi-Fi info is present but disconnected, while the active network stays mobile.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        int requests = cms.getRequestLog().size();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        // Declining the consent dialog leaves the updater in its no-download state, and no request
        // is sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(200);
        assertEquals(host.app.getString(R.string.no_download_possible),
                ((TextView) updater.findViewById(R.id.downloadTextView)).getText().toString());
        assertEquals(View.VISIBLE, updater.findViewById(R.id.restartDownloadButton).getVisibility());
        assertEquals(requests, cms.getRequestLog().size());

        // The restart button brings the dialog back; accepting it starts the sync, seen as a GET
        // on /v2/distribution/ among the requests after the saved count.
        updater.findViewById(R.id.restartDownloadButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ContentTestSupport.runUntil(host, 10000,
                () -> cms.getRequestLog().stream().skip(requests).anyMatch(r -> r.startsWith("GET /v2/distribution/"))));
        // the update ends with the restart, so that its downloads don't run on into the next test
        assertTrue(ContentTestSupport.runUntil(host, 30000, () -> ShadowProcessPhoenix.rebirth != null));
    }

    /** A device without Wi-Fi (no Wi-Fi network info) asks for consent instead of crashing. */
    @Test
    public void aDeviceWithoutWifiAsksForConsentThenUpdates() {
        AppHost host = new AppHost();
        ConnectivityManager connectivity = onMobileData(host);
        // A null Wi-Fi entry models a device with no Wi-Fi at all; the updater must still show the
        // consent dialog.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        int requests = cms.getRequestLog().size();
        host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ContentTestSupport.runUntil(host, 10000,
                () -> cms.getRequestLog().stream().skip(requests).anyMatch(r -> r.startsWith("GET /v2/distribution/"))));
        // the update ends with the restart, so that its downloads don't run on into the next test
        assertTrue(ContentTestSupport.runUntil(host, 30000, () -> ShadowProcessPhoenix.rebirth != null));
    }

    /** The device is online through mobile data; each test sets its own Wi-Fi info. */
    private static ConnectivityManager onMobileData(AppHost host) {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Active network is a connected mobile network; the Wi-Fi entry is left for the caller to
        // set.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        return connectivity;
    }

    @Test
    public void theUpdaterStaysClosedWhileAFeatureDownloadsOnDemand() {
        AppHost host = new AppHost();
        // Sets the static on-demand flag; with it set, the updater finishes during start and, 500
        // ms later, still has sent no request.
        VFDownloadService.setDownloadOnDemand(true);
        int requests = cms.getRequestLog().size();
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        assertTrue(updater.isFinishing());
        host.run(500);
        assertEquals(requests, cms.getRequestLog().size());
    }
}
