/*
 * Robolectric tests of the sync entry points of VFEasyAtlas, run against a local CMS server that
 * the class starts once on a free port and that every test reaches through the vfapi.endpoint
 * property. Each test records the statuses passed to the callback with Statuses and asserts their
 * exact order. Each test also checks what ended up in Realm, in cache/app_seeds and under the
 * external files directory. Statuses answers false at the codes given to its constructor, which
 * stops the flow there. Before each test the Realm stores are emptied, because one test's stored
 * app would change the statuses the next test sees.
 */
package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmerix.atlasclient.ContentTestSupport.Statuses;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Distribution sync and bundled-content unpack (VFEasyAtlas). */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {

    private static CmsStandIn cms;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void startCms() throws Exception {
        cms = ContentTestSupport.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void cleanState() {
        // localizedFeaturesAreStoredPerLanguage points the property at its own server and stops
        // that server, so the shared base URL has to be set again or later tests would call a
        // stopped port.
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        ContentTestSupport.clearRealm();
    }

    @Test
    public void syncDownloadsTheBuiltinItemsThenFindsTheAppUpToDate() throws Exception {
        AppHost host = new AppHost();
        Statuses first = new Statuses();
        VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, first);
        // The download service sends a download-finished broadcast, and the test waits up to 60
        // seconds for it while running the app's loopers.
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 60000));
        assertEquals(Arrays.asList(101, 2, 3, 5), first.codes);

        // The seed is cached as cache/app_seeds/<token>.json, and the check that it holds the
        // server's base URL shows it is the copy that was downloaded.
        String cached = VFEasyAtlas.getStringFromFile(host.app.getCacheDir() + "/app_seeds/" + APP_TOKEN + ".json");
        assertTrue("the server's seed is cached", cached.contains(cms.getBaseUrl()));
        // Item folders are named by token plus this version suffix, and itemFolder removes its
        // punctuation, so m-logo ends up in m-logo_v2024-05-02T1000000000000.
        String version = "_v2024-05-02T10:00:00.000+0000";
        assertTrue(new File(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-logo" + version), "m-logo").isFile());
        assertFalse("on_demand items wait for their feature",
                ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-photo-2" + version).exists());
        assertTrue(ContentTestSupport.itemFolder(host.app, "live", "folder_items", "fo-photos" + version).isDirectory());
        assertNotNull(VFAppQuery.getApp(APP_TOKEN));
        assertNotNull(VFManifestItemQuery.getManifestItem(APP_TOKEN, "m-logo"));

        // the same content again: the initial feature opens at once, nothing to download
        Statuses second = new Statuses();
        VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, second);
        // On this second run no download runs, so there is no broadcast to wait for, and the test
        // waits instead for the fourth status.
        ContentTestSupport.runUntil(host, 15000, () -> second.codes.size() >= 4);
        assertEquals(Arrays.asList(1, 2, 6, 4), second.codes);
    }

    /** A seed with features_<lang> copies: every language is stored, the device's one is used. */
    @Test
    public void localizedFeaturesAreStoredPerLanguage() throws Exception {
        // The seed is edited in a temporary copy, so the shared content of the class-level server
        // is never changed.
        File content = ContentTestSupport.copyContent(temp.newFolder());
        ContentTestSupport.editJson(new File(content, ContentTestSupport.SEED), seed -> {
            // Each array is a separate deep copy, so retitling the German features leaves the
            // English copy and the original features as they were.
            JsonArray english = seed.getAsJsonArray("features").deepCopy();
            JsonArray german = english.deepCopy();
            for (JsonElement feature : german) {
                feature.getAsJsonObject().addProperty("title", "Startseite");
            }
            seed.add("features_de", german);
            seed.add("features_en", english);
        });
        // startCms also moves vfapi.endpoint to this server, and the finally block stops the
        // server even when an assertion fails.
        CmsStandIn localized = ContentTestSupport.startCms(content);
        try {
            AppHost host = new AppHost();
            VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, new Statuses());
            assertTrue(ContentTestSupport.awaitDownloadFinished(host, 60000));
            // The test device's language is English, so "en" is chosen from the stored languages.
            assertEquals("en", VFApi.getUsedLang(host.app));
            assertEquals("en", VFFeatureInfoQuery.getFeatureInfo(APP_TOKEN, "f-home").getLanguage());
            // With the language given explicitly, the stored German copy is returned with the
            // title set above, which shows that both languages were kept.
            assertEquals("Startseite", VFFeatureInfoQuery.getFeatureInfo(APP_TOKEN, "f-home", "de").getTitle());
        } finally {
            localized.stop();
        }
    }

    @Test
    public void refusedCredentialsFallBackToTheBundledSeed() {
        AppHost host = new AppHost();
        // The wrong secret makes the server refuse the distribution request, and the request-log
        // check further down confirms the request was still sent.
        VFApi.setDistributionSecret("not-the-secret", host.app);
        // The callback answers false at 3, so the flow ends once the bundled seed's app has been
        // reported.
        Statuses statuses = new Statuses(3);
        VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, statuses);
        // 102 is also a stop condition, so a different outcome ends the wait early and then fails
        // the exact-list assertion instead of running into the timeout.
        ContentTestSupport.runUntil(host, 15000, () -> statuses.codes.contains(3) || statuses.codes.contains(102));
        assertTrue(cms.getRequestLog().stream().anyMatch(r -> r.startsWith("GET /v2/distribution/")));
        assertEquals(Arrays.asList(101, 2, 3), statuses.codes);
        // appAt returns the app that came with the first status 3, which here is the app read from
        // the bundled seed.
        VFApp bundled = statuses.appAt(3);
        assertEquals(APP_TOKEN, bundled.getToken());
        assertEquals("f-home", bundled.getInitialFeature());
    }

    /** The bundled-seed fallback stops at "no download" when the stored app has the bundled version. */
    @Test
    public void refusedCredentialsWithTheBundledVersionStoredReportNoDownloadOnly() {
        AppHost host = new AppHost();
        VFApp stored = new VFApp();
        stored.setToken(APP_TOKEN);
        // The stored date equals the bundled seed's date, so the stored app holds the bundled
        // version.
        stored.setUpdatedAt("2024-05-02T10:00:00.000+0000");
        stored.setInitialFeature("f-home");
        stored.setVersion(1);
        stored.setDBIDVersionToken();
        Realm realm = DBHelper.openRealmInstance(host.app);
        DBHelper.itemToRealm(stored, realm);
        realm.close();
        VFApi.setDistributionSecret("not-the-secret", host.app);
        Statuses statuses = new Statuses();
        VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, statuses);
        ContentTestSupport.runUntil(host, 15000, () -> statuses.codes.contains(4) || statuses.codes.contains(102));
        // The extra second of running lets any status that arrives late join the list, so the
        // assertion below also proves that nothing follows 4.
        host.run(1000);
        assertEquals(Arrays.asList(1, 4), statuses.codes);
    }

    /** The server's seed is updated 2024-05-02T10:00; only a stored app updated before it is older. */
    @Test
    public void onlyALaterParsableUpdatedAtCountsAsNewerContent() {
        AppHost host = new AppHost();
        assertEquals(3, availability(host, "2024-05-01T10:00:00.000+0000"));
        assertEquals(7, availability(host, "2024-05-02T10:00:00.000+0000"));
        assertEquals(7, availability(host, "2024-05-03T10:00:00.000+0000"));
        assertEquals(7, availability(host, "2024-05-01"));
    }

    /** Status 3 (newer, download offered) or 7 (not newer, files missing) for a stored app of that date. */
    private int availability(AppHost host, String storedUpdatedAt) {
        // Realm is cleared on every call, because availability runs several times inside one test
        // and each run needs only its own stored app.
        ContentTestSupport.clearRealm();
        VFApp stored = new VFApp();
        stored.setToken(APP_TOKEN);
        stored.setUpdatedAt(storedUpdatedAt);
        stored.setInitialFeature("f-home");
        stored.setDBIDVersionToken();
        Realm realm = DBHelper.openRealmInstance(host.app);
        DBHelper.itemToRealm(stored, realm);
        realm.close();
        // The callback answers false at both 3 and 7, so neither outcome goes on to a download
        // that would change the next call.
        Statuses statuses = new Statuses(3, 7);
        VFEasyAtlas.updateDistribution(host.app, APP_TOKEN, true, statuses);
        ContentTestSupport.runUntil(host, 15000, () -> statuses.codes.contains(3) || statuses.codes.contains(7) || statuses.codes.contains(102));
        // The last recorded code is the outcome. For example, a stored date of 2024-05-01T10:00 is
        // earlier than the server's 2024-05-02T10:00 and gives 3.
        return statuses.codes.get(statuses.codes.size() - 1);
    }

    @Test
    public void bundledContentIsUnpackedOnceIntoStorageAndRealm() throws Exception {
        AppHost host = new AppHost();
        String seed = ContentTestSupport.seed(cms);
        // This is the folder name itemFolder builds for m-logo, with its punctuation already
        // removed.
        String logoFolder = "live/manifest_items/m-logo_v2024-05-02T1000000000000/";
        File apk = temp.newFile("bundle.apk");
        // The test writes a zip laid out like an APK, holding the seed as assets/seed.json and the
        // logo file under assets/ at the live item folder path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/seed.json"));
            zip.write(seed.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/" + logoFolder + "m-logo"));
            zip.write(Files.readAllBytes(new File(cms.getContentDir(), "files/logo.png").toPath()));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        // getApplicationContext returns the wrapper itself, so code that switches to the
        // application context still reads assets from the zip.
        Context bundle = new ContextWrapper(host.app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };

        Statuses unpack = new Statuses();
        VFEasyAtlas.unpackBundledApp(bundle, APP_TOKEN, true, unpack);
        // The unpack finishes on the app's loopers, so the test runs them until the first status
        // appears.
        ContentTestSupport.runUntil(host, 15000, () -> !unpack.codes.isEmpty());
        assertEquals(Arrays.asList(4), unpack.codes);
        // The asset path below assets/ is kept unchanged under the external files directory.
        assertTrue(new File(host.app.getExternalFilesDir(null), logoFolder + "m-logo").isFile());
        assertEquals(APP_TOKEN, VFAppQuery.getApp(APP_TOKEN).getToken());
        assertNotNull(VFManifestItemQuery.getManifestItem(APP_TOKEN, "m-logo"));
        assertNotNull(VFFeatureInfoQuery.getFeatureInfo(APP_TOKEN, "f-home"));
        assertTrue(new File(host.app.getCacheDir(), "app_seeds/" + APP_TOKEN + ".json").isFile());
        assertTrue(VFApi.isDataBaseInitialized(host.app));

        // with the app in Realm nothing is unpacked again
        Statuses again = new Statuses();
        VFEasyAtlas.unpackBundledApp(bundle, APP_TOKEN, true, again);
        // Status 100 is already recorded without running the loopers, so when the app is already
        // stored the callback is called on the calling thread.
        assertEquals(Arrays.asList(100), again.codes);
        assertEquals(APP_TOKEN, again.apps.get(0).getToken());
    }
}
