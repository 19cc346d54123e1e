package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadPostProcessor;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.activity.GalleryCollectionActivity;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** On-demand feature download: VFFeatureLoader, VFCMSOnDemandDownloadActivity. */
@RunWith(RobolectricTestRunner.class)
public class OnDemandDownloadTest {

    /**
     * Suffix added to a manifest item's token to name its folder under live/manifest_items, as in
     * m-photo-2 followed by this suffix.
     */
    private static final String V = "_v2024-05-02T10:00:00.000+0000";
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
    }

    /** The sample app installed by a distribution sync, and a screen to open features from. */
    private static Activity installed(AppHost host) {
        // installContent waits up to 60000 ms for the distribution sync. A plain AppCompatActivity
        // is then taken through setup so that loadFeature has a resumed activity to start from.
        assertTrue(host.installContent(60000));
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void openingAFeatureWithOnDemandFilesDownloadsThemThenOpensIt() {
        AppHost host = new AppHost();
        Activity from = installed(host);
        VFFeatureItem gallery = VFFeatureInfoQuery.getFeatureInfo(APP_TOKEN, "f-gallery");
        // Right after install the gallery is not loadable because exactly one of its manifest
        // items, m-photo-2, is missing; that is the file the download must fetch.
        assertFalse(VFEasyAtlas.isItemLoadableFromDB(host.app, APP_TOKEN, gallery));
        List<VFManifestItem> missing = VFEasyAtlas.getMissingManifestItemsForFeature(host.app, APP_TOKEN, gallery);
        assertEquals(1, missing.size());
        assertEquals("m-photo-2", missing.get(0).getToken());

        // loadFeature returning true only means the request was taken; the dialog appears after
        // host.run has let queued work run for 300 ms.
        assertTrue(VFFeatureLoader.getSharedInstance().loadFeature(APP_TOKEN, "f-gallery", from));
        host.run(300);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a feature that is not the initial one asks first", ask);
        // Accepting the dialog is what starts the download screen; host.next waits up to 5000 ms
        // for the next activity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity download = host.next(5000);
        assertTrue(download instanceof VFCMSOnDemandDownloadActivity);

        Activity feature = host.next(30000);
        assertNotNull(feature);
        assertEquals(GalleryCollectionActivity.class, feature.getClass());
        // The file is stored under its own token, inside a folder named after the token plus V.
        assertTrue(new File(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-photo-2" + V), "m-photo-2").isFile());
        assertNotNull(VFManifestItemQuery.getManifestItem(APP_TOKEN, "m-photo-2"));
        assertTrue(VFEasyAtlas.isItemLoadableFromDB(host.app, APP_TOKEN, gallery));
        // The download screen finishes once it has handed over to the feature.
        assertTrue(download.isFinishing());
    }

    /** The initial feature with a file gone from disk goes straight to the download screen. */
    @Test
    public void theInitialFeatureMissingAFileOpensTheDownloadScreenAtOnce() {
        AppHost host = new AppHost();
        Activity from = installed(host);
        // Removing m-logo's folder leaves f-home with a file missing on disk.
        VFDownloadPostProcessor.deleteFolder(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-logo" + V));
        // Drops the activities started during install, so getNextStartedActivity below returns the
        // one started by loadFeature.
        shadowOf(host.app).clearNextStartedActivities();

        assertTrue(VFFeatureLoader.getSharedInstance().loadFeature(APP_TOKEN, "f-home", from));
        host.run(300);
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(VFCMSOnDemandDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f-home", next.getStringExtra("FeatureToken"));
        assertEquals(APP_TOKEN, next.getStringExtra("AppToken"));
        // Unlike other features, the initial feature gets no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** An offline on-demand screen clears the on-demand flag, so the updater does not close itself. */
    @Test
    public void anOfflineOnDemandScreenDoesNotKeepTheUpdaterClosed() {
        AppHost host = new AppHost();
        installed(host);
        // A null active network makes the device offline, so the download screen cannot start and
        // shows its restart button.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity download = host.start(new Intent(host.app, VFCMSOnDemandDownloadActivity.class)
                .putExtra("AppToken", APP_TOKEN).putExtra("FeatureToken", "f-gallery"));
        host.run(500);
        assertEquals(View.VISIBLE, download.findViewById(R.id.restartDownloadButton).getVisibility());

        // If the on-demand flag were still set, the updater would finish during start, as
        // UpdateScreensTest shows.
        Activity updater = host.start(new Intent(host.app, VFCMSUpdaterActivity.class));
        assertFalse(updater.isFinishing());
    }
}
