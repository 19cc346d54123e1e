/*
 * Opens the two map pages and checks the camera target, zoom and single marker of each map, which
 * the map helper reads. The map page must hand its route on as a geo view intent. The location
 * view shows a static map image with its bottom bar hidden until a visible header button is
 * clicked, which shows the bar and hides the top frame.
 */
package com.lanmerix.map_contact_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanmerix.codebase.R;
import com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity;
import com.lanmerix.map_contact_feature.activities.VFGenericMapActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Map pages: map_view_feature and location_view_feature (the contact page: FeatureListPageTest). */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest extends PageTest {

    @Test
    public void mapPagePinsTheLocationAndHandsTheRouteOn() {
        AppHost host = new AppHost();
        Activity page = Pages.open(host, "f-map");
        assertTrue(String.valueOf(page), page instanceof VFGenericMapActivity);
        List<String> texts = Pages.texts(page);
        assertTrue(texts.toString(), texts.contains("Map") && texts.contains("Find us"));
        MapboxMap map = map(host, page);
        assertEquals(52.52, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(13.405, map.getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        assertEquals(1, map.getMarkers().size());
        Pages.tap(host, page, "Route");
        Intent route = Pages.nextStarted(host, 500);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The data may carry the label's spaces as "%20", so they are turned back into spaces:
        // "(Sample%20Company)" compares as "(Sample Company)".
        assertEquals("geo:52.52,13.405?q=52.52,13.405(Sample Company)", route.getData().toString().replace("%20", " "));
    }

    @Test
    public void locationViewShowsTheStaticMapUntilPulledUp() {
        AppHost host = new AppHost();
        Activity page = Pages.open(host, "f-location-view");
        assertTrue(String.valueOf(page), page instanceof VFAdvancedMapActivity);
        assertNotNull(((ImageView) page.findViewById(R.id.staticMapImage)).getDrawable());
        View bottomBar = page.findViewById(R.id.bottomBarContainer);
        assertEquals(View.GONE, bottomBar.getVisibility());
        // the header's visible pull button
        ViewGroup header = page.findViewById(R.id.headerFrame);
        // Clicks only the first visible ImageButton in the header; if none is visible nothing is
        // clicked and the visibility check below fails.
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i) instanceof ImageButton && header.getChildAt(i).getVisibility() == View.VISIBLE) {
                header.getChildAt(i).performClick();
                break;
            }
        }
        host.run(500);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.adv_topFrame).getVisibility());
        MapboxMap map = map(host, page);
        assertEquals(52.52, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(1, map.getMarkers().size());
    }

    private static MapboxMap map(AppHost host, Activity page) {
        // The map arrives through a callback, so a one-element array carries it out of the lambda;
        // if the callback has not fired within the run, null is returned and the caller's first
        // map call throws.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) page.findViewById(R.id.mapview)).getMapAsync(m -> map[0] = m);
        host.run(100);
        return map[0];
    }
}
