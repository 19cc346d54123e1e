package com.lanmerix.packname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerix.app.activities.MainActivity;
import com.lanmerix.app.activities.SplashScreenActivity;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.onboarding.OFAllDone;
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OFCheckAppUpdate;
import com.lanmerix.atlasclient.onboarding.OFCheckContentUpdate;
import com.lanmerix.atlasclient.onboarding.OFRegisterApp;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.vamdisable.KillSwitchDialogFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import cms.CmsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Splash, the main start's branches, device registration and the onboarding wizard. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private CmsStandIn cms;
    private AppHost host;

    @Before
    public void setUp() throws IOException {
        serve(null);
        host = new AppHost();
        // Realm's stores outlive a Robolectric test: start without any app, live and draft
        for (boolean live : new boolean[]{false, true}) {
            VFApi.setRequestLiveVersion(live, host.app);
            VFItemQuery.clearItemsFromDB(VFApp.class);
            DBHelper.cleanUnused();
        }
        VFManifestItemQuery.getManifestItem("", "");
        VFDownloadService.setDownloadOnDemand(false);
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    /** The splash stays a second, then opens MainActivity and leaves the back stack. */
    @Test
    public void splashOpensMainActivityAfterASecond() {
        long start = SystemClock.uptimeMillis();
        Activity splash = host.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        Intent main = await(5000, () -> shadowOf(host.app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertTrue(splash.isFinishing());
    }

    /** A build other than release that is not onboarded is onboarded first; release is not. */
    @Test
    public void onboardingOnlyOutsideReleaseBuilds() {
        assertTrue(host.installContent(60000));
        VFApi.setBuildType("beta", host.app);
        host.start(new Intent(host.app, MainActivity.class));
        assertEquals(OnboardingActivity.class, host.next(5000).getClass());
        assertFalse(VFApi.isOnboardingDone(host.app));

        VFApi.setBuildType("release", host.app);
        host.start(new Intent(host.app, MainActivity.class));
        assertEquals(VFSimpleHomeScreenActivity.class, host.next(20000).getClass());
        assertTrue(VFApi.isOnboardingDone(host.app));
    }

    /** A disabled app restarts its main screen, which shows only the kill-switch dialog. */
    @Test
    public void disabledAppShowsKillSwitchDialog() throws IOException {
        serve(content -> edit(new File(content, "distri/live.json"), json -> {
            json.addProperty("disabled", true);
            json.addProperty("disabled_reason", "Closed for maintenance");
        }));
        host.start(new Intent(host.app, MainActivity.class));
        Activity restarted = host.next(10000);
        while (restarted != null && restarted.getClass() != VFCMSMainActivity.class) {
            restarted = host.next(10000);
        }
        assertNotNull(restarted);
        assertTrue(VFApi.getAppDisabled());
        KillSwitchDialogFragment dialog = (KillSwitchDialogFragment) ((AppCompatActivity) restarted).getSupportFragmentManager()
                .findFragmentByTag(KillSwitchDialogFragment.TAG);
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getView()).contains("Closed for maintenance"));
    }

    /** When the app cannot start, a newer APK of a non-release build is offered. */
    @Test
    public void newerApkShowsUpdateDialog() throws IOException {
        serve(content -> edit(new File(content, "distri/beta.json"), json -> {
            json.addProperty("version", 2);
            json.addProperty("version_name", "2.0.0");
            json.addProperty("build_date", "2024-06-01T10:00:00.000+0000");
        }));
        VFApi.setBuildType("beta", host.app);
        VFApi.setRequestLiveVersion(false, host.app);
        Intent intent = new Intent(host.app, MainActivity.class).putExtra("FORCE_START_APP", true);
        AppCompatActivity main = (AppCompatActivity) host.start(intent);
        AppUpdateDialogFragment dialog = await(10000, () -> (AppUpdateDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG));
        assertTrue(String.join("|", AppHost.texts(dialog.getDialog().getWindow().getDecorView())).contains("Version 2.0.0"));
    }

    /** Leaving the start screen and coming back while its update shows adds no second update. */
    @Test
    public void returningDuringTheUpdateKeepsOneUpdate() {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppCompatActivity main = (AppCompatActivity) host.start(new Intent(host.app, MainActivity.class));
        host.started.get(host.started.size() - 1).pause().stop().restart().resume();
        host.run(100);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof VFCMSUpdateFragment).count());
    }

    /** At the start, newer content on the CMS is downloaded before the app opens. */
    @Test
    public void newerContentIsDownloadedAtTheStart() throws IOException {
        assertTrue(host.installContent(60000));
        serve(content -> edit(new File(content, "apps/app-sample-4f2a.json"), json -> {
            json.addProperty("version", 2);
            json.addProperty("updated_at", "2024-06-01T10:00:00.000+0000");
        }));
        host.start(new Intent(host.app, MainActivity.class));
        assertEquals(VFSimpleHomeScreenActivity.class, host.next(60000).getClass());
        assertEquals(2, VFAppQuery.getApp("app-sample-4f2a").getVersion());
    }

    /** The store's register page is opened; its deep link back stores the consumer. */
    @Test
    public void registrationStoresWhatTheStoreHandsBack() throws IOException {
        installAppWithoutLogin();
        VFApi.setBuildType("live", host.app);
        VFApi.setOnboardingDone(host.app, true);
        host.start(new Intent(host.app, MainActivity.class));
        Intent store = shadowOf(host.app).getNextStartedActivity();
        // meanwhile the app-start report got its own consumer; the user is in the browser
        await(5000, () -> VFApi.getConsumerToken(host.app));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String deviceId = host.app.getSharedPreferences("VFStoreRegisterPrefs", 0).getString("DeviceUIID", "");
        assertEquals(48, deviceId.length());
        assertTrue(store.getDataString(), store.getDataString().startsWith(
                cms.getBaseUrl() + "store/register/dist-sample-8c1e?device_id=" + deviceId + "&os=android&"));

        // the browser follows the page to the app's own scheme
        HttpURLConnection page = (HttpURLConnection) new URL(store.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Uri back = Uri.parse(page.getHeaderField("Location"));
        page.disconnect();
        assertNotNull(host.start(new Intent(Intent.ACTION_VIEW, back)));

        assertTrue(VFApi.getAppRegistered());
        String consumer = back.getQueryParameter("consumer_token");
        assertTrue(cms.getConsumers().get(consumer).contains(VFApi.getConsumerDeviceToken(host.app)));
        assertEquals(consumer, VFApi.getConsumerToken(host.app));
        assertEquals(Integer.parseInt(back.getQueryParameter("consumer_id")), VFApi.getConsumerId(host.app));
        assertEquals(1, VFApi.getCmsUserId(host.app));
        assertEquals(back.getQueryParameter("access_token"), VFApi.getAppRegisterAccessToken());
        assertEquals(back.getQueryParameter("hash"), VFApi.getAppRegisteredMail());
        // registered: no second trip to the store, the app goes on to its content
        assertEquals(VFSimpleHomeScreenActivity.class, host.next(20000).getClass());
        assertTrue(host.external.isEmpty());
    }

    /**
     * A beta build of an app without sign-in on a registered device: the update check
     * passes, login and register steps complete by themselves, the content step syncs, and
     * "done" starts the app.
     */
    @Test
    public void onboardingRunsTheStepsTheSettingsLeave() throws IOException {
        installAppWithoutLogin();
        VFApi.setBuildType("beta", host.app);
        VFApi.setAppRegistered(host.app);
        host.start(new Intent(host.app, MainActivity.class));
        OnboardingActivity onboarding = (OnboardingActivity) host.next(5000);

        click(step(onboarding, OFCheckAppUpdate.class, 2000), R.id.bottomButton);
        click(step(onboarding, OFCheckContentUpdate.class, 10000), R.id.bottomButton);
        Fragment done = step(onboarding, OFAllDone.class, 60000);
        assertNotNull(onboarding.getSupportFragmentManager().findFragmentByTag(OFRegisterApp.class.getName()));
        assertTrue(AppHost.texts(done.getView()).contains(host.app.getString(R.string.onboarding_all_done_title)));
        assertTrue(VFApi.isOnboardingDone(host.app));

        click(done, R.id.bottomButton);
        assertEquals(VFCMSMainActivity.class, host.next(2000).getClass());
        assertEquals(VFSimpleHomeScreenActivity.class, host.next(10000).getClass());
    }

    /** With the sign-in add-on the login step follows the update check; it offers no skip. */
    @Test
    public void onboardingLoginStepOffersOnlyTheLogin() {
        assertTrue(host.installContent(60000));
        VFApi.setBuildType("beta", host.app);
        host.start(new Intent(host.app, MainActivity.class));
        OnboardingActivity onboarding = (OnboardingActivity) host.next(5000);
        click(step(onboarding, OFCheckAppUpdate.class, 2000), R.id.bottomButton);
        List<String> shown = AppHost.texts(step(onboarding, OFAppLogin.class, 10000).getView());
        assertTrue(shown.toString(), shown.contains(host.app.getString(R.string.app_login_button)));
        assertFalse(shown.toString(), shown.contains(host.app.getString(R.string.onboarding_skip_for_now)));
    }

    /** The sample app without its sign-in add-on, synced onto the device. */
    private void installAppWithoutLogin() throws IOException {
        serve(content -> edit(new File(content, "apps/app-sample-4f2a.json"), json -> {
            JsonArray features = json.getAsJsonArray("features");
            for (int i = features.size() - 1; i >= 0; i--) {
                if ("user_login_addon".equals(features.get(i).getAsJsonObject().get("feature_type").getAsString())) {
                    features.remove(i);
                }
            }
        }));
        assertTrue(host.installContent(60000));
    }

    private Fragment step(OnboardingActivity onboarding, Class<? extends Fragment> type, long ms) {
        return await(ms, () -> onboarding.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Runs the app until probe gives a value (asserted within ms). */
    private <T> T await(long ms, Supplier<T> probe) {
        T value = probe.get();
        for (long end = System.currentTimeMillis() + ms; value == null && System.currentTimeMillis() < end; ) {
            host.run(50);
            value = probe.get();
        }
        assertNotNull(value);
        return value;
    }

    private void click(Fragment fragment, int id) {
        View button = fragment.getView().findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** Points the app at a CMS stand-in serving the sample content, changed by edit if given. */
    private void serve(Consumer<File> edit) throws IOException {
        if (cms != null) {
            cms.stop();
        }
        if (edit == null) {
            cms = new CmsStandIn();
        } else {
            File content = temp.newFolder("cms");
            Path from = CmsStandIn.defaultContentDir().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = content.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to);
                    }
                }
            }
            edit.accept(content);
            cms = new CmsStandIn(content);
        }
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
    }

    private static void edit(File json, Consumer<JsonObject> change) {
        try {
            JsonObject object = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            change.accept(object);
            Files.write(json.toPath(), object.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
