/*
 * Opens the launch screen and checks that five feature tiles fill two pager pages and that the
 * logo does not cover the nav bar title. It then taps the Web tile and expects the web page
 * activity.
 */
package com.lanmerix.launchscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanmerix.codebase.R;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Launch screen: feature tiles four to a page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest extends PageTest {

    @Test
    public void tilesArePagedFourToAPageAndOpenTheirFeature() {
        AppHost host = new AppHost();
        Activity launch = Pages.open(host, "f-launch");
        assertTrue(String.valueOf(launch), launch instanceof VFLaunchScreenActivity);
        // five features: a page of four, and one with the fifth
        ViewPager pager = launch.findViewById(R.id.featurePager);
        // Five tiles at four per page round up to two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Exactly five texts are allowed under the pager, so any further label inside a tile fails
        // this count.
        List<String> texts = AppHost.texts(pager);
        assertEquals(texts.toString(), 5, texts.size());
        for (String title : new String[]{"Gallery", "PDF", "Video", "Web", "Text"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        // the logo (added after the pager) leaves the nav bar title readable
        View title = launch.findViewById(R.id.navBarTitle);
        // The logo is taken as the third child of the root layout, so reordering that layout's
        // children breaks this lookup.
        View logo = ((ViewGroup) launch.findViewById(R.id.rootFrameLayout)).getChildAt(2);
        assertTrue(logo instanceof ImageView);
        // Rect.intersects is false for rects that only share an edge, so touching bounds still
        // pass.
        assertFalse(Rect.intersects(Pages.shown(title), Pages.shown(logo)));
        Pages.tap(host, launch, "Web");
        Activity web = host.next(3000);
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        assertTrue(Pages.texts(web).contains("Web page"));
    }
}
