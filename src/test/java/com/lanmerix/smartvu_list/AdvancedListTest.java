/*
 * Runs the advanced list feature against a local CMS served from copied sample content, then
 * drives the list's own code scanner. A class-rule folder holds that content. The CMS starts once
 * before all tests and stops after them. Before each test, stored share items are cleared and the
 * list is opened fresh, and the test waits until its two cards show. The scanner helper starts the
 * scanner the way the list does, for a result. Tests can then feed it a typed link or a scanned
 * result, hand its result back to the list, and check which activity the list starts next.
 */
package com.lanmerix.smartvu_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;
import com.lanmerix.smartvu_list.activity.QRScannerActivitySmartVuListPage;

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

import java.io.File;

/** The advanced list f-adv-list (featured layout, add button) and its own code scanner. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedListTest {

    /**
     * JUnit creates this folder before the class setup runs and deletes it after the class, so the
     * copied content lasts for every test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Shared by every test of the class; it is started once in startCms and stopped once in
     * stopCms.
     */
    private static CmsStandIn cms;
    private AppHost host;
    private Activity list;

    @BeforeClass
    public static void startCms() throws Exception {
        // a share code the app's links can carry (letters and digits)
        File content = Sample.copyContent(tmp.newFolder("content"));
        // Copies the first sample share under a second code and replaces its identifier inside the
        // JSON, so a link ending in that code resolves to a share the CMS can serve.
        Sample.write(content, "shares/shrsample2.json", Sample.read(content, "shares/shr-sample-1.json").replace("shr-sample-1", "shrsample2"));
        cms = Sample.startCms(content);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void openList() {
        host = Sample.installed();
        // Clears stored share items so that bookmarks left by an earlier test cannot change the
        // list or the bookmark count checked later.
        VFItemQuery.clearItemsFromDB(ShareItem.class);
        // The feature id selects the advanced list; the assertion below pins that it opens as the
        // featured activity.
        list = host.openFeature(Sample.screen(host), "f-adv-list", 5000);
        assertEquals("com.lanmerix.smartvu_list.activity.VFSmartVuListPageFeaturedActivity", list.getClass().getName());
        // Every test starts only after the recycler holds exactly two cards, so its checks run
        // against a loaded list.
        Sample.waitFor(host, () -> Sample.all(list.findViewById(R.id.recyclerView), R.id.card_view).size() == 2, 5000);
    }

    /** The scanner as the list's code entry starts it (for a result), up to the camera. */
    private QRScannerActivitySmartVuListPage scanner(Intent intent) {
        // Passes on the list's own config extra so the scanner reads the same feature
        // configuration it would get from the list.
        intent.setClass(host.app, QRScannerActivitySmartVuListPage.class).putExtra("CONFIG_OBJECT_EXTRA", (android.os.Parcelable) list.getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA"));
        // Records a pending request with code 2000 on the list so receiveResult can match it
        // later; the started intent is then dropped, so the next started activity a test reads
        // comes from the scanner or the list.
        list.startActivityForResult(intent, 2000);
        shadowOf(host.app).clearNextStartedActivities();
        return Robolectric.buildActivity(QRScannerActivitySmartVuListPage.class, intent).create().get();
    }

    @Test
    public void featuredListShowsItsItemsAndTheAddButton() {
        assertEquals(2, Sample.all(list.findViewById(R.id.recyclerView), R.id.card_view).size());
        assertTrue(AppHost.describe(list).contains("Featured items"));
        // the share's own update date, not today's
        String updated = ((TextView) list.findViewById(R.id.appLastUpdatedTextView)).getText().toString();
        assertTrue(updated, updated.contains("2024"));
        // The list must have fetched its share with a POST to the CMS's shares endpoint.
        assertTrue(cms.getRequestLog().toString().contains("POST /v2/shares"));
        // The message names the feature setting that the add button's presence is checked for.
        assertNotNull("show_add_button", shadowOf(list).getOptionsMenu().findItem(R.id.action_open_add_menu_prof));
        // the bar starts collapsed: its search field slides under the title bar, not over its title
        assertTrue(list.findViewById(R.id.toolbar).getZ() > list.findViewById(R.id.searchViewCardviewContainer).getZ());
    }

    @Test
    public void typedCodeIsBookmarkedAndTheListHandsOverToItsBookmarks() {
        // The link ends in the share code written in startCms, so the scanner can resolve it to a
        // served share.
        Intent typed = new Intent().setData(Uri.parse("https://share.example/shrsample2"));
        QRScannerActivitySmartVuListPage scanner = scanner(typed);
        // The scanner finishes only after it has resolved and bookmarked the share; the longer
        // wait covers the CMS round trip.
        assertTrue(Sample.waitFor(host, scanner::isFinishing, 10000));
        Intent result = shadowOf(scanner).getResultIntent();
        assertTrue(result.getBooleanExtra("success", false));

        // Returns the scanner's result to the list under the request recorded in scanner().
        shadowOf(list).receiveResult(typed, Activity.RESULT_OK, result);
        Intent bookmarks = shadowOf(host.app).getNextStartedActivity();
        assertEquals("com.lanmerix.smartvu_list.activity.VFSmartVuListPageBookmarkActivity", bookmarks.getComponent().getClassName());
        // On a successful result the list starts its bookmarks page and finishes itself.
        assertTrue(list.isFinishing());
        Activity shown = host.start(bookmarks);
        Sample.settle(host);
        // Exactly one card, because openList cleared stored items and the typed share is the only
        // bookmark.
        assertEquals(1, Sample.all(shown.findViewById(R.id.recyclerView), R.id.card_view).size());
    }

    @Test
    public void scannedTextThatIsNoShareLinkOpensInTheBrowserOverTheBookmarks() {
        QRScannerActivitySmartVuListPage scanner = scanner(new Intent());
        // This text is no share link, so the scanner starts an activity that carries it under the
        // OpenInAppBrowser extra.
        scanner.handleResult(new Result("https://example.org/menu", null, null, BarcodeFormat.QR_CODE));
        Intent handOver = shadowOf(host.app).getNextStartedActivity();
        assertEquals("https://example.org/menu", handOver.getStringExtra("OpenInAppBrowser"));

        // Starting the hand-over shows the bookmarks page first, and that page starts the in-app
        // browser checked on the next line.
        Activity bookmarks = host.start(handOver);
        assertEquals("com.lanmerix.smartvu_list.activity.VFSmartVuListPageBookmarkActivity", bookmarks.getClass().getName());
        assertEquals("com.lanmerix.inappbrowser.activity.WebViewActivity", shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }
}
