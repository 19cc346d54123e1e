package com.lanmerix.imagemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanmerix.codebase.R;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** J29 image map, and J23 the web page one of its annotations leads to. */
@RunWith(RobolectricTestRunner.class)
public class ImageMapTest extends PageTest {

    @Test
    public void markersOverTheImageLeadToTheirPages() {
        AppHost host = new AppHost();
        Activity map = Pages.open(host, "f-image-map");
        assertTrue(String.valueOf(map), map instanceof VFImageMapActivity);
        host.run(300);
        assertNotNull(((ImageView) map.findViewById(R.id.backgroundImage)).getDrawable());
        // one button, one hotspot image and two annotations over the image, each once
        ViewGroup overlays = map.findViewById(R.id.rootPercentageRelativeLayout);
        List<String> texts = AppHost.texts(overlays);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Contact page"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Web screen"));
        int clickable = 0;
        for (int i = 0; i < overlays.getChildCount(); i++) {
            clickable += overlays.getChildAt(i).hasOnClickListeners() ? 1 : 0;
        }
        assertEquals(4, clickable);

        Pages.tap(host, map, "Web screen");
        Activity web = host.next(3000);
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        assertTrue(Pages.texts(web).contains("Web screen"));
        WebView view = web.findViewById(R.id.webView);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(R.id.action_share);
        Intent share = Pages.nextStarted(host, 500).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(cms.getBaseUrl() + "pages/sample.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
