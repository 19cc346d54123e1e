/*
 * Four tests cover the list page "f-all" and the contact page. The first goes from the list
 * through a declined download and a wrong then a right password, into the contact page's map and
 * web link. It then returns to the list, where the remembered password skips the dialog. The
 * others check that refusing the phone-state permission closes the contact page, that the list's
 * colours arrive, and that reloading share items ends the refresh while the empty text stays
 * hidden.
 */
package com.lanmerix.listpagescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.codebase.R;
import com.lanmerix.listpagescreen.activity.VFListPageActivity;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Feature list page, password protection of a linked page, contact page behind it. */
@RunWith(RobolectricTestRunner.class)
public class FeatureListPageTest extends PageTest {

    /**
     * The card's title is the tap target; the password it names is the one entered below.
     */
    private static final String PROTECTED = "Contact page (password: open-sesame)";

    @Test
    public void protectedCardAsksForThePasswordThenOpensTheContactPage() {
        AppHost host = new AppHost();
        // Cleared first because the test ends by relying on a remembered password; one left from
        // an earlier run would skip the dialog this test expects.
        VFPasswordProtectionManager.clearSharedPasswords(host.app);
        // Granted up front so the contact page opens without the permission request that the
        // second test refuses.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity list = Pages.open(host, "f-all");
        assertTrue(String.valueOf(list), list instanceof VFListPageActivity);
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        assertEquals(37, cards.getAdapter().getItemCount());
        // cards show the linked features' titles
        List<String> texts = Pages.texts(list);
        assertTrue(texts.toString(), texts.contains("Launch screen") && texts.contains("Grid"));
        // every row binds as it scrolls in, the gallery's too while its on-demand photo is not downloaded
        for (int i = 0; i < 37; i++) {
            cards.scrollToPosition(i);
            host.run(50);
        }
        assertTrue(Pages.texts(list).contains("Simple product"));
        // Position 7 brings the gallery card on screen before it is tapped; Cancel leaves its
        // content undownloaded.
        cards.scrollToPosition(7);
        host.run(100);
        Pages.tap(host, list, "Gallery");
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("This page needs additional content. Download it now?"));
        Pages.tapInDialog(host, "Cancel");

        cards.scrollToPosition(19);
        host.run(300);
        Pages.tap(host, list, PROTECTED);
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("Password required"));
        enterPassword(host, "wrong");
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("Wrong password"));
        // After a wrong password no activity may start.
        assertNull(Pages.nextStarted(host, 300));
        // Retry must bring the password dialog back, since enterPassword looks the field up in the
        // dialog with "Password required".
        Pages.tapInDialog(host, "Retry");
        enterPassword(host, "open-sesame");
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("Password accepted"));
        // remembered for the session
        Pages.tapInDialog(host, "Yes");

        Activity page = host.next(3000);
        assertTrue(String.valueOf(page), page instanceof VFMapContactActivity);
        assertEquals("Sample Company", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Example Street 1\n12345 Example City", ((TextView) page.findViewById(R.id.tvInfo)).getText().toString().trim());
        // the map looks at the coordinates, with a marker there; the fallback image is hidden
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) page.findViewById(R.id.mapview)).getMapAsync(m -> map[0] = m);
        host.run(100);
        assertEquals(52.52, map[0].getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(13.405, map[0].getCameraPosition().target.getLongitude(), 1e-9);
        // Zoom is compared with zero tolerance, so it must be exactly 14.
        assertEquals(14, map[0].getCameraPosition().zoom, 0);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(13.405, map[0].getMarkers().get(0).getPosition().getLongitude(), 1e-9);
        assertEquals(View.GONE, page.findViewById(R.id.ivMapfallback).getVisibility());
        // only the networks with a link are offered
        assertEquals(View.VISIBLE, page.findViewById(R.id.webFrame).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.xingFrame).getVisibility());
        page.findViewById(R.id.ibWeb).performClick();
        Intent web = Pages.nextStarted(host, 500);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", web.getDataString());

        // the remembered password lets the page open without asking again
        Pages.tap(host, list, PROTECTED);
        assertTrue(host.next(3000) instanceof VFMapContactActivity);
        assertFalse(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("Password required"));
    }

    @Test
    public void contactPageClosesWhenThePhoneStateIsRefused() {
        AppHost host = new AppHost();
        Activity page = Pages.open(host, "f-location");
        assertTrue(String.valueOf(page), page instanceof VFMapContactActivity);
        // This test grants no permission, so a dialog comes first and its OK leads to the
        // permission request checked next.
        Pages.tapInDialog(host, "OK");
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand with the recorded request code, as the system would
        // after a refusal.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(page.isFinishing());
    }

    /** The page's background and header highlight colours survive the parcel to the activity. */
    @Test
    public void theListPageShowsItsBackgroundAndHighlightColours() {
        Activity list = Pages.open(new AppHost(), "f-all");
        assertEquals(Color.parseColor("#2E333A"), ((ColorDrawable) list.findViewById(R.id.drawerLayout).getBackground()).getColor());
        assertEquals(Color.parseColor("#4FA3E0"), ((ColorDrawable) list.findViewById(R.id.headerSeparator).getBackground()).getColor());
    }

    /**
     * A list page with links never says it has no items. Reloading its share items, as the base
     * screen does after a delete, ends the refresh spinner and keeps it so.
     */
    @Test
    public void reloadingTheShareItemsEndsTheRefreshAndKeepsTheLinksShown() {
        Activity list = Pages.open(new AppHost(), "f-all");
        assertEquals(View.GONE, list.findViewById(R.id.noItemAvailableTextView).getVisibility());
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeRefreshLayout);
        // Set first so the false below shows that updateShareItems ended the refresh, not that it
        // never started.
        refresh.setRefreshing(true);
        ((VFListPageActivity) list).updateShareItems();
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, list.findViewById(R.id.noItemAvailableTextView).getVisibility());
    }

    private static void enterPassword(AppHost host, String password) {
        // Fails early if the password dialog has no passwordText field.
        EditText field = Pages.dialogWith("Password required").findViewById(R.id.passwordText);
        assertNotNull(field);
        field.setText(password);
        Pages.tapInDialog(host, "OK");
    }
}
