/*
 * Robolectric tests of VFEasyAtlas.checkKillswitch, each run against its own copy of the CMS
 * content so the distribution JSON can be edited. The check reads the channel file for the build
 * type and reports the reason to the callback. When the product is disabled, the check clears the
 * app's Realm rows and item files and finishes the calling activity. It then starts
 * VFCMSMainActivity, which shows a KillSwitchDialogFragment that cannot be cancelled.
 */
package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.APP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.vamdisable.KillSwitchDialogFragment;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Kill switch: VFEasyAtlas.checkKillswitch, VFKillHandler, KillSwitchDialogFragment. */
@RunWith(RobolectricTestRunner.class)
public class KillSwitchTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private CmsStandIn cms;
    private File content;

    @Before
    public void startCms() throws Exception {
        // Realm is cleared before anything runs, so the disabled case really removes the app
        // stored by its own test.
        ContentTestSupport.clearRealm();
        // Each test edits a distri channel file, so it gets a fresh copy of the content and a
        // server of its own.
        content = ContentTestSupport.copyContent(temp.newFolder());
        cms = ContentTestSupport.startCms(content);
    }

    @After
    public void stopCms() {
        cms.stop();
    }

    /** An activity the check runs from, created but not started (no update prompt of its own). */
    private static Activity someScreen() {
        return Robolectric.buildActivity(AppCompatActivity.class).create().get();
    }

    private static List<String> check(AppHost host, Activity from) {
        List<String> reasons = new ArrayList<>();
        // The callback records only the reason, and the list may contain null, because the wait
        // ends on the list size, not on its value.
        VFEasyAtlas.checkKillswitch(from, (reason, code) -> reasons.add(reason));
        ContentTestSupport.runUntil(host, 15000, () -> !reasons.isEmpty());
        return reasons;
    }

    @Test
    public void aDisabledProductClearsTheContentAndShowsTheReason() throws Exception {
        // No build type is set in this test, so the check reads the live channel file.
        ContentTestSupport.editJson(new File(content, "distri/live.json"), json -> {
            json.addProperty("disabled", true);
            json.addProperty("disabled_reason", "Licence withdrawn");
        });
        AppHost host = new AppHost();
        Realm realm = DBHelper.openRealmInstance(host.app);
        DBHelper.itemToRealm(JSONHelper.parseItem(ContentTestSupport.seed(cms), VFApp.class), realm);
        realm.close();
        File stored = ContentTestSupport.itemFolder(host.app, "live", "manifest_items", "m-logo_v2024-05-02T10:00:00.000+0000");
        // This creates a stored item folder with a file in it, so that clearing the content can be
        // proven below.
        assertTrue(stored.mkdirs() && new File(stored, "m-logo").createNewFile());
        Activity from = someScreen();

        assertEquals("Licence withdrawn", check(host, from).get(0));
        assertTrue(cms.getRequestLog().contains("GET /distri/v2/products/aam-sample-31d7/app/android/live"));
        assertTrue(VFApi.getAppDisabled());
        Intent restart = shadowOf(host.app).getNextStartedActivity();
        assertEquals(VFCMSMainActivity.class.getName(), restart.getComponent().getClassName());
        // The loopers run so that the calling activity's finish and the clearing of the content
        // take effect.
        host.run(300);
        assertTrue(from.isFinishing());
        assertNull("the app's content is cleared", VFAppQuery.getApp(APP_TOKEN));
        assertFalse(stored.exists());
        assertFalse(VFFeatureLoader.getSharedInstance().loadFeature(APP_TOKEN, "f-home", from));

        // The restart intent is started by hand so the dialog that VFCMSMainActivity shows can be
        // checked.
        AppCompatActivity main = (AppCompatActivity) host.start(restart);
        host.run(300);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(KillSwitchDialogFragment.TAG);
        assertTrue(dialog instanceof KillSwitchDialogFragment);
        assertFalse(((KillSwitchDialogFragment) dialog).isCancelable());
        assertTrue(AppHost.texts(dialog.requireView()).contains("Licence withdrawn"));
    }

    @Test
    public void theBuildTypePicksTheChannelAndAMissingReasonStillDisables() throws Exception {
        ContentTestSupport.editJson(new File(content, "distri/dev.json"), json -> {
            json.addProperty("disabled", true);
            json.remove("disabled_reason");
        });
        AppHost host = new AppHost();
        VFApi.setBuildType("debug", host.app);
        // With no disabled_reason in the file, the reason is reported as an empty string, yet the
        // app is still disabled.
        assertEquals("", check(host, someScreen()).get(0));
        assertTrue(VFApi.getAppDisabled());
        assertTrue(cms.getRequestLog().contains("GET /distri/v2/products/aam-sample-31d7/app/android/dev"));

        VFApi.setBuildType("beta", host.app);
        // The beta channel file is left unedited, so the reason comes back null and the disabled
        // flag is cleared again.
        assertNull(check(host, someScreen()).get(0));
        assertFalse(VFApi.getAppDisabled());
        assertTrue(cms.getRequestLog().contains("GET /distri/v2/products/aam-sample-31d7/app/android/beta"));
    }
}
