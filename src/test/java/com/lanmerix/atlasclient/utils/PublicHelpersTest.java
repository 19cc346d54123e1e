/*
 * Checks the helpers that map item tokens to installed files and database rows on the 3D sample
 * app. It covers VFAtlasFileManager folder paths for live and draft, VFPathUtil lookups by token,
 * the wrapper class chosen for each manifest item, missing-file detection, the raw-resource
 * fallback of openFileDescriptor, and the app, feature and manifest queries. A Sample3D CMS is
 * started once for the class, and each test that reads installed data builds a Sample3D first.
 * Item paths are the external files dir, the live or draft folder, and an item folder named by the
 * token plus the suffix V.
 */
package com.lanmerix.atlasclient.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFVuforiaItemWrapper;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.Sample3D;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** The path, item wrapper and query helpers other code uses, on the installed sample app. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {

    /**
     * Appended to an item token to name its installed folder, as in "m-scene" + V.
     */
    private static final String V = "_v2024-05-02T1000000000000";   // version token without [+.^:,]
    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Test
    public void pathsLeadToTheInstalledFiles() {
        Sample3D s = new Sample3D();
        File ext = s.host.app.getExternalFilesDir(null);
        VFAtlasFileManager files = new VFAtlasFileManager(Sample3D.APP, s.host.app);
        String root = new File(ext, "live/manifest_items").getPath();
        // While live versions are requested, manifest items sit under live/manifest_items of the
        // external files dir.
        assertEquals(root, files.getTargetSandboxContentFolderPath());
        assertEquals(new File(ext, "live/feature_items").getPath(), files.getFeatureItemFolder());

        String scene = VFPathUtil.scenePathFromToken("m-scene");
        // A scene's path is its item folder plus contents/package.dat, and that file exists after
        // install.
        assertEquals(root + "/m-scene" + V + "/contents/package.dat", scene);
        assertTrue(new File(scene).isFile());
        assertEquals(new File(root, "m-scene" + V + "/preview.png"), new File(VFPathUtil.getPreviewImagePath("m-scene")));
        assertTrue(new File(VFPathUtil.getPreviewImagePath("m-scene")).isFile());
        assertTrue(new File(VFPathUtil.imagePathFromToken("m-photo-1")).isFile());
        assertEquals("Sample scene", VFPathUtil.getTitleFromItemToken("m-scene"));
        assertEquals("#sample", VFPathUtil.getHashTagsFromItem("m-scene"));
        // An unknown token, an empty one and null each give an empty string.
        for (String unknown : new String[]{"m-none", "", null}) {
            assertEquals("", VFPathUtil.scenePathFromToken(unknown));
            assertEquals("", VFPathUtil.imagePathFromToken(unknown));
            assertEquals("", VFPathUtil.getPreviewImagePath(unknown));
        }

        // Switching to draft moves the content root to draft/manifest_items; live is set back
        // afterwards so later tests see the live root.
        VFApi.setRequestLiveVersion(false, s.host.app);
        assertEquals(new File(ext, "draft/manifest_items").getPath(), files.getTargetSandboxContentFolderPath());
        VFApi.setRequestLiveVersion(true, s.host.app);
    }

    @Test
    public void eachItemTypeGetsItsWrapperAndAMissingFileIsFound() throws Exception {
        Sample3D s = new Sample3D();
        assertEquals(VFAny3dSceneItemWrapper.class, wrap(s, "m-scene").getClass());
        assertEquals(VFVuforiaItemWrapper.class, wrap(s, "m-markers").getClass());
        assertEquals(VFSingleFileAtlasItemWrapper.class, wrap(s, "m-pdf").getClass());
        // m-360 gets the base wrapper class itself rather than a subclass.
        assertEquals(VFBaseAtlasItemWrapper.class, wrap(s, "m-360").getClass());
        // The meta file of m-scene is parsed to JSON and its api_version read back as the sample's
        // value.
        assertEquals(3214, wrap(s, "m-scene").getJsonObjectFromMetaFile().getInt("api_version"));
        assertTrue(new File(wrap(s, "m-scene").getAbsoluteContentPath()).isDirectory());

        VFAtlasFileManager files = new VFAtlasFileManager(Sample3D.APP, s.host.app);
        // All installed manifest items of the app as an array, the form getMissingFiles takes.
        VFManifestItem[] installed = VFManifestItemQuery.getAtlasItems(Sample3D.APP).toArray(new VFManifestItem[0]);
        assertEquals(0, files.getMissingFiles(installed).length);
        // Deleting one installed image makes exactly that item the one reported missing.
        assertTrue(new File(VFPathUtil.imagePathFromToken("m-photo-1")).delete());
        VFManifestItem[] missing = files.getMissingFiles(installed);
        assertEquals(1, missing.length);
        assertEquals("m-photo-1", missing[0].getToken());
    }

    /** A file the sandbox lacks is read whole from the raw resource of that name. */
    @Test
    public void aFileOnlyInTheRawResourcesIsReadThroughItsDescriptor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ParcelFileDescriptor file = new VFAtlasFileManager(Sample3D.APP, app).openFileDescriptor("mit_full", ParcelFileDescriptor.MODE_READ_ONLY);
        try (FileInputStream in = new FileInputStream(file.getFileDescriptor());
             InputStream raw = app.getResources().openRawResource(R.raw.mit_full)) {
            // Both streams are read to the end and must match byte for byte.
            assertArrayEquals(raw.readAllBytes(), in.readAllBytes());
        }
    }

    @Test
    public void queriesFindTheAppsFeaturesAndActions() {
        new Sample3D();
        assertEquals("f-home", VFAppQuery.getInitialFeatureInfo(Sample3D.APP).getToken());
        assertEquals("Sample app", VFAppQuery.getApp(Sample3D.APP).getTitle());
        assertEquals("basic_360_view", VFFeatureInfoQuery.getFeatureInfo(Sample3D.APP, "f-360").getFeatureType());
        // Finds the feature that owns action a-360.
        assertEquals("f-360", VFAppQuery.getFeatureInfoWithBaseActionWithIdentifier(Sample3D.APP, "a-360").getToken());
        assertEquals("f-building", VFAppQuery.getFeaturesWithType(Sample3D.APP, "building_3d_view").get(0).getToken());
        // Unknown features and manifest items give null, and an unknown app and folder give an
        // empty list.
        assertNull(VFFeatureInfoQuery.getFeatureInfo(Sample3D.APP, "f-none"));
        assertNull(VFManifestItemQuery.getManifestItem(Sample3D.APP, "m-none"));
        assertTrue(VFManifestItemQuery.getAtlasItems("app-none", "folder-none").isEmpty());
    }

    /** A listed feature with no row at its version in any language is null, not endless recursion. */
    @Test
    public void featureWithoutARowInAnyLanguageIsNull() {
        new Sample3D();
        // Deletes f-360's feature rows so the listed feature has no row in any language.
        VFItemQuery.clearItemsFromDB(VFFeatureItem.class, "f-360");
        assertNull(VFFeatureInfoQuery.getFeatureInfo(Sample3D.APP, "f-360", "de"));
    }

    /**
     * Looks up the manifest item by token and asks the factory for the wrapper that fits its type.
     */
    private static VFBaseAtlasItemWrapper wrap(Sample3D s, String token) {
        return VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(Sample3D.APP,
                VFManifestItemQuery.getManifestItem(Sample3D.APP, token), s.host.app);
    }
}
