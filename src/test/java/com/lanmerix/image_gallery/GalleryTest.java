/*
 * Checks the image gallery feature f-gallery, one of whose two images must be fetched on demand.
 * Opening it first asks to download, the download activity runs, and only then does the collection
 * grid open. The test then rebuilds the grid activity, the pager fragment and the gallery activity
 * the way the system would. Each time it checks that both images are still there, and it checks
 * that a thumbnail tap opens the gallery at that image.
 */
package com.lanmerix.image_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.activity.GalleryActivity;
import com.lanmerix.image_gallery.activity.GalleryCollectionActivity;
import com.lanmerix.image_gallery.fragment.GalleryFragment;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Image gallery, which holds an on-demand image (on-demand download before the feature opens). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends PageTest {

    @Test
    public void galleryOpensAfterItsOnDemandImageIsFetched() {
        AppHost host = new AppHost();
        Pages.install(host);
        AppCompatActivity from = Pages.screen(host);
        // one of its images is not installed yet: the app offers to fetch it first
        assertNull(host.openFeature(from, "f-gallery", 1000));
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("This page needs additional content. Download it now?"));
        Pages.tapInDialog(host, "OK");
        assertTrue(host.next(3000) instanceof VFCMSOnDemandDownloadActivity);
        // next gets 20000 here, against 3000 elsewhere, since the download runs before the
        // collection starts.
        Activity collection = host.next(20000);
        assertTrue(String.valueOf(collection), collection instanceof GalleryCollectionActivity);
        host.run(300);
        assertTrue(Pages.texts(collection).contains("Gallery"));
        // the system rebuilds the grid screen, e.g. after a rotation
        collection = host.started.get(host.started.size() - 1).recreate().get();
        host.run(300);
        RecyclerView grid = collection.findViewById(R.id.recyclerView);
        // Two items after the rebuild show that the fetched image is kept alongside the installed
        // one.
        assertEquals(2, grid.getAdapter().getItemCount());
        ImageView second = grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.base_gallery_thumb_image);
        assertNotNull("thumbnail of the fetched image", second.getDrawable());

        second.performClick();
        Activity gallery = host.next(3000);
        assertTrue(String.valueOf(gallery), gallery instanceof GalleryActivity);
        // Position 1 was tapped, so the gallery must start at index 1.
        assertEquals(1, gallery.getIntent().getIntExtra(GalleryActivity.INITIAL_ITEM, -1));
        List<String> texts = Pages.texts(gallery);
        assertTrue(texts.toString(), texts.contains("Photo two") && texts.contains("Loaded on demand"));

        // the system rebuilds the pager from its class and arguments, e.g. after a rotation
        Fragment pager = gallery.getFragmentManager().findFragmentByTag("GALLERY_FRAGMENT");
        // Fragment.instantiate builds the pager only from its class name and arguments, so the
        // count below passes only if the arguments alone carry both images.
        Fragment rebuilt = Fragment.instantiate(gallery, pager.getClass().getName(), pager.getArguments());
        // commitNow applies the replacement at once, before getPageAdapter is read on the next
        // line.
        gallery.getFragmentManager().beginTransaction().replace(R.id.gallery_pager_container, rebuilt, "GALLERY_FRAGMENT").commitNow();
        assertEquals(2, ((GalleryFragment) rebuilt).getPageAdapter().getCount());
        // the system rebuilds the whole gallery screen: the thumbnails come back
        gallery = host.started.get(host.started.size() - 1).recreate().get();
        host.run(300);
        RecyclerView thumbs = gallery.findViewById(R.id.baseGalleryThumbnailRecyclerView);
        // Two thumbnails after the full rebuild show the images survive the activity's recreation,
        // not only the fragment's.
        assertEquals(2, thumbs.getAdapter().getItemCount());
    }
}
