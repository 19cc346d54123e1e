/*
 * Checks the bookmark side bar feature f-bookmarks, which opens as a right-hand drawer over an
 * existing screen instead of starting its own activity. Setup bookmarks two pages of m-pdf.
 * Helpers find the single DrawerLayout under the screen's decor view, advance its slide by hand,
 * and collect the page buttons by id in one recursive walk. The tests read the drawer's texts, tap
 * a page row and inspect the intent handed to the PDF viewer, or close the drawer, change the
 * bookmarks and reopen it to see the list rebuilt.
 */
package com.lanmerix.bookmarklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pdfviewer.PDFBookmarkHackHelper;
import com.lanmerix.pdfviewer.config.VFPdfFeature;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bookmark side bar f-bookmarks over a screen, listing PDF pages bookmarked in the sample's m-pdf. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkSideBarTest {

    private static CmsStandIn cms;
    private AppHost host;
    private AppCompatActivity screen;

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
        screen = Sample.screen(host);
        // what the PDF viewer's bookmark button stores (0-based page index)
        PDFBookmarkHackHelper.bookmarkPage(screen, "m-pdf", 0);
        // Indices 0 and 2 are 0-based, so the side bar lists them as "Page 1" and "Page 3".
        PDFBookmarkHackHelper.bookmarkPage(screen, "m-pdf", 2);
    }

    private DrawerLayout drawer() {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), DrawerLayout.class, found);
        // Requiring exactly one also makes every lookup after a reopen fail if a second drawer was
        // added instead of the first being reused.
        assertEquals("one drawer around the screen", 1, found.size());
        return (DrawerLayout) found.get(0);
    }

    /** Lets the drawer's slide run frame by frame, as drawing the screen would (Robolectric draws nothing). */
    private DrawerLayout settled(DrawerLayout drawer) {
        // Forty frames of host.run(20), each followed by computeScroll, give 800 of run time for
        // an open or close slide to finish before isDrawerOpen is read.
        for (int frame = 0; frame < 40; frame++) {
            host.run(20);
            drawer.computeScroll();
        }
        return drawer;
    }

    private List<View> pageButtons() {
        List<View> found = new ArrayList<>();
        // A null type switches collect to matching by the page-button id, and the search covers
        // only the drawer.
        collect(drawer(), null, found);
        return found;
    }

    /** Views of the type, or (type null) the page rows' buttons. */
    private static void collect(View view, Class<?> type, List<View> out) {
        // A view is added before its children, so results come in depth-first layout order, which
        // lets pageButtons index 1 stand for the second page row.
        if (type != null ? type.isInstance(view) : view.getId() == R.id.bookmark_pdf_button) {
            out.add(view);
        }
        // The instanceof test runs before each cast, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    @Test
    public void sideBarListsBookmarkedPagesAndOpensThePdfAtOne() {
        assertNull("the side bar has no screen of its own", Sample.startFeature(host, screen, "f-bookmarks"));
        DrawerLayout drawer = drawer();
        assertTrue(settled(drawer).isDrawerOpen(Gravity.RIGHT));
        String texts = String.join("|", AppHost.texts(drawer));
        // Joining with "|" checks, in one contains call, that the PDF title comes right before its
        // page labels in that order.
        assertTrue(texts, texts.contains("Sample PDF|Page 1|Page 3"));

        // Button 1 is the row of 0-based page 2, which the viewer receives as the 1-based page 3
        // in PDF_START_AT_PAGE.
        Sample.click(host, pageButtons().get(1));
        Intent pdf = org.robolectric.Shadows.shadowOf(host.app).getNextStartedActivity();
        assertEquals("com.lanmerix.pdfviewer.activities.VFPdfActivity", pdf.getComponent().getClassName());
        assertEquals(3, pdf.getIntExtra("PDF_START_AT_PAGE", -1));
        VFPdfFeature feature = pdf.getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // The feature in the intent must point at a PDF file present on disk, not only name one.
        assertTrue(feature.getPdfModel().getAbsoluteFilePath(), new java.io.File(feature.getPdfModel().getAbsoluteFilePath()).isFile());
    }

    @Test
    public void openingItAgainRefreshesTheSameDrawer() {
        Sample.startFeature(host, screen, "f-bookmarks");
        Sample.click(host, screen.findViewById(R.id.closeButtonBm));
        // Closing first lets the reopen below show whether the same drawer is refreshed.
        assertFalse(settled(drawer()).isDrawerOpen(Gravity.RIGHT));

        // The bookmarks become pages 2 and 5, so the rebuilt list must read "Page 3|Page 6" with
        // two buttons; a stale list would still show "Page 1".
        PDFBookmarkHackHelper.unbookmarkPage(screen, "m-pdf", 0);
        PDFBookmarkHackHelper.bookmarkPage(screen, "m-pdf", 5);
        Sample.startFeature(host, screen, "f-bookmarks");
        assertTrue(settled(drawer()).isDrawerOpen(Gravity.RIGHT));
        assertEquals(2, pageButtons().size());
        String texts = String.join("|", AppHost.texts(drawer()));
        assertTrue(texts, texts.contains("Sample PDF|Page 3|Page 6"));
    }
}
