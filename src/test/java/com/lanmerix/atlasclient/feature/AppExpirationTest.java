/*
 * Tests the app expiration add-on on feature f-expiry by editing its date and two switches in a
 * temporary copy of the sample CMS content, serving that copy, installing the app and opening its
 * first screen. expiry() does all of this setup and must run first in every test, and forgetExpiry
 * undoes it. The add-on keeps its parsed settings in static fields, so hasParsedValues is reset
 * before a screen is opened to make the add-on read the current seed. Reminder state lives in the
 * VFExpirationPrefs shared preferences and in a notification looked up by a fixed id.
 */
package com.lanmerix.atlasclient.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import cms.CmsStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The sample's app_expiration_addon f-expiry, with its date and switches edited in a copy of the CMS content. */
@RunWith(RobolectricTestRunner.class)
public class AppExpirationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CmsStandIn cms;
    private AppHost host;
    private File content;

    /** Serves the sample with f-expiry's fields set, installs it and opens the first screen. */
    private void expiry(Date date, boolean deleteFiles, boolean reminders) throws Exception {
        content = Sample.copyContent(tmp.newFolder("content"));
        // Formats in the same pattern as the seed's date string, with no zone, using the JVM's
        // default time zone.
        String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).format(date);
        // Each replace needs the seed's exact text; if that text differs, nothing is replaced and
        // the seed's own value stays.
        Sample.write(content, Sample.SEED, Sample.read(content, Sample.SEED)
                .replace("{\"date\":\"2099-12-31T00:00:00.000\"}", "{\"date\":\"" + stamp + "\"}")
                .replace("\"delete_files_on_expiration\",\"value\":[{\"value\":false}]", "\"delete_files_on_expiration\",\"value\":[{\"value\":" + deleteFiles + "}]")
                .replace("\"expiration_reminders\",\"value\":[{\"value\":false}]", "\"expiration_reminders\",\"value\":[{\"value\":" + reminders + "}]"));
        cms = Sample.startCms(content);
        host = Sample.installed();
        // Makes the add-on read this test's seed instead of values it parsed earlier.
        Sample.setStatic(AppExpirationAddon.class, "hasParsedValues", false);
        Sample.screen(host);
    }

    private static Date inDays(double days) {
        // Days are converted to milliseconds from now: 2.5 gives 216000000 ms ahead, and -1 gives
        // a time one day ago.
        return new Date(System.currentTimeMillis() + (long) (days * 24 * 3600 * 1000));
    }

    private Notification reminder() {
        // Null when no notification with this id has been posted.
        return shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(1718969195);
    }

    @After
    public void forgetExpiry() throws Exception {
        // the add-on keeps its settings in static fields; later tests in this JVM must not see them
        Sample.setStatic(AppExpirationAddon.class, "hasParsedValues", false);
        Sample.setStatic(AppExpirationAddon.class, "expirationDate", null);
        Sample.uninstall();
        cms.stop();
    }

    @Test
    public void expiredAppWithDeleteFilesIsWiped() throws Exception {
        expiry(inDays(-1), true, false);
        assertTrue(VFManifestItemQuery.getAtlasItems(Sample.APP).isEmpty());
        // list() returns null when the folder does not exist, and that counts as empty too.
        String[] left = new File(host.app.getExternalFilesDir(null), "live/manifest_items").list();
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void expiredAppWithoutDeleteFilesKeepsItsContent() throws Exception {
        expiry(inDays(-1), false, true);
        assertFalse(VFManifestItemQuery.getAtlasItems(Sample.APP).isEmpty());
        assertNull("no reminder after expiry", reminder());
    }

    @Test
    public void reminderIsPostedOnceForTheNearestStep() throws Exception {
        expiry(inDays(2.5), false, true);
        assertTrue(reminder().extras.getString(Notification.EXTRA_TEXT).contains(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(inDays(2.5))));
        // After a reminder with 2.5 days left, the stored hasShownReminders value is 2.
        assertEquals(2, host.app.getSharedPreferences("VFExpirationPrefs", Context.MODE_PRIVATE).getInt("hasShownReminders", 0));

        // All notifications are cancelled and the screen is opened again; the stored value must
        // stop the reminder from being posted a second time.
        host.app.getSystemService(NotificationManager.class).cancelAll();
        Sample.screen(host);
        assertNull("the 3-day reminder is not repeated", reminder());
        assertFalse(VFManifestItemQuery.getAtlasItems(Sample.APP).isEmpty());
    }

    @Test
    public void reminderTitleIsTheTranslationOfTheLatestSync() throws Exception {
        expiry(inDays(2.5), false, true);
        assertEquals("App expires soon", reminder().extras.getString(Notification.EXTRA_TITLE));

        // Adds the title key to the English strings of the served seed; only the next sync picks
        // it up.
        Sample.write(content, Sample.SEED, Sample.read(content, Sample.SEED).replace("\"en\":{\"sample_greeting\"",
                "\"en\":{\"expiration_addon_reminder_alert_title\":\"Sample app expires soon\",\"sample_greeting\""));
        host.launch();   // the next start syncs the content and rewrites the cached seed
        // The first screen started is taken with 5000 ms, and the home screen follows within 20000
        // ms once the sync is done.
        host.next(5000);
        assertEquals(VFSimpleHomeScreenActivity.class, host.next(20000).getClass());
        // Clearing the preferences and the parsed flag lets the reminder be posted again, now with
        // the synced title.
        host.app.getSharedPreferences("VFExpirationPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        Sample.setStatic(AppExpirationAddon.class, "hasParsedValues", false);
        Sample.screen(host);
        assertEquals("Sample app expires soon", reminder().extras.getString(Notification.EXTRA_TITLE));
    }
}
