package com.lanmerix.listtests;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Shared steps of the list/add-on tests: the CMS stand-in, the installed sample app, dialogs. */
public final class Sample {

    public static final String APP = "app-sample-4f2a";
    public static final String SEED = "apps/" + APP + ".json";
    private static CmsStandIn cms;

    private Sample() {
    }

    /** Starts the CMS stand-in on a free loopback port (content dir, or the default) and points the app at it. */
    public static CmsStandIn startCms(File content) throws IOException {
        cms = content == null ? new CmsStandIn() : new CmsStandIn(content);
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        return cms;
    }

    /** A copy of the stand-in's content folder, to edit for one test class. */
    public static File copyContent(File to) throws IOException {
        Path from = CmsStandIn.defaultContentDir().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        return to;
    }

    public static String read(File dir, String relative) throws IOException {
        return new String(Files.readAllBytes(new File(dir, relative).toPath()), StandardCharsets.UTF_8);
    }

    public static void write(File dir, String relative, String text) throws IOException {
        Files.write(new File(dir, relative).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Installs the sample app through the app's own sync and download service, afresh: rows left
     * by earlier tests in this JVM (the Realm stand-in outlives a test) carry other CMS addresses.
     */
    public static AppHost installed() {
        uninstall();
        AppHost host = new AppHost();
        assertTrue("content installed", host.installContent(60000));
        return host;
    }

    /** Removes the installed sample app (rows and files) through the app's own deleteApp, for tests that serve edited content. */
    public static void uninstall() {
        uninstall(APP);
    }

    public static void uninstall(String appToken) {
        VFEasyAtlas.deleteApp(RuntimeEnvironment.getApplication(), appToken, true);
    }

    /** A loopback address where nothing listens (a port just freed). */
    public static String deadEndpoint() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * A plain AppCompat screen (an empty layout) of the app to start features from. As the first
     * screen it starts the app's background content check; that check is let finish first.
     */
    public static AppCompatActivity screen(AppHost host) {
        return screenController(host).get();
    }

    public static ActivityController<AppCompatActivity> screenController(AppHost host) {
        int asked = distributionRequests();
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity.get().setContentView(new FrameLayout(activity.get()));
        activity.start().postCreate(null).resume().visible();
        for (int i = 0; i < 100 && distributionRequests() == asked; i++) {
            host.run(50);
        }
        host.run(500);
        return activity;
    }

    private static int distributionRequests() {
        int n = 0;
        for (String request : cms.getRequestLog()) {
            n += request.startsWith("GET /v2/distribution/") ? 1 : 0;
        }
        return n;
    }

    public static VFFeature feature(String token) {
        return VFFeatureLoader.getSharedInstance().getFeatureByToken(APP, token);
    }

    /** Starts a feature the way the app's links do and returns the intent of the activity it asks for (not started). */
    public static Intent startFeature(AppHost host, Activity from, String token) {
        shadowOf(host.app).clearNextStartedActivities();
        VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(from), token, from);
        settle(host);
        return shadowOf(host.app).getNextStartedActivity();
    }

    /** Runs the app until its main looper has nothing due (at least 200 ms, at most 5 s). */
    public static void settle(AppHost host) {
        host.run(200);
        for (int i = 0; i < 96 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            host.run(50);
        }
    }

    /** The latest dialog if it is showing, else null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : String.join("|", AppHost.texts(d.getWindow().getDecorView()));
    }

    public static void click(AppHost host, View view) {
        assertTrue("clickable " + view, view != null && view.performClick());
        settle(host);
    }

    /** Every view with the id under root, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** Runs the app until the condition holds, at most timeoutMs. */
    public static boolean waitFor(AppHost host, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(50);
        }
        return condition.getAsBoolean();
    }

    /** Sets a static field of the app (state that outlives a test in this JVM). */
    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
