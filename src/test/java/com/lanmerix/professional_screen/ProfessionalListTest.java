/*
 * Drives the professional list f-pro-list against a CMS server that Sample.startCms starts once
 * for the class, with the server's address held in the vfapi.endpoint system property. Before each
 * test the sample app is installed, the stored ShareItem rows are cleared and a screen is opened
 * to launch features from. After each test the endpoint is pointed back at the server and
 * experience exp-sample-1 is uninstalled. The tests cover previewing, downloading and opening a
 * share, deleting the download, listing from the database when the endpoint is dead, the empty
 * state, and a side-bar link that carries the feature marker.
 */
package com.lanmerix.professional_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;
import com.lanmerix.professional_screen.adapter.SidebarPageAdapter;
import com.lanmerix.professional_screen.model.SidebarPageLink;

import cms.CmsStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The professional list f-pro-list (share code shr-sample-1 and experience exp-sample-1). */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalListTest {

    /**
     * Static, so every test in the class shares one server; it is started in startCms and stopped
     * in stopCms.
     */
    private static CmsStandIn cms;
    private AppHost host;
    /**
     * The activity from which each test opens f-pro-list; it is set again in install before every
     * test.
     */
    private Activity from;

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
        host = Sample.installed();
        // With the table cleared, each test's stored rows and their states come only from that
        // test's own requests.
        VFItemQuery.clearItemsFromDB(ShareItem.class);
        from = Sample.screen(host);
    }

    @After
    public void forgetExperience() {
        // A system property applies to the whole JVM, so the endpoint changed by the offline test
        // is set back here before the next test runs.
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        Sample.uninstall("exp-sample-1");
    }

    private Activity openList() {
        // Waits up to 5000 for the feature's activity, asserts its class by name and lets pending
        // work settle before returning it.
        Activity list = host.openFeature(from, "f-pro-list", 5000);
        assertEquals("com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity", list.getClass().getName());
        Sample.settle(host);
        return list;
    }

    private List<View> cards(Activity list) {
        // The result of waitFor is ignored here, so on a timeout whatever cards exist are returned
        // and the caller's size assertion is what fails; more than two can come back, as the
        // offline case shows with three.
        Sample.waitFor(host, () -> Sample.all(list.findViewById(R.id.recyclerView), R.id.card_view).size() >= 2, 5000);
        return Sample.all(list.findViewById(R.id.recyclerView), R.id.card_view);
    }

    private ShareItem stored(String code) {
        // A linear search by share code over the stored rows; it returns null when getItems gives
        // null or when no row has that code.
        List<ShareItem> items = VFItemQuery.getItems(ShareItem.class);
        for (int i = 0; items != null && i < items.size(); i++) {
            ShareItem item = items.get(i);
            if (item.getShareCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    private View previewButton() {
        Dialog preview = Sample.dialog();
        assertNotNull("preview dialog", preview);
        // After a download, this same button changes its label to the view action, and the tests
        // rely on that.
        return preview.findViewById(R.id.downloadViewButton);
    }

    /** Opens the first item's preview and downloads it. */
    private Activity download() {
        Activity list = openList();
        // Exactly two cards must be listed before the first one is clicked to open its preview
        // dialog.
        assertEquals(2, cards(list).size());
        Sample.click(host, cards(list).get(0));
        Sample.click(host, previewButton());
        // Polls the stored row for up to 30000 until its state is DOWNLOADED, so the download has
        // to finish during this window.
        assertTrue("downloaded", Sample.waitFor(host, () -> stored("shr-sample-1").getState() == ShareItem.State.DOWNLOADED, 30000));
        return list;
    }

    /** A side-bar link written with the "!feature" marker opens its feature. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aSideBarLinkWithTheFeatureMarkerOpensTheFeature() {
        SidebarPageLink link = new SidebarPageLink();
        link.title = "Home";
        // The id is the marker "!feature" followed by the feature id f-home; the test expects the
        // click to start the simple home screen activity.
        link.targetId = "!featuref-home";
        link.targetType = "feature";
        // The adapter is built directly, outside any list, with a raw type and null as its second
        // argument; position 0 is created in a FrameLayout on the launch screen and then bound.
        RecyclerView.Adapter adapter = new SidebarPageAdapter(new ArrayList<>(Collections.singletonList(link)), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(from), 0);
        adapter.onBindViewHolder(holder, 0);
        // Clearing the queued start intents makes getNextStartedActivity return the one started by
        // this click.
        shadowOf(host.app).clearNextStartedActivities();
        Sample.click(host, holder.itemView.findViewById(R.id.textView));
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("feature started", opened);
        assertEquals("com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity", opened.getComponent().getClassName());
    }

    @Test
    public void listsSharesPreviewsDownloadsAndOpensOne() {
        Activity list = download();
        // The request log must show both the shares POST and the experiences POST; the whole log
        // is printed if the check fails.
        assertTrue(cms.getRequestLog().toString(), cms.getRequestLog().toString().contains("POST /v2/shares")
                && cms.getRequestLog().toString().contains("POST /v2/experiences"));
        assertEquals("Shared experience", ((TextView) list.findViewById(R.id.appTitleTextView)).getText().toString());
        // the share's own update date, not today's
        String updated = ((TextView) list.findViewById(R.id.appLastUpdatedTextView)).getText().toString();
        assertTrue(updated, updated.contains("2024"));
        TextView button = (TextView) previewButton();
        // The label changes once the download is done, so this waits up to 5000 for it to read as
        // the view action before the button is clicked.
        assertTrue(Sample.waitFor(host, () -> button.getText().toString().equals(list.getString(R.string.prof_action_button_view)), 5000));

        shadowOf(host.app).clearNextStartedActivities();
        Sample.click(host, button);
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("experience started", opened);
        assertEquals("com.lanmerix.textpagefeature.activity.TextPageActivity", opened.getComponent().getClassName());
    }

    @Test
    public void deletingADownloadedItemRemovesItsAppAndKeepsTheListEntry() {
        Activity list = download();
        assertNotNull(VFAppQuery.getApp("exp-sample-1"));
        // The preview dialog is dismissed before the list's delete button is clicked.
        Sample.dialog().dismiss();

        Sample.click(host, Sample.all(list.findViewById(R.id.recyclerView), R.id.deleteButtonBackground).get(0));
        assertTrue(Sample.waitFor(host, () -> VFAppQuery.getApp("exp-sample-1") == null, 5000));
        // Deleting removes the installed app but keeps the row, reset to NEW, and the list still
        // shows both cards.
        assertEquals(ShareItem.State.NEW, stored("shr-sample-1").getState());
        assertEquals(2, cards(list).size());
    }

    @Test
    public void storedItemsAreListedWithoutTheCmsAndAnEmptyAnswerSaysSo() throws Exception {
        openList();
        // One opening stores three rows even though only two cards are shown, because the private
        // share is stored as well.
        assertEquals("the private shr-members-1 is stored too", 3, VFItemQuery.getItems(ShareItem.class).size());

        // the stored rows cover every configured code only for a signed-in user
        VFApi.setLoginAddonAuthToken(host.app, "auth-1");
        // With a dead endpoint, the second opening can only build its three cards from the rows
        // already stored.
        System.setProperty("vfapi.endpoint", Sample.deadEndpoint());
        Activity cached = openList();
        assertEquals("listed from the database", 3, cards(cached).size());

        // With no rows and no reachable server, the list must show its no-items text within 10000
        // and show no cards.
        VFItemQuery.clearItemsFromDB(ShareItem.class);
        Activity empty = openList();
        assertTrue(Sample.waitFor(host, () -> empty.findViewById(R.id.noItemAvailableTextView).getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, Sample.all(empty.findViewById(R.id.recyclerView), R.id.card_view).size());
        assertNull(stored("shr-sample-1"));
    }
}
