/*
 * Three tests run on the sample app. The first opens initial feature f-home and checks that it
 * finishes the screen it started from, that its button titles are present and shown whole, and
 * that it has two background image files with a 4000 flip interval; it then checks that About
 * opens a popup and Grid opens the grid page. The second disables the app and checks that loading
 * a feature starts nothing. The third checks that the theme of f-theme sets the tint and
 * foreground colours and the window settings of the grid page.
 */
package com.lanmerix.simplehomescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Layout;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Initial feature, app theme, home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends PageTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void initialFeatureOpensTheHomeScreenWhoseButtonsLeadOn() {
        AppHost host = new AppHost();
        Pages.install(host);
        AppCompatActivity from = Pages.screen(host);
        Activity home = host.openFeature(from, "f-home", 5000);
        assertTrue(String.valueOf(home), home instanceof VFSimpleHomeScreenActivity);
        host.run(100);
        // host.run(100) comes first so the finish requested by the home screen has been carried
        // out before isFinishing is checked.
        assertTrue("the initial feature replaces the screen it was started from", from.isFinishing());
        List<String> texts = Pages.texts(home);
        // titles of features_left / features_right; the untitled link shows the feature's title
        for (String title : new String[]{"All pages", "Launch screen", "Grid", "Magazine", "About", "Simple list", "Picker", "Image map"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        // each button, at the first one's height, shows its whole title
        host.run(500);
        for (String title : new String[]{"All pages", "Streamed video", "Simple list"}) {
            TextView button = (TextView) Pages.find(home.getWindow().getDecorView(), title);
            Layout shown = button.getLayout();
            // A last line with no ellipsis means the title is not cut short, and a text height
            // plus top and bottom padding within the view height means it is not clipped; for
            // example, a text height of 40 with 8 and 8 of padding needs a button at least 56
            // high.
            assertTrue(title, shown.getEllipsisCount(shown.getLineCount() - 1) == 0
                    && shown.getHeight() + button.getTotalPaddingTop() + button.getTotalPaddingBottom() <= button.getHeight());
        }
        // Reads the feature configuration from the activity; each of its two background images
        // must be an existing file.
        VFSimpleHomeScreenFeature feature = (VFSimpleHomeScreenFeature) ((VFSimpleHomeScreenActivity) home).getFeature();
        assertEquals(2, feature.getBackgroundImages().length);
        for (String image : feature.getBackgroundImages()) {
            assertTrue(image, new File(image).isFile());
        }
        assertEquals(4000, ((ViewFlipper) home.findViewById(R.id.backgroundImageSwitcher)).getFlipInterval());

        Pages.tap(host, home, "About");
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("A popup with an image."));
        // The popup is dismissed before Grid is tapped, and host.next then waits up to 3000 for
        // the grid activity.
        Pages.dialogWith("A popup with an image.").dismiss();
        Pages.tap(host, home, "Grid");
        Activity grid = host.next(3000);
        assertTrue(String.valueOf(grid), grid instanceof VFGridNavigationPageActivity);
    }

    @Test
    public void aDisabledAppOpensNoFeature() {
        AppHost host = new AppHost();
        Pages.install(host);
        AppCompatActivity from = Pages.screen(host);
        VFApi.setAppDisabled(true, host.app);
        // loadFeature has to return false, and nothing may be started within 300.
        assertFalse(VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(from), "f-grid", from));
        assertNull(Pages.nextStarted(host, 300));
        // The disabled flag is set back at the end so that it does not carry over into later
        // tests.
        VFApi.setAppDisabled(false, host.app);
    }

    @Test
    public void appThemeStylesEveryPage() {
        // Resetting the style first makes the colours checked below come from this opening rather
        // than from a style left by an earlier test.
        VFAppStyle.resetStyle();
        AppHost host = new AppHost();
        Activity page = Pages.open(host, "f-grid");
        assertTrue(String.valueOf(page), page instanceof VFGridNavigationPageActivity);
        // app_style of f-theme
        assertEquals(Color.parseColor("#4FA3E0"), VFAppStyle.getTintColor());
        assertEquals(Color.parseColor("#2E333A"), VFAppStyle.getForegroundColor());
        // the page asks for the app default: theme orientation "auto", status bar "force_visible_light"
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, page.getRequestedOrientation());
        // The status bar is black and the fullscreen flag is clear, as the force_visible_light
        // setting requires.
        assertEquals(Color.BLACK, page.getWindow().getStatusBarColor());
        assertFalse((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
