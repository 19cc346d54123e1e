/*
 * Writes Realm model objects into the local database and prunes them, comparing incoming objects
 * with stored ones of the same class through IVFDbItem, so every object passed here must implement
 * that interface. The write and delete helpers that take a Realm each run their own begin/commit
 * transaction, so that Realm must not already be in a write transaction. The unProxyfi variants
 * turn managed objects into detached copies. openRealmInstance picks one of two database files by
 * the live-version flag.
 */
package com.lanmerix.atlasclient.model.database;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFFolderItemQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    /**
     * Matches each incoming item against all stored objects of the first item's class by version
     * token: unmatched items are inserted, and matched ones are overwritten only when newer or in
     * a different streaming mode. Returns null for null or empty input, otherwise the findAll
     * results for that class, not the incoming items.
     */
    public static <T extends RealmObject> List<T> itemsToRealm(List<T> allItems, Realm realmInstance) {
        if(allItems == null || allItems.size() == 0)
            return null;
        List<T> items = (List<T>) realmInstance.where(allItems.get(0).getClass()).findAll();
        realmInstance.beginTransaction();
        for(T item : allItems){
            IVFDbItem ivfDbItem = (IVFDbItem) item;
            // The version token must be set before the comparison below reads it.
            ivfDbItem.setDBIDVersionToken();
            boolean isExist = false;
            RealmObject existedItem = null;
            for(RealmObject allItem : items){
                IVFDbItem compareToItem = (IVFDbItem) allItem;
                if(compareToItem.getDBIDVersionToken().equals(ivfDbItem.getDBIDVersionToken())){
                    existedItem = allItem;
                    isExist = true;
                    break;
                }
            }
            if(isExist){
                // Example: a shared version token, isNewerThan false and the same streaming mode
                // keeps the stored copy and drops the incoming item.
                if(ivfDbItem.isNewerThan(existedItem) || !ivfDbItem.isSameStreamingMode(existedItem))
                    realmInstance.copyToRealmOrUpdate(item);
            }
            else {
                realmInstance.copyToRealm(item);
            }
        }
        realmInstance.commitTransaction();
        return items;
    }

    /**
     * Unlike itemsToRealm, matching uses the plain token. Returns the stored managed object with
     * that token, the newly inserted managed copy, or null for null input.
     */
    public static <T extends RealmObject> T itemToRealm(T item, Realm realmInstance) {
        if(item == null)
            return null;

        IVFDbItem commingRealmObject = (IVFDbItem) item;
        commingRealmObject.setDBIDVersionToken();
        List<T> items = (List<T>) realmInstance.where(item.getClass()).findAll();
        realmInstance.beginTransaction();
        RealmObject existedItem = null;
        boolean isExist = false;
        for(RealmObject allItem : items){
            IVFDbItem realmItem = (IVFDbItem) allItem;
            // A match that is not newer does not break, so a later stored object with the same
            // token can still trigger the update; existedItem holds the last match seen.
            if(commingRealmObject.getToken().equals(realmItem.getToken())) {
                isExist = true;
                existedItem = allItem;

                if(commingRealmObject.isNewerThan(realmItem) || !commingRealmObject.isSameStreamingMode(realmItem)) {
                    realmInstance.copyToRealmOrUpdate(item);
                    break;
                }
            }
        }
        if(!isExist){
            existedItem = realmInstance.copyToRealm(item);
        }
        realmInstance.commitTransaction();
        return (T) existedItem;
    }

    /**
     * Deletes every stored object of the first element's class whose version token is absent from
     * allItems, skipping null entries. Example: stored a1, b1, c1 against a list a1, c1 deletes
     * only b1. Empty input or an empty store returns null before any transaction opens.
     */
    public static <T extends RealmObject> List<T> cleanUnused(List<T> allItems, Realm realmInstance) {
        if(allItems == null || allItems.size() == 0)
            return null;

        T item = allItems.get(0);
        if(item == null)
            return null;

        Logger.d("DBHelper.cleanUnused();");
        List<T> items = (List<T>) realmInstance.where(allItems.get(0).getClass()).findAll();
        if(items == null || items.size() == 0)
            return null;

        realmInstance.beginTransaction();
        for(Object itemRealm : items){
            boolean isExist = false;
            for(Object allItem : allItems){
                if(allItem == null || itemRealm == null)
                    continue;
                if(((IVFDbItem)allItem).getDBIDVersionToken().equals(((IVFDbItem) itemRealm).getDBIDVersionToken())) {
                    isExist = true;
                    break;
                }
            }
            if(!isExist)
                ((RealmObject) itemRealm).deleteFromRealm();
        }

        realmInstance.commitTransaction();
        return items;
    }

    /**
     * Keeps only manifest, feature and folder records gathered through each stored app's token,
     * then prunes each class against its gathered set. With no apps, all three classes are
     * cleared. A class with an empty gathered list is left as it is, since the list form needs a
     * first element to know which class to query.
     */
    public static void cleanUnused(){
        Realm realm = openRealmInstance(VFStaticSetupHelper.applicationContext);
        List<VFApp> apps = VFItemQuery.getItems(VFApp.class);
        if(apps == null ||apps.size() == 0){
            VFItemQuery.clearItemsFromDB(VFManifestItem.class);
            VFItemQuery.clearItemsFromDB(VFFeatureItem.class);
            VFItemQuery.clearItemsFromDB(VFFolderItem.class);
            realm.close();
            return;
        }

        List<VFManifestItem> existedManifestItem = new ArrayList<>();
        List<VFFeatureItem> existedDbFeatures = new ArrayList<>();
        List<VFFolderItem> existedDbFolders = new ArrayList<>();
        for(VFApp app : apps){
            List<VFManifestItem> manifestItems = VFManifestItemQuery.getAtlasItems(app.getToken());
            existedManifestItem.addAll(manifestItems);
            existedDbFeatures.addAll(VFFeatureInfoQuery.getFeatures(app.getToken()));
            existedDbFolders.addAll(VFFolderItemQuery.getAtlasItems(app.getToken()));
        }

        if(existedManifestItem.size() > 0){
            cleanUnused(existedManifestItem, realm);
        }
        if(existedDbFeatures.size() > 0){
            cleanUnused(existedDbFeatures, realm);
        }
        if(existedDbFolders.size() > 0){
            cleanUnused(existedDbFolders, realm);
        }

        realm.close();
    }

    /**
     * For each token, every version older than the newest found so far is cleared from the store.
     */
    public static void cleanOldApps(){
        // Runs once per stored app, so a token with several stored versions is processed once for
        // each.
        List<VFApp> apps = VFItemQuery.getItems(VFApp.class);
        if(apps == null ||apps.size() == 0){
            return;
        }

        Logger.d("DBHelper.cleanOldApps();");
        for(VFApp app : apps) {
            List<VFApp> versions = VFItemQuery.getItems(VFApp.class, app.getToken());
            VFApp newest = versions.get(0);
            for(VFApp version : versions){
                // Example: versions v1, v3, v2 in that order: v3 beats v1, so v1 is cleared and v3
                // becomes newest; v2 is then older than v3 and is cleared. When neither is newer,
                // both are kept.
                if(version.isNewerThan(newest)) {
                    VFItemQuery.clearItemsFromDB(VFApp.class, newest.getToken(), newest.getUpdatedAt());
                    newest = version;
                }
                else if(newest.isNewerThan(version)) {
                    VFItemQuery.clearItemsFromDB(VFApp.class, version.getToken(), version.getUpdatedAt());
                }
            }
        }
    }

    //region - unproxyfi

    public static <T extends RealmObject> List<T> unProxyfi(List<T> realmProxiedList, Realm realmInstance){
        if(realmProxiedList == null || realmProxiedList.size() == 0)
            return null;

        List<T> simpleList = new ArrayList<>();
        try{
            for(T realmObject : realmProxiedList){
                // copyFromRealm throws IllegalArgumentException for objects that are not valid
                // managed objects, which ends the loop at that element, so later elements are not
                // copied. Null or empty input returns null above.
                simpleList.add(realmInstance.copyFromRealm(realmObject));
            }
        }
        catch (IllegalArgumentException e){
            // keep the items copied so far
        }
        return simpleList;
    }

    public static <T extends RealmObject> T unProxyfi(T realmObject, Realm realmInstance){
        if(realmObject == null)
            return null;
        try{
            // A null return covers both null input and an object that could not be copied.
            return realmInstance.copyFromRealm(realmObject);
        }
        catch (IllegalArgumentException e){
            return null;
        }
    }

    //endregion

    //region - with unproxyfi

    //Convert to unproxyfi object after store
    public static <T extends RealmObject> List<T> itemsToRealmUnProxyfied(List<T> allItems, Realm realmInstance) {
        // Copies whatever itemsToRealm returns, so the result holds the stored objects of that
        // class rather than the incoming list.
        return unProxyfi(itemsToRealm(allItems, realmInstance), realmInstance);
    }

    public static <T extends RealmObject> T itemToRealmUnProxyfied(T item, Realm realmInstance) {
        return unProxyfi(itemToRealm(item, realmInstance), realmInstance);
    }

    //Filter objects which are outdated, return only items for update
    public static <T extends RealmObject> T filterUpToDateItem(T realmItem, Realm realmInstance) {
        // Returns the item when it should be written: either no stored object shares its token, or
        // the first one that does is older or has a different streaming mode. Returns null when
        // that stored match is current.
        if(realmItem == null)
            return null;

        List<T> storedItems = (List<T>) realmInstance.where(realmItem.getClass()).findAll();

        if(storedItems == null || storedItems.size() == 0)
            return realmItem;

        boolean isStored = false;
        for(T storedItem : storedItems){
            IVFDbItem iterator = (IVFDbItem) realmItem;
            IVFDbItem storedVfItem = (IVFDbItem) storedItem;
            if(iterator.getToken().equals(storedVfItem.getToken())) {
                isStored = true;
                if (iterator.isNewerThan(storedItem) || !iterator.isSameStreamingMode(storedItem)) {
                    return realmItem;
                }
                // Only the first stored object with the token decides; later duplicates are not
                // checked.
                break;
            }
        }

        return isStored ? null : realmItem;
    }

    //Filter objects which are outdated, return only items for update
    public static <T extends RealmObject> ArrayList<T> filterUpToDateItems(List<T> realmItems, Realm realmInstance) {
        // Null input yields an empty list rather than null.
        ArrayList<T> upToDateItems = new ArrayList<>();
        if(realmItems == null)
            return upToDateItems;

        for(T item : realmItems){
            T upToDateItem = filterUpToDateItem(item, realmInstance);
            if(upToDateItem != null)
                upToDateItems.add(upToDateItem);
        }
        return upToDateItems;
    }

    /**
     * Matches on the plain token only, so any version of the same token counts as contained.
     */
    public static <T extends RealmObject> boolean contains(T realmItem, List<T> realmItems){
        for(Object item : realmItems){

            IVFDbItem iterator = (IVFDbItem) realmItem;
            IVFDbItem realmVfItem = (IVFDbItem) item;
            if(iterator.getToken().equals(realmVfItem.getToken()))
                return true;
        }
        return false;
    }

    /**
     * Calls Realm.init on every open. Live and draft data go to separate file names.
     * deleteRealmIfMigrationNeeded drops the whole file when the stored schema no longer matches
     * instead of migrating it. The caller owns the returned instance and must close it.
     */
    public static Realm openRealmInstance(Context context) {
        Realm.init(context);
        Realm realm;
        RealmConfiguration realmConfiguration;
        if(VFApi.getRequestLiveVersion(context)) {
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("com.lanmerix.atlasclient")
                    .schemaVersion(2)
                    .modules(new AtlasRealmModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        else {
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("com.lanmerix.atlasclient.draft")
                    .schemaVersion(2)
                    .modules(new AtlasRealmModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }

        realm = Realm.getInstance(realmConfiguration);
        return realm;
    }

    //endregion
}
