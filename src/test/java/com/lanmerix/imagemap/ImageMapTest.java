/*
 * Opens the image-map feature and checks that its background image is decoded and that exactly six
 * views sit in the overlay layout, each later one inside the first. It also checks that the button
 * frame scales per axis with the image. Touches then go through the window at each overlay's shown
 * centre, and each must start the expected activity or show the password dialog. The web page
 * reached from an annotation must load, and share, the page under the server base URL.
 */
package com.lanmerix.imagemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanmerix.codebase.R;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/** Image map, and the web page one of its annotations leads to. */
@RunWith(RobolectricTestRunner.class)
public class ImageMapTest extends PageTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the image files for real
    public void markersOverTheImageLeadToTheirPages() {
        AppHost host = new AppHost();
        Activity map = Pages.open(host, "f-image-map");
        assertTrue(String.valueOf(map), map instanceof VFImageMapActivity);
        host.run(300);
        assertNotNull(((ImageView) map.findViewById(R.id.backgroundImage)).getDrawable());
        // one button, two annotations and two hotspot images over the image, each once and on it
        ViewGroup overlays = map.findViewById(R.id.rootPercentageRelativeLayout);
        List<String> texts = AppHost.texts(overlays);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Contact page"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Web screen"));
        // Child 0 is taken as the image and children 1 to 5 as the overlays; the loop, the frame
        // check and the touches below all rely on this order and count.
        assertEquals(6, overlays.getChildCount());
        // Expected frames are worked out from this rect, multiplying before the integer division:
        // for a 640x480 image at the origin the button below must be (440, 20, 600, 100).
        Rect image = Pages.shown(overlays.getChildAt(0));
        for (int i = 1; i < 6; i++) {
            assertTrue(Pages.shown(overlays.getChildAt(i)) + " on " + image, image.contains(Pages.shown(overlays.getChildAt(i))));
        }
        // the button frame (44,2 16x8) scales per axis in stretch mode, as the image does
        assertEquals(new Rect(image.left + 44 * image.width() / 64, image.top + 2 * image.height() / 48,
                image.left + 60 * image.width() / 64, image.top + 10 * image.height() / 48), Pages.shown(overlays.getChildAt(1)));
        // the hotspot without an image token shows the default hotspot image
        assertNotNull(((BitmapDrawable) ((ImageView) overlays.getChildAt(5)).getDrawable()).getBitmap());
        // a touch on each opens its target
        touch(host, map, overlays.getChildAt(1));
        // Child 1 is the button; only the started intent's class name is compared, so no activity
        // is created here.
        assertEquals(VFMapContactActivity.class.getName(), Pages.nextStarted(host, 1000).getComponent().getClassName());
        touch(host, map, overlays.getChildAt(4));
        assertEquals(VFAdvancedMapActivity.class.getName(), Pages.nextStarted(host, 1000).getComponent().getClassName());
        // This annotation's target is protected, so the touch shows the password dialog;
        // dismissing it keeps the dialog from taking the later touch.
        touch(host, map, Pages.find(overlays, "Contact page"));
        Pages.dialogWith("Password required").dismiss();
        touch(host, map, Pages.find(overlays, "Web screen"));
        // Here the created activity is taken rather than an intent, so its views and menu can be
        // inspected.
        Activity web = host.next(3000);
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        assertTrue(Pages.texts(web).contains("Web screen"));
        WebView view = web.findViewById(R.id.webView);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(R.id.action_share);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent share = Pages.nextStarted(host, 500).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(cms.getBaseUrl() + "pages/sample.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A finger down and up at the middle of the view, where the window shows it. */
    private static void touch(AppHost host, Activity activity, View view) {
        Rect at = Pages.shown(view);
        // Down and up share one point and zero times and go through the decor view, so the view
        // that receives them is whichever lies on top there, not necessarily the one passed in.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0));
        }
        // Lets the click's results run before the caller looks for a started activity.
        host.run(300);
    }
}
