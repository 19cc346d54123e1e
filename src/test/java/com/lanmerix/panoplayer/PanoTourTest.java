/*
 * Checks that opening feature f-pano lands on the panorama web player, and that the URL its
 * WebView last loaded is a local index.html that sits beside pano.png and names that image. Under
 * Robolectric the WebView does not render the page; its shadow records the URL it was asked to
 * load, and the test then checks that file on disk.
 */
package com.lanmerix.panoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.panoplayer.activities.VFPanoWebPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Panorama web tour: the unpacked tour's entry page in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class PanoTourTest extends PageTest {

    @Test
    public void loadsTheUnpackedTourEntryPage() throws Exception {
        AppHost host = new AppHost();
        Activity tour = Pages.open(host, "f-pano");
        assertTrue(String.valueOf(tour), tour instanceof VFPanoWebPlayerActivity);
        // The recorded URL is parsed so that its path can be used as a file, which the checks
        // below read directly.
        String url = shadowOf((WebView) tour.findViewById(R.id.webView)).getLastLoadedUrl();
        File index = new File(Uri.parse(url).getPath());
        // meta.json's html_index, unpacked from pano.zip beside the tour's image
        assertEquals("index.html", index.getName());
        // The image must exist in the index's own directory, and the page text must mention it, so
        // an index.html unpacked anywhere else fails.
        assertTrue(new File(index.getParentFile(), "pano.png").isFile());
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("pano.png"));
    }
}
