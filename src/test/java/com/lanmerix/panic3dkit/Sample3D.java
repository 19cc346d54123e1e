package com.lanmerix.panic3dkit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.packname.AppHost;
import com.unity3d.player.UnityPlayer;

import cms.CmsStandIn;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test steps shared by the 3-D and helper tests: the CMS stand-in's sample app installed through
 * the app's own sync, a screen to open features from as a link does, and the commands the app
 * sent to the Unity player stand-in.
 */
public class Sample3D {

    public static final String APP = "app-sample-4f2a";

    public final AppHost host = new AppHost();
    public final Activity from;
    private int mark = UnityPlayer.getSentMessages().size();

    /** Installs the sample app; the process counts as started 5 s ago (the 3-D start-up waits 3 s). */
    public Sample3D() {
        clearRealm();
        assertTrue("content installed", host.installContent(60000));
        from = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        P3DKManager.appStartTime -= 5000;
    }

    public static CmsStandIn startCms() throws Exception {
        CmsStandIn cms = new CmsStandIn();
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        return cms;
    }

    /** Opens the feature through VFFeatureLoader; the started-up activity, or null. */
    public Activity open(String featureToken) {
        return host.openFeature(from, featureToken, 10000);
    }

    /** Runs the app until it starts the next activity. */
    public Activity next() {
        return host.next(10000);
    }

    /** Commands sent to the player since the last call, as "command param". */
    public List<String> sent() {
        List<String[]> all = UnityPlayer.getSentMessages();
        List<String> commands = new ArrayList<>();
        for (String[] message : all.subList(mark, all.size())) {
            commands.add(message[1] + " " + message[2]);
        }
        mark = all.size();
        return commands;
    }

    /** The parameter of the first command of that name sent since the last call of sent(). */
    public String param(String command) {
        for (String line : sent()) {
            if (line.startsWith(command + " ")) {
                return line.substring(command.length() + 1);
            }
        }
        throw new AssertionError("not sent: " + command);
    }

    /** Empties the in-process Realm stores, which outlive a single Robolectric test. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clearRealm() {
        Class[] models = {VFApp.class, VFFeatureItem.class, VFManifestItem.class, VFFolderItem.class, DBToken.class,
                VFTempPreferences.class};
        for (String name : new String[]{"com.lanmerix.atlasclient", "com.lanmerix.atlasclient.draft"}) {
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
        VFManifestItemQuery.getManifestItem("", "");
        P3DKManager.setDeviceType("");
    }
}
