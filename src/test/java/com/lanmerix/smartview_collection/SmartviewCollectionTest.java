/*
 * Runs the smartview collection f-collection against a CMS server that Sample.startCms starts once
 * for the class. Before each test the sample app is installed, the stored ShareItem rows are
 * cleared, the collection is opened from a fresh screen, and the setup waits up to 5000 for
 * exactly two cards. One test checks the item title, the single About action button, that the
 * button is visible and that it opens a popup fragment. The other checks that sharing the first
 * item starts a chooser around a send intent that carries the share link and the subject.
 */
package com.lanmerix.smartview_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smartview collection f-collection (two items, an "About" action button, welcome page). */
@RunWith(RobolectricTestRunner.class)
public class SmartviewCollectionTest {

    private static CmsStandIn cms;
    private AppHost host;
    /**
     * Held as AppCompatActivity because the popup check uses its support fragment manager.
     */
    private AppCompatActivity collection;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void open() {
        host = Sample.installed();
        VFItemQuery.clearItemsFromDB(ShareItem.class);
        collection = (AppCompatActivity) host.openFeature(Sample.screen(host), "f-collection", 5000);
        assertEquals("com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity", collection.getClass().getName());
        // The count must be exactly two; a third card would make the setup time out and fail.
        assertTrue(Sample.waitFor(host, () -> Sample.all(collection.findViewById(R.id.recycler), R.id.card_view).size() == 2, 5000));
    }

    @Test
    public void collectionListsItsItemsAndRunsItsActionButton() {
        assertTrue(AppHost.describe(collection), AppHost.describe(collection).contains("Shared experience"));
        ViewGroup buttons = collection.findViewById(R.id.actionButtonContainer);
        assertEquals(1, buttons.getChildCount());
        View about = buttons.getChildAt(0);
        assertTrue(AppHost.texts(about).contains("About"));
        // the header (logo, action buttons) shows above the items while the search bar starts collapsed
        assertTrue("action button on screen", about.getGlobalVisibleRect(new Rect()));

        Sample.click(host, about);
        // The popup is found by its fragment tag instead of by a view.
        assertNotNull("a-info popup", collection.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag"));
    }

    @Test
    public void sharingAnItemSendsItsShareLink() {
        shadowOf(host.app).clearNextStartedActivities();
        Sample.click(host, Sample.all(collection.findViewById(R.id.recycler), R.id.shareBackground).get(0));
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; the link text must end with the share
        // code, and the subject must start with the item title followed by the owner's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/shr-sample-1"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Shared experience from Sample Owner"));
    }
}
