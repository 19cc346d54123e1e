/*
 * Decides whether a movie manifest item counts as streaming video for an app. isStreamingVideo
 * reads the app's cached seed JSON from the cache directory and hands its localized features array
 * to JSONHelper. It then gets the app's feature items, keeping them per app token in a static map,
 * so the query runs once per token as long as it returns a non-null list. Each movie-screen or
 * document-library feature is loaded without starting it, and its stream flag is read by
 * reflection; getStringFromFile and convertStreamToString read the seed file into one string.
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieStreamHelper {

    /**
     * Per-app-token cache of feature item lists, shared across calls for the life of the process;
     * an entry is fetched again only when it is missing or null.
     */
    private static HashMap<String, List<VFFeatureItem>> cachedFeaturesMap = new HashMap<>();

    public static boolean isStreamingVideo(VFManifestItem manifestItem, String appToken, Context context) {
        // Any item type other than "movie" returns false without reading files or loading
        // features.
        if (manifestItem.getItemType().equals("movie")) {
            try {
                // The path is <cacheDir>/app_seeds/<appToken>.json; a missing file yields null
                // rather than an exception.
                String jsonString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                // the cached seed file may be missing
                if (jsonString != null) {
                    try {
                        JSONObject jObj = new JSONObject(jsonString);
                        // The array key depends on the context and the JSON content, so the
                        // features array is looked up by the name AtlasUtils returns instead of by
                        // a fixed key.
                        String arrayName = AtlasUtils.getLocalizedFeaturesArrayName(context, jsonString);
                        JSONArray jArray = jObj.getJSONArray(arrayName);
                        JSONHelper.parseItems(jArray.toString(), VFFeatureItem.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!cachedFeaturesMap.containsKey(appToken) || cachedFeaturesMap.get(appToken) == null) {
                cachedFeaturesMap.put(appToken, VFItemQuery.getItems(VFFeatureItem.class, appToken));
            }
            List<VFFeatureItem> featureItems = cachedFeaturesMap.get(appToken);
            // The query may give null; with nothing to check, the item is not streaming.
            if (featureItems == null) {
                return false;
            }
            // Holds the flag of the last video feature seen. Traced: flags true then false return
            // false at once; false then true end as true; no matching features leave it false.
            boolean isStreaming = false;
            for (VFFeatureItem featureItem : featureItems) {
                try {
                    if (featureItem.getFeatureType().equals("movie_screen") || featureItem.getFeatureType().equals("document_library")) {
                        VFFeature feature = VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(
                                appToken, featureItem.getToken(), null, context);
                        // The class is matched by simple name and its methods are called by
                        // reflection, so only the names are needed here; getDeclaredMethod finds
                        // only methods declared on that exact class, not inherited ones.
                        if (feature.getClass().getSimpleName().contains("VFVideoFeature")) {
                            Method getVideoModelMethod = feature.getClass().getDeclaredMethod("getVideoModel");
                            Object videoModel = getVideoModelMethod.invoke(feature);
                            // For video features the stream flag lives on the model returned by
                            // getVideoModel, not on the feature itself.
                            Method isStreamVideoMethod = videoModel.getClass().getDeclaredMethod("isStream_video");
                            boolean current = (Boolean) isStreamVideoMethod.invoke(videoModel);
                            if (isStreaming && !current) {
                                return false;// if any item is streaming and any item is not streaming, this manifestItem cant be streaming
                            }
                            isStreaming = current;
                        } else if (feature.getClass().getSimpleName().contains("VFDocumentLibraryFeature")) {
                            // Document library features expose isStream_video directly on the
                            // feature.
                            Method isStreamVideoMethod = feature.getClass().getDeclaredMethod("isStream_video");
                            boolean current = (Boolean) isStreamVideoMethod.invoke(feature);
                            if (isStreaming && !current) {
                                return false;// if any item is streaming and any item is not streaming, this manifestItem cant be streaming
                            }
                            isStreaming = current;
                        } else {
                            Logger.wtf("Feature is not Movie or Medialib but still declares that type");
                        }
                    }
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return isStreaming;
        }
        return false;
    }

    /**
     * Returns null when the file does not exist, which the caller treats as no seed data.
     */
    private static String getStringFromFile(String filePath) throws IOException {
        File fl = new File(filePath);
        if (!fl.exists()) {
            return null;
        }
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Joins the lines with "\n" and drops the final line break, so "a\r\nb\n" reads back as
     * "a\nb"; bytes are decoded with the platform default charset.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        Boolean firstLine = true;
        while ((line = reader.readLine()) != null) {
            if (firstLine) {
                sb.append(line);
                firstLine = false;
            } else {
                sb.append("\n").append(line);
            }
        }
        reader.close();
        return sb.toString();
    }

}
