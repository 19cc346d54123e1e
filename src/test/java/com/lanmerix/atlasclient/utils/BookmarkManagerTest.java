/*
 * Checks VFBookmarkManager, which keeps bookmark identifiers per feature token. The tests cover
 * adding, removing and resetting bookmarks, listing bookmarked items for features of the installed
 * app, and writing to the preferences file. Each test installs the sample app and resets all
 * bookmarks first, so bookmarks left by one test do not show in the next.
 */
package com.lanmerix.atlasclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.listtests.Sample;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Product bookmarks of the installed sample's f-product (identifier = its scene token m-scene). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {

    private static CmsStandIn cms;
    /**
     * Obtained when each test instance is created; its contents are cleared in install().
     */
    private final VFBookmarkManager bookmarks = VFBookmarkManager.getInstance();

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void install() {
        Sample.installed();
        bookmarks.resetAllBookmarks();
    }

    private List<VFBookmarkableItem> bookmarked(List<String> features) {
        // Lists items for the sample app; tests pass either a single token or null.
        return bookmarks.getBookmarkedItemsForFeatureTokens(Sample.APP, features);
    }

    @Test
    public void bookmarkedProductIsListedForItsFeature() {
        bookmarks.addBookmark("m-scene", "f-product");

        List<VFBookmarkableItem> items = bookmarked(Collections.singletonList("f-product"));
        assertEquals(1, items.size());
        assertEquals("m-scene", items.get(0).getIdentifier());
        assertEquals("no tokens = every registered feature", 1, bookmarked(null).size());
    }

    @Test
    public void addIsIdempotentAndRemovingTheLastBookmarkUnregistersTheFeature() {
        bookmarks.addBookmark("m-scene", "f-product");
        // Adding the same pair twice keeps one entry, so two distinct ids give a size of 2.
        bookmarks.addBookmark("m-scene", "f-product");
        bookmarks.addBookmark("other", "f-product");
        assertEquals(2, bookmarks.getBookmarks("f-product").size());

        bookmarks.removeBookmark("other", "f-product");
        assertTrue(bookmarks.isBookmarkExists("m-scene", "f-product"));
        // The second remove finds nothing and changes nothing; once the last id is gone the
        // feature is dropped, and getBookmarks returns null rather than an empty set.
        bookmarks.removeBookmark("m-scene", "f-product");
        bookmarks.removeBookmark("m-scene", "f-product");
        assertNull(bookmarks.getBookmarks("f-product"));
        assertTrue(bookmarks.getAllBookmarks().isEmpty());
        assertTrue(bookmarked(null).isEmpty());
    }

    @Test
    public void resetClearsEveryRegisteredFeatureAndUnknownFeaturesListNothing() {
        bookmarks.addBookmark("m-scene", "f-product");
        // f-unknown is stored, so getAllBookmarks counts 2, but only f-product belongs to the app,
        // so listing items gives 1.
        bookmarks.addBookmark("x", "f-unknown");
        assertEquals(2, bookmarks.getAllBookmarks().size());
        assertEquals("a feature the app doesn't have lists nothing", 1, bookmarked(null).size());

        bookmarks.resetAllBookmarks();
        assertFalse(bookmarks.isBookmarkExists("m-scene", "f-product"));
        assertTrue(bookmarks.getAllBookmarks().isEmpty());
    }

    /** A feature's second bookmark reaches the preferences file, so it survives a restart. */
    @Test
    public void secondBookmarkIsWrittenToDisk() throws Exception {
        bookmarks.addBookmark("m-scene", "f-product");
        bookmarks.addBookmark("other", "f-product");
        // Waits for queued SharedPreferences writes so the file on disk is current before it is
        // read.
        QueuedWork.waitToFinish();
        File prefs = new File(VFStaticSetupHelper.applicationContext.getDataDir(), "shared_prefs/VFCMSConfigurationPrefs.xml");
        // Checks the raw XML for the second id stored as a string element.
        assertTrue(new String(Files.readAllBytes(prefs.toPath())).contains("<string>other</string>"));
    }
}
