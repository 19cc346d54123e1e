package com.lanmerix.atlasclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectExperience;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

/** Shared steps of the content tests: CMS copies, a clean Realm, waits on the app. */
final class ContentTestSupport {

    static final String APP_TOKEN = "app-sample-4f2a";
    static final String SEED = "apps/" + APP_TOKEN + ".json";

    private ContentTestSupport() {
    }

    /** A CMS stand-in on a free loopback port, the app pointed at it. */
    static CmsStandIn startCms(File contentDir) throws IOException {
        CmsStandIn cms = contentDir == null ? new CmsStandIn() : new CmsStandIn(contentDir);
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        return cms;
    }

    /** A copy of stubs/cms/content in dir, to edit for one test. */
    static File copyContent(File dir) throws IOException {
        Path from = CmsStandIn.defaultContentDir().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        return dir;
    }

    static void editJson(File file, Consumer<JsonObject> edit) throws IOException {
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(json);
        Files.write(file.toPath(), new GsonBuilder().create().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Empties the in-process Realm stores, which outlive a single Robolectric test. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clearRealm() {
        Class[] models = {VFApp.class, VFFeatureItem.class, VFManifestItem.class, VFFolderItem.class, DBToken.class,
                VFProjectItem.class, VFProjectApp.class, VFProjectExperience.class, VFTempPreferences.class};
        for (String name : new String[]{"com.lanmerix.atlasclient", "com.lanmerix.atlasclient.draft", "com.lanmerix.app_viewer"}) {
            Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(name).build());
            realm.beginTransaction();
            for (Class model : models) {
                realm.where(model).findAll().deleteAllFromRealm();
            }
            realm.commitTransaction();
            realm.close();
        }
        VFDownloadService.setDownloadOnDemand(false);
        VFDownloadService.isServiceRunning = false;
        // the manifest query keeps the app it read last while the token stays the same
        VFManifestItemQuery.getManifestItem("", "");
    }

    /** Runs the app until the condition holds or ms pass; the condition's last value. */
    static boolean runUntil(AppHost host, long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(50);
        }
        return condition.getAsBoolean();
    }

    /** Runs the app until the download service broadcasts that a download finished. */
    static boolean awaitDownloadFinished(AppHost host, long ms) {
        final boolean[] finished = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0] = true;
            }
        };
        host.app.registerReceiver(receiver, new IntentFilter("com.lanmerix.download_finished"), Context.RECEIVER_NOT_EXPORTED);
        runUntil(host, ms, () -> finished[0]);
        host.app.unregisterReceiver(receiver);
        return finished[0];
    }

    /** Calls the callback records its statuses in; it goes on while accept says so. */
    static final class Statuses implements VFEasyAtlas.VFEasyAtlasCallback<VFApp, Integer, Boolean> {
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        final List<VFApp> apps = Collections.synchronizedList(new ArrayList<>());
        private final List<Integer> stopAt;

        /** stopAt: the statuses the callback answers false to. */
        Statuses(Integer... stopAt) {
            this.stopAt = Arrays.asList(stopAt);
        }

        @Override
        public Boolean execute(VFApp app, Integer status) {
            codes.add(status);
            apps.add(app);
            return !stopAt.contains(status);
        }

        VFApp appAt(int status) {
            return apps.get(codes.indexOf(status));
        }
    }

    /** The sample seed as the CMS serves it. */
    static String seed(CmsStandIn cms) throws IOException {
        return new String(Files.readAllBytes(new File(cms.getContentDir(), SEED).toPath()), StandardCharsets.UTF_8)
                .replace(CmsStandIn.BASE_PLACEHOLDER, cms.getBaseUrl());
    }

    /** Manifest items of the sample seed, in the order the tokens are given. */
    static ArrayList<VFManifestItem> manifest(CmsStandIn cms, String... tokens) throws IOException {
        ArrayList<VFManifestItem> items = new ArrayList<>();
        List<VFManifestItem> all = JSONHelper.parseItems(JsonParser.parseString(seed(cms)).getAsJsonObject().get("manifest").toString(), VFManifestItem.class);
        for (String token : tokens) {
            for (VFManifestItem item : all) {
                if (item.getToken().equals(token)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The folder of an item under EXT/<mode>/<kind>/, named after its DBID version token. */
    static File itemFolder(Context context, String mode, String kind, String dbid) {
        return new File(context.getExternalFilesDir(null), mode + "/" + kind + "/" + dbid.replaceAll("[+.^:,]", ""));
    }
}
