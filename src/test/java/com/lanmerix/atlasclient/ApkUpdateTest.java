/*
 * Tests the APK self-update path against a CMS server that serves a temporary copy of the test
 * content. Each case edits the live channel's product JSON, and
 * VFEasyAtlas.checkAppPackageUpdateAvail reports what it offers. VFEasyAtlasDownloader.updateApk
 * then fetches the file and starts the installer intent. Each test gets a cleared Realm, a fresh
 * content copy and its own server.
 */
package com.lanmerix.atlasclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** APK self-update: checkAppPackageUpdateAvail, the APK download and VFAAMUpdater. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private CmsStandIn cms;
    private File content;

    @Before
    public void startCms() throws Exception {
        ContentTestSupport.clearRealm();
        // Edits go to this copy, so no test changes the content that the next one sees.
        content = ContentTestSupport.copyContent(temp.newFolder());
        cms = ContentTestSupport.startCms(content);
    }

    @After
    public void stopCms() {
        cms.stop();
    }

    /** The product answer of the live channel, edited. */
    private void offer(Consumer<JsonObject> edit) throws Exception {
        ContentTestSupport.editJson(new File(content, "distri/live.json"), edit);
    }

    /** What the check hands its callback (null: no update). */
    private static List<String> check(AppHost host) {
        List<List<String>> answers = new ArrayList<>();
        VFEasyAtlas.checkAppPackageUpdateAvail(host.app, (info, code) -> answers.add(info));
        ContentTestSupport.runUntil(host, 15000, () -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aNewerBuildIsDownloadedAndHandedToTheInstaller() throws Exception {
        offer(json -> {
            json.addProperty("version", 2);
            json.addProperty("version_name", "1.1.0");
        });
        AppHost host = new AppHost();
        // The build type must not be release, because a release build skips the check, as the last
        // test shows.
        VFApi.setBuildType("live", host.app);
        List<String> info = check(host);
        // Expected entries: the download URL, the version name, the build date and a final value
        // taken as served.
        assertEquals(Arrays.asList(cms.getBaseUrl() + "apk/app-update.apk", "1.1.0", "2024-05-02T10:00:00.000+0000", "134"), info);

        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        VFEasyAtlasDownloader.updateApk(activity, info.get(0));
        // The downloader saves the file as App_update.apk in the external cache dir.
        File apk = new File(activity.getExternalCacheDir(), "App_update.apk");
        Intent[] install = {null};
        // Polls started activities until an ACTION_VIEW intent, the installer hand-off, appears.
        // Any other intent read here is consumed and skipped.
        ContentTestSupport.runUntil(host, 30000, () -> {
            Intent next = shadowOf(host.app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        // The saved file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(content, "apk/app-update.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is shared through a FileProvider URI with read permission granted, not as a
        // plain file path.
        assertEquals("com.lanmerix.packname.atlasclient.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void onlyAHigherUnexpiredVersionOutsideReleaseBuildsIsOffered() throws Exception {
        AppHost host = new AppHost();
        VFApi.setBuildType("live", host.app);
        // The unedited answer carries the build's own version, so nothing is offered.
        assertNull("the same version as VERSION_CODE", check(host));

        offer(json -> {
            json.addProperty("version", 2);
            // A higher version marked expired is not offered either.
            json.addProperty("expired", true);
        });
        assertNull(check(host));

        offer(json -> {
            json.addProperty("expired", false);
            // Forcing adds two entries after the usual four: the forced build and its reason, at
            // indexes 4 and 5.
            json.addProperty("force_update_to_build", 2);
            json.addProperty("force_update_to_build_reason", "Security fix");
        });
        List<String> forced = check(host);
        assertEquals(6, forced.size());
        assertEquals(Arrays.asList("2", "Security fix"), forced.subList(4, 6));

        VFApi.setBuildType("release", host.app);
        // With a release build the check makes no request at all, so the server's request log
        // keeps its size.
        int requests = cms.getRequestLog().size();
        assertNull(check(host));
        assertEquals(requests, cms.getRequestLog().size());
    }
}
