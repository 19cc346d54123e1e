/*
 * Checks how QRScannerActivity handles share codes. A scanned result, or a link given as the
 * intent's data, is looked up in the CMS, stored as a bookmarked ShareItem and answered with a
 * result intent and a follow-up activity. Before starting the CMS, the class copies the sample
 * content to a temporary folder and adds two shares made from the first sample share, one of them
 * retyped as a document. Each test installs the app and deletes all stored ShareItems, then builds
 * a scanner configured with the professional list feature. Outcomes are read from the request log,
 * the database, the scanner's result intent, toasts and the next started activity.
 */
package com.lanmerix.atlasclient.shared_base_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Share codes read by QRScannerActivity, from a scan result (the camera itself is a host this
 * machine lacks) or the manual code entry's link. The CMS content is copied with codes the app's
 * links can carry (letters and digits): shrsample2 (an experience) and docsample3 (a document).
 */
@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    /**
     * A class-level temporary folder, so the copied content serves all tests and is removed after
     * the class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static CmsStandIn cms;
    private AppHost host;
    private Activity from;

    @BeforeClass
    public static void startCms() throws Exception {
        File content = Sample.copyContent(tmp.newFolder("content"));
        String share = Sample.read(content, "shares/shr-sample-1.json");
        // The new share is the text of shr-sample-1 with only its code replaced.
        Sample.write(content, "shares/shrsample2.json", share.replace("shr-sample-1", "shrsample2"));
        // The type switch relies on the exact spelling "type": "experience" in the sample file; if
        // it differs, the copy stays an experience.
        Sample.write(content, "shares/docsample3.json", share.replace("shr-sample-1", "docsample3").replace("\"type\": \"experience\"", "\"type\": \"document\""));
        cms = Sample.startCms(content);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void install() {
        host = Sample.installed();
        // With no stored ShareItems, every code is unknown at the start of a test, so the first
        // handling of it fetches from the CMS.
        VFItemQuery.clearItemsFromDB(ShareItem.class);
        from = Sample.screen(host);
    }

    /** The scanner as the professional list starts it (its feature as CONFIG), up to the camera. */
    private QRScannerActivity scanner() {
        Intent intent = new Intent(host.app, QRScannerActivity.class).putExtra("CONFIG_OBJECT_EXTRA", Sample.feature("f-pro-list"));
        // create() alone runs onCreate without starting or resuming the activity.
        return Robolectric.buildActivity(QRScannerActivity.class, intent).create().get();
    }

    private QRScannerActivity scan(String text) {
        QRScannerActivity scanner = scanner();
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Handling ends with the scanner finishing, so the helper waits up to 10000 for that
        // before anything is checked.
        Sample.waitFor(host, scanner::isFinishing, 10000);
        return scanner;
    }

    /**
     * Walks all stored ShareItems for the code; a null list is treated like an empty one.
     */
    private static ShareItem stored(String code) {
        java.util.List<ShareItem> items = VFItemQuery.getItems(ShareItem.class);
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).getShareCode().equals(code)) {
                return items.get(i);
            }
        }
        return null;
    }

    private Intent next() {
        return shadowOf(host.app).getNextStartedActivity();
    }

    @Test
    public void scannedShareLinkIsFetchedStoredAndShownInTheBookmarks() {
        QRScannerActivity scanner = scan("https://share.sample.example/shrsample2");
        // The code taken from the link is requested from the CMS under /v2/share/.
        assertTrue(cms.getRequestLog().toString().contains("GET /v2/share/shrsample2"));
        ShareItem item = stored("shrsample2");
        // A scanned share is stored bookmarked and not featured.
        assertTrue(item != null && item.isBookmarked() && !item.getFeatured());
        Intent result = shadowOf(scanner).getResultIntent();
        // The result tells the caller both that the scan succeeded and that a new bookmark exists.
        assertTrue(result.getBooleanExtra("success", false) && result.getBooleanExtra("SharedItemsListNewBookmark", false));

        Intent bookmarks = next();
        assertEquals("com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity", bookmarks.getComponent().getClassName());
        assertEquals("shrsample2", bookmarks.getStringExtra("ShareCode"));
        // Starting the bookmark activity and letting it settle shows the shared experience on
        // screen.
        Activity shown = host.start(bookmarks);
        Sample.settle(host);
        assertTrue(AppHost.describe(shown), AppHost.describe(shown).contains("Shared experience"));
    }

    @Test
    public void typedCodeOpensTheScannerWithTheAppsLinkAndAKnownCodeIsNotFetchedAgain() {
        // The link is passed as intent data, the way manual code entry opens the scanner, instead
        // of as a scan result.
        Intent typed = new Intent(host.app, QRScannerActivity.class).setData(Uri.parse("https://share.sample.example/shrsample2"))
                .putExtra("CONFIG_OBJECT_EXTRA", Sample.feature("f-pro-list"));
        Robolectric.buildActivity(QRScannerActivity.class, typed).create();
        // With no handleResult call, the test waits for the item to be stored rather than for the
        // scanner to finish.
        assertTrue(Sample.waitFor(host, () -> stored("shrsample2") != null, 10000));
        Sample.settle(host);
        assertEquals("shrsample2", next().getStringExtra("ShareCode"));

        // Request count before the second scan; an unchanged count shows the stored item was used
        // without a new fetch.
        int requests = cms.getRequestLog().size();
        QRScannerActivity again = scan("https://share.sample.example/shrsample2");
        assertEquals("no request for a stored code", requests, cms.getRequestLog().size());
        // A code that is already stored does not report success; the next activity is asked to run
        // the feature instead.
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra("success", true));
        assertTrue(next().getBooleanExtra("RunFeature", false));
    }

    @Test
    public void unknownCodeOrNonExperienceFailsBackToTheList() {
        // An unknown code fails, shows the start error toast and returns to the professional
        // screen.
        QRScannerActivity unknown = scan("https://share.sample.example/nosuchcode");
        assertFalse(shadowOf(unknown).getResultIntent().getBooleanExtra("success", true));
        assertEquals(host.app.getString(R.string.item_start_error_message_prof), ShadowToast.getTextOfLatestToast());
        assertEquals("com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity", next().getComponent().getClassName());

        // Resetting toasts makes the final count cover only the document case.
        ShadowToast.reset();
        QRScannerActivity document = scanner();
        // Handled by hand instead of through scan(), because the document case stops at a dialog
        // rather than finishing by itself.
        document.handleResult(new Result("https://share.sample.example/docsample3", null, null, BarcodeFormat.QR_CODE));
        assertTrue(Sample.waitFor(host, () -> Sample.dialog() instanceof AlertDialog, 10000));
        // Confirming the dialog is what finishes the scanner.
        Sample.click(host, ((AlertDialog) Sample.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(document.isFinishing());
        assertNull("not stored", stored("docsample3"));
        assertFalse(shadowOf(document).getResultIntent().getBooleanExtra("success", true));
        assertEquals("com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity", next().getComponent().getClassName());
        // The second next() being null shows the list was started only once.
        assertNull("the list is opened once", next());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void otherTextIsHandedToTheInAppBrowser() {
        QRScannerActivity scanner = scan("https://example.org/menu");
        // Text that is not a share link is returned to the caller under OpenInAppBrowser.
        assertEquals("https://example.org/menu", shadowOf(scanner).getResultIntent().getStringExtra("OpenInAppBrowser"));
        Intent list = next();
        assertNotNull(list);
        // Once the list activity is started from that intent, the next activity started is
        // WebViewActivity.
        Activity opened = host.start(list);
        Intent browser = next();
        assertEquals("com.lanmerix.inappbrowser.activity.WebViewActivity", browser.getComponent().getClassName());
        assertNotNull(opened);
    }
}
