package com.lanmerix.pagetests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.packname.AppHost;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the 2-D page tests share: a screen to start features from, taps, dialogs. */
public final class Pages {

    private Pages() {
    }

    /**
     * Installs the sample app afresh: the in-process Realm stores outlive a test (other tests
     * may leave other content there), so they are emptied first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void install(AppHost host) {
        Class[] models = {VFApp.class, VFFeatureItem.class, VFManifestItem.class, VFFolderItem.class, DBToken.class, VFTempPreferences.class};
        for (String name : new String[]{"com.lanmerix.atlasclient", "com.lanmerix.atlasclient.draft"}) {
            Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(name).build());
            realm.beginTransaction();
            for (Class model : models) {
                realm.where(model).findAll().deleteAllFromRealm();
            }
            realm.commitTransaction();
            realm.close();
        }
        if (!host.installContent(60000)) {
            throw new AssertionError("content not installed");
        }
    }

    /** A fresh screen of the app to open features from. */
    public static AppCompatActivity screen(AppHost host) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.run(200);
        drainStarted(host);
        return from;
    }

    /** Installs the sample app, then opens the feature from a fresh screen as a link does. */
    public static Activity open(AppHost host, String featureToken) {
        install(host);
        return host.openFeature(screen(host), featureToken, 5000);
    }

    /** Forgets activity starts not yet taken by the host. */
    public static void drainStarted(AppHost host) {
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The next activity start the app asked for, not started. */
    public static Intent nextStarted(AppHost host, long ms) {
        long end = System.currentTimeMillis() + ms;
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        while (intent == null && System.currentTimeMillis() < end) {
            host.run(50);
            intent = shadowOf(host.app).getNextStartedActivity();
        }
        return intent;
    }

    /** Where the view is drawn in its window. */
    public static Rect shown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text on the activity's screen (the nearest view that takes the click), then runs the app. */
    public static void tap(AppHost host, Activity activity, String text) {
        tapView(host, find(activity.getWindow().getDecorView(), text), text);
    }

    /** Taps the text in the showing dialog that has it. */
    public static void tapInDialog(AppHost host, String text) {
        tapView(host, find(dialogWith(text).getWindow().getDecorView(), text), text);
    }

    private static void tapView(AppHost host, View view, String text) {
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.run(300);
    }

    /** The latest showing dialog that shows the text (the app's welcome page may show over others). */
    public static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows \"" + text + "\": " + dialogTexts());
    }

    /** The texts of all showing dialogs, empty if none. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(AppHost.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }
}
