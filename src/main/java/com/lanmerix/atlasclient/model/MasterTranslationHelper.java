package com.lanmerix.atlasclient.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.utils.AtlasUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one language's master translations in a static map and a serialized copy in
 * cacheDir/translations.map.
 */
public class MasterTranslationHelper {


    //region Master Translations
    private static Map<String, String> translationMap = null;

    public static void loadTranslationsFromSeed() {
        loadTranslationsFromSeed(VFStaticSetupHelper.applicationContext, VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
    }

    /**
     * Reads the cached seed for the token, then the bundled seed, and stores the result in memory
     * and on disk.
     */
    public static void loadTranslationsFromSeed(Context context, String atlasToken) {
        // FILE
        String jsonString = null;
        try {
            // For token "abc" this reads <cacheDir>/app_seeds/abc.json.
            jsonString = AtlasUtils.getStringFromFile(context.getCacheDir() + "/app_seeds/" + atlasToken + ".json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // use FALLBACK
        if (jsonString == null){
            // Used when the read threw or returned null.
            jsonString = AtlasUtils.readBundledSeed(context);
        }

        // set language
        String usedLang = VFApi.getUsedLang(context);
        if (usedLang == null || usedLang.isEmpty()){
            // Its return value is ignored; the used language is read again right after this call.
            AtlasUtils.getLocalizedFeaturesArrayName(context, jsonString);
            usedLang = VFApi.getUsedLang(context);
            if (usedLang == null || usedLang.isEmpty()){
                // "en" is the last default when no language is set.
                usedLang = "en";
            }
        }

        try {
            JSONObject mainJson = new JSONObject(jsonString);
            JSONObject translationsJson = mainJson.getJSONObject("master_translations");
            // Cleared so a language missing from the seed cannot keep an earlier map.
            translationMap = null;
            if (translationsJson.has(usedLang)) {
                translationMap = new Gson().fromJson(translationsJson.getJSONObject(usedLang).toString(), new TypeToken<HashMap<String, String>>() {}.getType());
            }

            if (translationMap == null || translationMap.isEmpty()) {
                // Falls back to the first language listed under master_translations.
                translationMap = new Gson().fromJson(translationsJson.getJSONObject(translationsJson.names().getString(0)).toString(), new TypeToken<HashMap<String, String>>() {}.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File mapFile = new File(context.getCacheDir() + File.separator + "translations.map");
        try {
            mapFile.createNewFile();
            try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(mapFile)))) {
                // A null or empty map written here counts as missing in loadTranslationMap, which then
                // reloads the seed.
                objectOutputStream.writeObject(translationMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the master translations from the cached map file,
     * falling back to the seed if the cache is missing or empty.
     */
    public static void loadTranslationMap() {
        loadTranslationMap(VFStaticSetupHelper.applicationContext, VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
    }

    /**
     * Prefers the serialized cache; a read error leaves the current map in place before the seed
     * fallback.
     */
    public static void loadTranslationMap(Context context, String token) {
        File mapFile = new File(context.getCacheDir() + File.separator + "translations.map");

        if (mapFile.exists()) {
            try {
                try (ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(mapFile)))) {
                    translationMap = (Map<String, String>) objectInputStream.readObject();
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (translationMap == null || translationMap.isEmpty()) {
            loadTranslationsFromSeed(context, token);
        }
    }

    /**
     * Loads lazily on first use or whenever the map is empty.
     */
    public static Map<String, String> getTranslationMap() {
        if (translationMap == null || translationMap.isEmpty()) {
            loadTranslationMap();
        }
        return translationMap;
    }

    public static Map<String, String> getTranslationMap(Context context, String token) {
        if (translationMap == null || translationMap.isEmpty()) {
            loadTranslationMap(context, token);
        }
        return translationMap;
    }

    /**
     * get translation that is stored in the MASTER TRANSLATIONS dictionary, example: 'ar-view'
     *
     * @param key The key for the MasterTranslation
     * @param args values that replace the '%@' placeholders in order
     * @return the translated string or null if a MasterTranslation with the corresponding key is not found
     */
    public static String getString(String key, Object... args) {
        return getString(VFStaticSetupHelper.applicationContext, VFApi.getAppToken(VFStaticSetupHelper.applicationContext), key, args);
    }

    /**
     * get translation that is stored in the MASTER TRANSLATIONS dictionary, example: 'ar-view'
     *
     * @param key The key for the MasterTranslation
     * @param args values that replace the '%@' placeholders in order
     * @return the translated string or null if a MasterTranslation with the corresponding key is not found
     */
    public static String getString(Context context, String token, String key, Object... args) {
        if (translationMap == null || translationMap.isEmpty()) {
            loadTranslationMap(context, token);
        }
        // Still empty after loading means no translations exist, so every key gives null.
        if (translationMap == null || translationMap.isEmpty()) {
            return null;
        }

        String result = translationMap.get(key);
        if (result != null){
            for (Object object: args){
                // Each argument fills the leftmost remaining "%@", and quoteReplacement keeps "$"
                // and "\" literal. For example, "%@ of %@" with 2, 5 gives "2 of 5". Extra
                // arguments are ignored, and unused placeholders stay as "%@".
                result = result.replaceFirst("%@", Matcher.quoteReplacement(object.toString()));
            }
        }

        return result;
    }

    //endregion
}
