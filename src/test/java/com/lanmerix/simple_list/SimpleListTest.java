/*
 * Opens feature f-simple-list, checks that the group titles and the feature titles appear in a set
 * order, then taps "360° view" and expects the 360 startup activity within 1000.
 */
package com.lanmerix.simple_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanmerix.basic360feature.activity.VFBasic360StartupActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Simple list: groups of linked features' titles. */
@RunWith(RobolectricTestRunner.class)
public class SimpleListTest extends PageTest {

    @Test
    public void groupsListTheLinkedFeaturesWhichOpenOnTap() {
        AppHost host = new AppHost();
        Activity list = Pages.open(host, "f-simple-list");
        assertTrue(String.valueOf(list), list instanceof VFSimpleListActivity);
        List<String> texts = Pages.texts(list);
        List<String> expected = Arrays.asList("3-D", "AR browser", "Configurator", "Product discovery", "Showroom",
                "More 3-D", "Image targets", "Simple product", "360° view");
        // The expected run is compared starting at the first exact "3-D", so other texts may come
        // before or after it but the nine must be adjacent and in order. "More 3-D" does not count
        // as a match because indexOf uses equals, and if "3-D" is missing the index is -1 and
        // subList throws.
        assertEquals(expected, texts.subList(texts.indexOf("3-D"), texts.indexOf("3-D") + expected.size()));
        Pages.tap(host, list, "360° view");
        Intent view = Pages.nextStarted(host, 1000);
        assertEquals(VFBasic360StartupActivity.class.getName(), view.getComponent().getClassName());
    }
}
