package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmerix.atlasclient.ContentTestSupport.Statuses;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Viewer calls of VFEasyAtlas: app/experience seeds, user projects, stream addresses. */
@RunWith(RobolectricTestRunner.class)
public class ViewerCallsTest {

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

    @Test
    public void anExperienceIsFetchedWithTheAppCredentialsAndInstalled() {
        AppHost host = new AppHost();
        Statuses statuses = new Statuses();
        // Installs experience exp-sample-1 with no user key; awaitDownloadFinished waits up to
        // 30000 ms for its downloads.
        VFEasyAtlas.updateExperience(host.app, "exp-sample-1", true, null, statuses);
        assertTrue(ContentTestSupport.awaitDownloadFinished(host, 30000));
        // The request asks for the live content through live=1.
        assertTrue(cms.getRequestLog().stream().anyMatch(r -> r.startsWith("GET /v2/viewer/experience/exp-sample-1?live=1")));
        // The callback reports exactly these four codes, in this order, for a full install.
        assertEquals(Arrays.asList(101, 2, 3, 5), statuses.codes);
        // The experience is stored as an app under its own token, and its seed JSON is cached in
        // app_seeds under the cache directory.
        assertEquals(3, VFAppQuery.getApp("exp-sample-1").getVersion());
        assertTrue(new File(host.app.getCacheDir(), "app_seeds/exp-sample-1.json").isFile());
    }

    /** A bearer token is sent as the user's key: a known one is let in, another is refused. */
    @Test
    public void anAppSeedIsAskedForWithTheUsersKey() {
        AppHost host = new AppHost();
        Statuses known = new Statuses(3);
        VFEasyAtlas.updateApp(host.app, APP_TOKEN, true, "user-key-sample", known);
        // The result of runUntil is not asserted, so a timeout shows up as a mismatch in the
        // sequence below.
        ContentTestSupport.runUntil(host, 15000, () -> known.codes.size() == 3);
        assertEquals(Arrays.asList(101, 2, 3), known.codes);
        assertEquals(APP_TOKEN, known.appAt(3).getToken());

        Statuses unknown = new Statuses();
        VFEasyAtlas.updateApp(host.app, APP_TOKEN, true, "not-a-key", unknown);
        ContentTestSupport.runUntil(host, 15000, () -> unknown.codes.size() == 2);
        // A refused key ends after two codes, with 102 where the known key got its later codes.
        assertEquals(Arrays.asList(101, 102), unknown.codes);
    }

    @Test
    public void userProjectsAreCachedAndAProjectListsItsExperiencesAndApps() {
        AppHost host = new AppHost();
        List<Integer> codes = new ArrayList<>();
        List<List<VFProjectItem>> lists = new ArrayList<>();
        // One callback serves both key calls, so codes and lists hold both runs: entries 0 and 1
        // from the known key, 2 and 3 from the refused one.
        VFEasyAtlas.VFEasyAtlasCallback<List<VFProjectItem>, Integer, Boolean> projects = (list, code) -> {
            codes.add(code);
            lists.add(list);
            return true;
        };
        VFEasyAtlas.updateUserProjects(host.app, "user-key-sample", projects);
        ContentTestSupport.runUntil(host, 15000, () -> codes.size() == 2);
        assertEquals(Arrays.asList(101, 2), codes);
        assertEquals("prj-sample-1", lists.get(1).get(0).getToken());

        VFEasyAtlas.updateUserProjects(host.app, "not-a-key", projects);
        ContentTestSupport.runUntil(host, 15000, () -> codes.size() == 4);
        // With the refused key the cached list comes first under code 1, and the refusal 102
        // follows.
        assertEquals(Arrays.asList(1, 102), codes.subList(2, 4));
        assertEquals("cached projects come first", "prj-sample-1", lists.get(2).get(0).getToken());

        List<Integer> projectCodes = new ArrayList<>();
        List<List<IVFDbItem>> entries = new ArrayList<>();
        VFEasyAtlas.updateSingleUserProject(host.app, "user-key-sample", "prj-sample-1", (list, code) -> {
            projectCodes.add(code);
            // Copies each list as it arrives and keeps a null list as null.
            entries.add(list == null ? null : new ArrayList<>(list));
            return true;
        });
        ContentTestSupport.runUntil(host, 15000, () -> projectCodes.size() == 2);
        assertEquals(Arrays.asList(101, 2), projectCodes);
        List<String> tokens = new ArrayList<>();
        for (IVFDbItem item : entries.get(1)) {
            tokens.add(item.getToken());
        }
        // The project lists its experience before its app.
        assertEquals(Arrays.asList("exp-sample-1", APP_TOKEN), tokens);
    }

    @Test
    public void aMovieItemGivesItsStreamAddress() throws Exception {
        AppHost host = new AppHost();
        String contentUrl = ContentTestSupport.manifest(cms, "m-movie-stream").get(0).getContentUrl();
        // The stream address is the CMS base URL plus stream/clip.mp4, and a file the server does
        // not have gives an empty string.
        assertEquals(cms.getBaseUrl() + "stream/clip.mp4", VFEasyAtlas.getStreamURLFromVideoURL(host.app, contentUrl));
        assertEquals("", VFEasyAtlas.getStreamURLFromVideoURL(host.app, contentUrl.replace("clip.mp4", "no-such.mp4")));
    }
}
