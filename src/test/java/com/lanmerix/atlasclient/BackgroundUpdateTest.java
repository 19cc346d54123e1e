/*
 * Checks the update prompts shown over an ordinary app screen while the CMS server offers newer
 * content or a newer APK. Each case edits a temporary content copy, starts a plain
 * AppCompatActivity and polls its fragment manager for the dialog fragment by tag. The forced case
 * also checks that the dialog survives recreation, ignores back and starts VFCMSUpdaterActivity
 * for the APK update.
 */
package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentTestSupport.SEED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.dialog.ForceAppUpdateDialogFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** Background update prompt: VFCMSUpdaterLifecycleCallbacks on the first screen the app shows. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private CmsStandIn cms;
    private File content;

    @Before
    public void startCms() throws Exception {
        ContentTestSupport.clearRealm();
        content = ContentTestSupport.copyContent(temp.newFolder());
        cms = ContentTestSupport.startCms(content);
    }

    @After
    public void stopCms() {
        cms.stop();
    }

    /** Starts a screen of the app (not a CMS screen) and waits for the dialog tagged tag. */
    private static DialogFragment promptOn(AppHost host, String tag) {
        // setup drives a plain AppCompatActivity through create, start and resume, so the prompt
        // has a shown screen to attach to.
        return promptOn(host, Robolectric.buildActivity(AppCompatActivity.class).setup().get(), tag);
    }

    /**
     * Polls for up to 15000 until the fragment tagged tag exists and has created its view. On
     * time-out it returns whatever was last found, which may be null.
     */
    private static DialogFragment promptOn(AppHost host, AppCompatActivity screen, String tag) {
        DialogFragment[] dialog = {null};
        ContentTestSupport.runUntil(host, 15000, () -> {
            dialog[0] = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog[0] != null && dialog[0].getView() != null;
        });
        return dialog[0];
    }

    @Test
    public void newerContentOnTheCmsIsOfferedInADialog() throws Exception {
        AppHost host = new AppHost();
        // Installs the served content first, waiting up to 60000. It then raises the seed's
        // version and date on the server, so the installed copy is the older one.
        assertTrue(host.installContent(60000));
        ContentTestSupport.editJson(new File(content, SEED), seed -> {
            seed.addProperty("version", 2);
            seed.addProperty("updated_at", "2024-06-01T10:00:00.000+0000");
        });

        DialogFragment dialog = promptOn(host, AppUpdateDialogFragment.TAG);
        List<String> texts = AppHost.texts(dialog.requireView());
        assertTrue(texts.toString(), texts.contains("Content update available"));
        // The version line must start with the new version number; the date text after it is not
        // checked.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Content version 2 from ")));
    }

    @Test
    public void aNewerApkIsOfferedWithItsVersion() throws Exception {
        ContentTestSupport.editJson(new File(content, "distri/live.json"), json -> {
            json.addProperty("version", 2);
            json.addProperty("version_name", "1.1.0");
            json.addProperty("build_date", "2024-05-02T10:00:00.000+0000");
        });
        AppHost host = new AppHost();
        // A live build, because the APK check does not run for release builds.
        VFApi.setBuildType("live", host.app);

        DialogFragment dialog = promptOn(host, AppUpdateDialogFragment.TAG);
        List<String> texts = AppHost.texts(dialog.requireView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Version 1.1.0 from ")));
    }

    @Test
    public void aForcedApkUpdateCannotBeDismissedEvenWhenRecreated() throws Exception {
        ContentTestSupport.editJson(new File(content, "distri/live.json"), json -> {
            json.addProperty("version", 2);
            json.addProperty("force_update_to_build", 2);
            json.addProperty("force_update_to_build_reason", "Security fix");
        });
        AppHost host = new AppHost();
        VFApi.setBuildType("live", host.app);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();

        DialogFragment dialog = promptOn(host, screen.get(), ForceAppUpdateDialogFragment.TAG);
        // A forced update cannot be cancelled and shows the forced build's reason.
        assertFalse(dialog.isCancelable());
        assertTrue(AppHost.texts(dialog.requireView()).contains("Security fix"));

        // the system recreates the screen, e.g. after a rotation
        screen.recreate();
        // After recreation the dialog is looked up again on the new activity instance.
        dialog = promptOn(host, screen.get(), ForceAppUpdateDialogFragment.TAG);
        dialog.getDialog().onBackPressed();
        // Back must leave the forced dialog showing.
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(AppHost.texts(dialog.requireView()).contains("Security fix"));
        // Drains the intents started so far, so the next one read is the one started by the
        // button.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
        }
        dialog.requireView().findViewById(R.id.bottomButton).performClick();
        Intent update = shadowOf(host.app).getNextStartedActivity();
        assertEquals(VFCMSUpdaterActivity.class.getName(), update.getComponent().getClassName());
        // The updater is started for the APK, which the ApkUpdate extra flags.
        assertTrue(update.getBooleanExtra("ApkUpdate", false));
    }
}
