/*
 * Collects VFManifestItem records for an app by walking the DBToken lists stored on its VFApp
 * record, loaded through VFAppQuery.getApp, and resolving each token with VFItemQuery.getItem.
 * Items can be filtered by folder token, resolved by a single manifest token, or taken from a
 * feature's initial-file list, while getAtlasItemsWithFolderToken scans all stored manifest items
 * regardless of app. An unknown app token yields an empty list, or null from getManifestItem,
 * rather than an exception.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.util.ArrayList;
import java.util.List;

public class VFManifestItemQuery extends VFDBQuery {
    /**
     * Last app loaded by getManifestItem, kept between calls so lookups for the same app token
     * reuse it instead of querying again.
     */
    private static VFApp lastApp;

    /**
     * Manifest tokens with no stored item are skipped. An unknown app gives an empty list.
     */
    public static List<VFManifestItem> getAtlasItems(String appToken, String folderToken) {
        List<VFManifestItem> manifestItems = new ArrayList<>();
        VFApp app = VFAppQuery.getApp(appToken);
        if (app == null) return manifestItems;
        // Tokens are visited in the app's stored order, so the result keeps that order.
        for (DBToken dbToken : app.getManifestItemTokens()) {
            VFManifestItem manifestItem = VFItemQuery.getItem(VFManifestItem.class, dbToken);
            if (manifestItem == null) continue;
            if (manifestItem.getFolderToken().equals(folderToken)) {
                manifestItems.add(manifestItem);
            }
        }
        return manifestItems;
    }

    public static List<VFManifestItem> getAtlasItems(String appToken) {
        List<VFManifestItem> manifestItems = new ArrayList<>();

        VFApp app = VFAppQuery.getApp(appToken);
        if (app == null) return manifestItems;
        for (DBToken dbToken : app.getManifestItemTokens()) {
            VFManifestItem manifestItem = VFItemQuery.getItem(VFManifestItem.class, dbToken);
            if (manifestItem != null) {
                manifestItems.add(manifestItem);
            }

        }
        return manifestItems;
    }

    /**
     * Only the first feature token equal to featureToken is used; its initial files are resolved
     * in list order through getManifestItem, and a file token with no stored item adds a null
     * entry to the list.
     */
    public static List<VFManifestItem> getAtlasItemsFromFeature(String appToken, String featureToken) {
        List<VFManifestItem> manifestItems = new ArrayList<>();
        VFApp app = VFAppQuery.getApp(appToken);
        if (app == null) return manifestItems;
        for (DBToken dbToken : app.getFeatureTokens()) {
            if (dbToken.getToken().equals(featureToken)) {
                VFFeatureItem featureItem = VFItemQuery.getItem(VFFeatureItem.class, dbToken);
                List<String> initialFiles = featureItem.getInitialFiles();
                for (String token : initialFiles) {
                    VFManifestItem manifestItem = getManifestItem(appToken, token);
                    manifestItems.add(manifestItem);
                }
                break;
            }
        }
        return manifestItems;
    }

    public static VFManifestItem getManifestItem(String appToken, String manifestItemToken) {
        // Reloads only when nothing is cached or the app token differs, so calls alternating
        // between two app tokens query every time.
        if (lastApp == null || !lastApp.getToken().equals(appToken)) {
            lastApp = VFAppQuery.getApp(appToken);
        }
        if (lastApp == null) return null;
        for (DBToken dbToken : lastApp.getManifestItemTokens()) {
            if (dbToken.getToken().equals(manifestItemToken)) {
                return VFItemQuery.getItem(VFManifestItem.class, dbToken);
            }
        }
        return null;
    }

    /**
     * Scans every stored manifest item, across all apps, and keeps those in the given folder.
     */
    public static List<VFManifestItem> getAtlasItemsWithFolderToken(String folderToken) {
        List<VFManifestItem> manifestItems = new ArrayList<>();
        List<VFManifestItem> allItems = VFItemQuery.getItems(VFManifestItem.class);
        // getItems returns null when there are no items
        if (allItems == null) return manifestItems;
        for (VFManifestItem item : allItems) {
            if (item.getFolderToken().equals(folderToken)) {
                manifestItems.add(item);
            }
        }
        return manifestItems;
    }


}
