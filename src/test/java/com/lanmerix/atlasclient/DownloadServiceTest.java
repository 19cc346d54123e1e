/*
 * Robolectric tests of VFEasyAtlasDownloader.updateAppExperience and the download service it
 * starts, all against one local CMS server per class. Items parsed from the sample seed go in, and
 * each test checks where the files land under live/manifest_items and live/folder_items, that
 * archives are unpacked, and that meta.json is written. Repeat calls are checked against the
 * server's request log to prove that stored items are not fetched again. One test binds the
 * service through VFDownloadServiceConnectionManager to collect the VFError of each broken item.
 * The last test uses a VFShareCardViewModel subclass to check which share card a finished download
 * marks.
 */
package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanmerix.atlasclient.cms.VFShareCardViewModel;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Download service: files to EXT/live/..., archives unpacked, meta.json, Realm rows, error codes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Item folders are named by token plus this suffix, and itemFolder strips its punctuation.
     */
    private static final String V = "_v2024-05-02T10:00:00.000+0000";
    private static CmsStandIn cms;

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
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        ContentTestSupport.clearRealm();
    }

    /**
     * A fresh VFApp is parsed on every call, so a test can change its token without touching the
     * app that other calls get.
     */
    private VFApp sampleApp() throws Exception {
        return JSONHelper.parseItem(ContentTestSupport.seed(cms), VFApp.class);
    }

    @Test
    public void storesFilesUnpacksArchivesWritesMetaAndRows() throws Exception {
        AppHost host = new AppHost();
        // The folder items are parsed from the folders array of the same seed that the manifest
        // items come from.
        ArrayList<VFFolderItem> folders = new ArrayList<>(JSONHelper.parseItems(
                JsonParser.parseString(ContentTestSupport.seed(cms)).getAsJsonObject().get("folders").toString(), VFFolderItem.class));
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(),
                ContentTestSupport.manifest(cms, "m-logo", "m-scene", "m-markers", "m-pano"), new ArrayList<>(), folders, null, false);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));

        File logo = ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-logo" + V);
        assertTrue(new File(logo, "m-logo").isFile());
        // The preview and the thumbnail are saved in the same folder as the item's own file.
        assertTrue(new File(logo, "preview.png").isFile());
        assertTrue(new File(logo, "thumb-logo.png").isFile());
        File scene = ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-scene" + V);
        // The scene archive ends up unpacked under contents/, and the m-scene_tmp download file is
        // gone afterwards.
        assertTrue(new File(scene, "contents/package.dat").isFile());
        assertFalse(new File(scene, "m-scene_tmp").exists());
        String meta = new String(Files.readAllBytes(new File(scene, "meta.json").toPath()), StandardCharsets.UTF_8);
        // meta.json holds the api_version served by the item's properties URL, which shows the
        // properties were fetched and stored.
        assertEquals(3214, JsonParser.parseString(meta).getAsJsonObject().get("api_version").getAsInt());
        File markers = ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-markers" + V);
        assertTrue(new File(markers, "markers.xml").isFile());
        assertTrue(new File(markers, "meta.json").isFile());
        File pano = ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-pano" + V);
        assertTrue(new File(pano, "index.html").isFile());
        assertTrue(new File(pano, "meta.json").isFile());
        assertTrue(new File(ContentTestSupport.itemFolder(host.app, "live", "folder_items", "fo-photos" + V), "preview.png").isFile());
        // The temp/live/manifest_items staging directory exists but is empty, so no files are left
        // in staging once they have been moved.
        assertEquals(0, new File(host.app.getExternalFilesDir(null), "temp/live/manifest_items").list().length);
        assertNotNull(VFManifestItemQuery.getManifestItem(APP_TOKEN, "m-scene"));
        // the paths the features open them by
        assertTrue(new File(VFPathUtil.scenePathFromToken("m-scene")).isFile());
        assertTrue(new File(VFPathUtil.imagePathFromToken("m-logo")).isFile());
        assertTrue(new File(VFPathUtil.getPreviewImagePath("m-logo")).isFile());

        // stored items are not fetched again
        int requests = cms.getRequestLog().size();
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(),
                ContentTestSupport.manifest(cms, "m-logo", "m-scene"), new ArrayList<>(), new ArrayList<>(), null, false);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));
        // No request was made, but the finished broadcast still came, so a run with nothing to
        // fetch still reports completion.
        assertEquals(requests, cms.getRequestLog().size());
    }

    /** Stored folder items are checked in folder_items, not downloaded again on every sync. */
    @Test
    public void storedFolderItemsAreNotFetchedAgain() throws Exception {
        AppHost host = new AppHost();
        String folders = JsonParser.parseString(ContentTestSupport.seed(cms)).getAsJsonObject().get("folders").toString();
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(JSONHelper.parseItems(folders, VFFolderItem.class)), null, false);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));
        assertTrue(new File(ContentTestSupport.itemFolder(host.app, "live", "folder_items", "fo-photos" + V), "preview.png").isFile());

        int requests = cms.getRequestLog().size();
        // Freshly parsed items are passed in, so the second call cannot reuse the objects from the
        // first call.
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(JSONHelper.parseItems(folders, VFFolderItem.class)), null, false);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));
        assertEquals(requests, cms.getRequestLog().size());
    }

    /** Downloads queued behind a running one each get the items handed over with them. */
    @Test
    public void queuedDownloadsKeepTheirOwnItems() throws Exception {
        AppHost host = new AppHost();
        String[] tokens = {"m-logo", "m-photo-1", "m-photo-2"};
        for (String token : tokens) {
            VFApp app = sampleApp();
            // Each call gets a different app token, so the three downloads are separate and the
            // second and third have to queue behind the first.
            app.setToken(APP_TOKEN + "-" + token);
            VFEasyAtlasDownloader.updateAppExperience(host.app, app, ContentTestSupport.manifest(cms, token), new ArrayList<>(), new ArrayList<>(), null, false);
        }
        // All three files must exist, which shows that no queued download lost its items to
        // another download.
        assertTrue(ContentTestSupport.runUntil(host, 30000, () -> Arrays.stream(tokens).allMatch(
                t -> new File(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", t + V), t).isFile())));
    }

    @Test
    public void aMissingFileOrABrokenArchiveEndsTheDownloadWithItsCode() throws Exception {
        AppHost host = new AppHost();
        List<VFError> errors = new ArrayList<>();
        // The connection's listener collects every VFError, and the empty callbacks ignore the
        // other events.
        VFDownloadServiceConnectionManager connection = new VFDownloadServiceConnectionManager(host.app,
                new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
                    @Override
                    public void onBind() {
                    }

                    @Override
                    public void onUnBind() {
                    }
                }, new VFDownloadService.DownloadListener() {
                    @Override
                    public void onProgressChanged(int progress, int max) {
                    }

                    @Override
                    public void onDownloadSuccess() {
                    }

                    @Override
                    public void onDownloadError(VFError vfError) {
                        errors.add(vfError);
                    }

                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadQueueChanged() {
                    }
                });
        connection.bindService();
        // Running the loopers for 200 ms lets the binding complete before the first download
        // starts.
        host.run(200);

        ArrayList<VFManifestItem> missing = ContentTestSupport.manifest(cms, "m-photo-2");
        // The content URL points at a file the server does not have, so the download fails with
        // HTTP 404.
        missing.get(0).setContentUrl(cms.getBaseUrl() + "v2/files/no-such.png/item?redirect=0");
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), missing, new ArrayList<>(), new ArrayList<>(), null, false);
        // The test waits until the list holds exactly one more error, so the error of each case is
        // found at its own index.
        ContentTestSupport.runUntil(host, 30000, () -> errors.size() == 1);
        assertEquals(404, errors.get(0).getHttpStatusCode());
        assertTrue(errors.get(0).getDescription(), errors.get(0).getDescription().contains("100001"));
        // The failed item leaves no folder behind in live.
        assertFalse(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-photo-2" + V).exists());

        ArrayList<VFManifestItem> notAZip = ContentTestSupport.manifest(cms, "m-logo");
        // The content is still the PNG file, but it is now declared as a zip, so unpacking fails
        // and the item folder is removed.
        notAZip.get(0).setContentMimeType("application/zip");
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), notAZip, new ArrayList<>(), new ArrayList<>(), null, false);
        ContentTestSupport.runUntil(host, 30000, () -> errors.size() == 2);
        assertTrue(errors.get(1).getDescription(), errors.get(1).getDescription().contains("101000"));
        assertFalse(ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-logo" + V).exists());

        ArrayList<VFManifestItem> noImages = ContentTestSupport.manifest(cms, "m-photo-1");
        // Only the preview and thumbnail URLs are broken here, and that alone ends the download
        // with its own code.
        noImages.get(0).setPreviewImageUrl(cms.getBaseUrl() + "previews/no-such.png");
        noImages.get(0).setThumbnailImageUrl(cms.getBaseUrl() + "previews/no-such-thumb.png");
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), noImages, new ArrayList<>(), new ArrayList<>(), null, false);
        ContentTestSupport.runUntil(host, 30000, () -> errors.size() == 3);
        assertTrue(errors.get(2).getDescription(), errors.get(2).getDescription().contains("101005"));

        ArrayList<VFManifestItem> noMeta = ContentTestSupport.manifest(cms, "m-markers");
        // A properties URL the server does not know makes the meta.json step fail.
        noMeta.get(0).setPropertiesUrl(cms.getBaseUrl() + "v2/properties/no-such");
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(), noMeta, new ArrayList<>(), new ArrayList<>(), null, false);
        ContentTestSupport.runUntil(host, 30000, () -> errors.size() == 4);
        assertTrue(errors.get(3).getDescription(), errors.get(3).getDescription().contains("101001"));
    }

    /** A download that finishes while another share card is open leaves that card's item as it was. */
    @Test
    public void aFinishedDownloadMarksOnlyItsOwnShareCard() throws Exception {
        AppHost host = new AppHost();
        ShareItem shown = new ShareItem();
        shown.setPayload(new Payload());
        shown.getPayload().setToken("app-other");
        // The double-brace subclass sets the view model's currentShareItem to a card whose payload
        // token differs from the app being downloaded, then binds to the service.
        new VFShareCardViewModel() {{
            currentShareItem = shown;
            dlServiceConnectionMan.bindService();
        }};
        host.run(200);
        VFEasyAtlasDownloader.updateAppExperience(host.app, sampleApp(),
                ContentTestSupport.manifest(cms, "m-logo"), new ArrayList<>(), new ArrayList<>(), null, false);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));
        host.run(100);
        // The card stays NEW because its token is not the downloaded app's token.
        assertEquals(ShareItem.State.NEW, shown.getState());
        // with no card shown, a finished download marks nothing
        new VFShareCardViewModel() {{
            // This view model has no share card set, so the test passes only if calling
            // onDownloadSuccess directly throws nothing.
            dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
        }};
    }
}
