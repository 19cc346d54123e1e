/*
 * Checks the document library feature f-doclib. Its root lists folders and files; a file opens its
 * own viewer activity, a folder opens a nested library, an image in a folder opens the gallery at
 * the tapped image, and the search field narrows the list. Each test builds its own AppHost and
 * opens the feature through Pages. It then drives the library with the open helper, which taps a
 * cell's preview and lets the host run, and fetches the next started activity with host.next.
 */
package com.lanmerix.documentlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;
import com.lanmerix.image_gallery.activity.GalleryActivity;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.videoviewer.activities.VFVideoActivity;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Document library: folders and files, each opening its viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = new CmsStandIn();
        cms.start(0);
        // The property is set only after start, so it carries the server's actual base URL, shared
        // by both tests.
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Test
    public void foldersAndFilesOpenTheirViewers() {
        AppHost host = new AppHost();
        Activity library = Pages.open(host, "f-doclib");
        assertTrue(String.valueOf(library), library instanceof VFDocumentLibraryActivity);
        List<String> texts = Pages.texts(library);
        for (String title : new String[]{"Documents", "Photos", "Sample PDF"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        // a file of the library
        open(host, library, "Sample PDF");
        assertTrue(host.next(3000) instanceof VFPdfActivity);

        // a folder opens as a library of its items, sorted by title
        open(host, library, "Documents");
        Activity folder = host.next(3000);
        assertTrue(String.valueOf(folder), folder instanceof VFDocumentLibraryActivity);
        texts = Pages.texts(folder);
        // Both titles must be present (index 0 or more), with "Sample clip" first; a plain
        // String.compareTo would put "Sample PDF" first because 'P' sorts before 'c', so a title
        // sort that yields this order ignores case.
        assertTrue(texts.toString(), texts.indexOf("Sample clip") >= 0 && texts.indexOf("Sample clip") < texts.indexOf("Sample PDF"));
        open(host, folder, "Sample clip");
        Activity video = host.next(3000);
        assertTrue(String.valueOf(video), video instanceof VFVideoActivity);

        open(host, library, "Photos");
        Activity photos = host.next(3000);
        // The photo is opened from the nested Photos library, not from the root.
        open(host, photos, "Photo one");
        Activity gallery = host.next(3000);
        assertTrue(String.valueOf(gallery), gallery instanceof GalleryActivity);
        // the images of the folder's section, from the tapped one
        VFGalleryFeature images = (VFGalleryFeature) ((GalleryActivity) gallery).getFeature();
        // Index 0 is the tapped photo, and a count of 1 means the data set holds nothing beyond
        // that folder's section.
        assertEquals(0, gallery.getIntent().getIntExtra(GalleryActivity.INITIAL_ITEM, -1));
        assertEquals(1, images.getDataSet().getItems().size());
    }

    /** A search shows only the matching cells, and a found file opens its own viewer. */
    @Test
    public void aSearchShowsOnlyTheMatchingCells() {
        AppHost host = new AppHost();
        Activity library = Pages.open(host, "f-doclib");
        ((VFDocumentLibraryActivity) library).onSearchAction();
        SearchView search = library.findViewById(R.id.searchView);
        search.setQuery("Photos", false);
        // setQuery with submit false filters as the text changes; the run lets the filtered result
        // reach the adapter before the count.
        host.run(300);
        List<String> texts = Pages.texts(library);
        // Counting the adapter's items, not the visible texts, shows that the other cells are
        // filtered out rather than scrolled away.
        assertEquals(texts.toString(), 1, ((RecyclerView) library.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("Photos") && !texts.contains("Sample PDF"));
        search.setQuery("Sample PDF", false);
        host.run(300);
        // After the second query the PDF cell must be back in the list, or open cannot find it.
        open(host, library, "Sample PDF");
        assertTrue(host.next(3000) instanceof VFPdfActivity);
    }

    /** Taps the preview of the cell titled so. */
    private static void open(AppHost host, Activity library, String title) {
        // Pages.find returns the view showing the title, which may sit deep inside the cell.
        View cell = Pages.find(library.getWindow().getDecorView(), title);
        // Climbs until the parent is the RecyclerView, so cell ends as the row itself;
        // precondition: the title is shown inside a RecyclerView row.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        // The tap goes to the row's preview image, not to the title text.
        cell.findViewById(R.id.previewImageView).performClick();
        host.run(300);
    }
}
