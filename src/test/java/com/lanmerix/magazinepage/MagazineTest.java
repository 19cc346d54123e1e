package com.lanmerix.magazinepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Magazine page: sections of entries and a nav bar, each leading to a feature or action. */
@RunWith(RobolectricTestRunner.class)
public class MagazineTest extends PageTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sectionsOfEntriesLeadToTheirTargets() {
        AppHost host = new AppHost();
        Activity magazine = Pages.open(host, "f-magazine");
        assertTrue(String.valueOf(magazine), magazine instanceof VFMagazineActivity);
        List<String> texts = Pages.texts(magazine);
        for (String title : new String[]{"Home", "Featured", "Building", "Floor plan", "More", "Product", "Shortcut"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        assertTrue(texts.indexOf("Featured") < texts.indexOf("Building") && texts.indexOf("Building") < texts.indexOf("More"));
        // an entry's cell shows its whole title
        for (String title : new String[]{"Building", "Product", "Shortcut"}) {
            TextView shown = (TextView) Pages.find(magazine.getWindow().getDecorView(), title);
            assertTrue(title, shown.getLayout().getHeight() + shown.getTotalPaddingTop() + shown.getTotalPaddingBottom() <= shown.getHeight());
        }
        // the nav bar logo stands in for the nav bar text
        assertNotNull(((ImageView) magazine.findViewById(R.id.ivLogo)).getDrawable());

        // an entry linked to a 3-D feature starts that feature's startup screen
        Pages.tap(host, magazine, "Building");
        Intent building = Pages.nextStarted(host, 1000);
        assertEquals(VFBuilding3DStartupActivity.class.getName(), building.getComponent().getClassName());
        // nav bar item
        Pages.tap(host, magazine, "Home");
        assertTrue(host.next(3000) instanceof VFSimpleHomeScreenActivity);
    }
}
