package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.lanmerix.atlasclient.VFApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the atlas client: context unwrapping, seed files and bundled assets, and the
 * choice of the localized features array.
 */
public class AtlasUtils {

    private static final String FEATURES_ARRAY_NAME = "features";
    private static final String LOCALIZED_FEATURES_PREFIX = "features_";

    /**
     * Unwraps ContextWrappers until an Activity is found; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The file's text with lines joined by "\n"; null when the file does not exist.
     */
    public static String getStringFromFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readLines(in, "\n");
        }
    }

    /**
     * The bundled seed (assets/seed.json); "" or what was read when it can't be read.
     */
    public static String readBundledSeed(Context context) {
        try (InputStream in = context.getAssets().open("seed.json")) {
            return readLines(in, "");
        } catch (IOException e) {
            return "";
        }
    }

    private static String readLines(InputStream in, String separator) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Copies the asset file or folder at assetPath (e.g. "live") to
     * getExternalFilesDir(null)/assetPath, folders recursively.
     */
    public static void copyFileOrDir(Context context, String assetPath) {
        AssetManager assets = context.getAssets();
        File target = new File(context.getExternalFilesDir(null), assetPath);
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                copyAssetFile(assets, assetPath, target);
            } else {
                target.mkdirs();
                for (String child : children) {
                    copyFileOrDir(context, assetPath + "/" + child);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAssetFile(AssetManager assets, String assetPath, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The name of the features array to read: "features_<lang>" for the device language, else for
     * the app's standard language, else "features" (or the first localized array when the seed has
     * no plain one). The language chosen ("" for "features") is stored as VFApi's used language.
     */
    public static String getLocalizedFeaturesArrayName(Context context, String seedJson) {
        ArrayList<String> localizedNames = getLocalizedNames(seedJson);
        String name = chooseFeaturesArrayName(context, seedJson, localizedNames);
        VFApi.setUsedLang(name.startsWith(LOCALIZED_FEATURES_PREFIX) ? name.substring(LOCALIZED_FEATURES_PREFIX.length()) : "", context);
        return name;
    }

    /**
     * Every top-level "features_<lang>" key of the seed, in order; empty when there is none. When
     * there are some, the used language is chosen among them as getLocalizedFeaturesArrayName does,
     * so lookups match the features parsed from them.
     */
    public static ArrayList<String> getAllLocalizedFeaturesArrayNames(Context context, String seedJson) {
        ArrayList<String> localizedNames = getLocalizedNames(seedJson);
        if (!localizedNames.isEmpty()) {
            getLocalizedFeaturesArrayName(context, seedJson);
        }
        return localizedNames;
    }

    private static String chooseFeaturesArrayName(Context context, String seedJson, ArrayList<String> localizedNames) {
        String deviceName = LOCALIZED_FEATURES_PREFIX + LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage());
        if (localizedNames.contains(deviceName)) {
            return deviceName;
        }
        String standardName = LOCALIZED_FEATURES_PREFIX + VFApi.getAppStandartLanguage(context);
        if (localizedNames.contains(standardName)) {
            return standardName;
        }
        if (localizedNames.isEmpty() || hasKey(seedJson, FEATURES_ARRAY_NAME)) {
            return FEATURES_ARRAY_NAME;
        }
        return localizedNames.get(0);
    }

    private static ArrayList<String> getLocalizedNames(String seedJson) {
        ArrayList<String> names = new ArrayList<>();
        if (seedJson == null) {
            return names;
        }
        try {
            Iterator<String> keys = new JSONObject(seedJson).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith(LOCALIZED_FEATURES_PREFIX)) {
                    names.add(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    private static boolean hasKey(String seedJson, String key) {
        try {
            return seedJson != null && new JSONObject(seedJson).has(key);
        } catch (JSONException e) {
            return false;
        }
    }
}
