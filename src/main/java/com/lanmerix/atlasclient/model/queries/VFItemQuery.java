/*
 * Reads and deletes stored Realm objects of any RealmObject class, matching on the fields token,
 * version, updatedAt, language or featureType. Most methods open their own Realm through
 * openRealmInstance, run one query, pass the hits through DBHelper.unProxyfi while that Realm is
 * still open, and close it before returning. getItemCachedRealm instead reuses a shared Realm that
 * openCacheRealm must open first and closeCacheRealm releases afterwards. Lookups keyed by a
 * DBToken match on updatedAt when it is set and on version otherwise, and the clear methods delete
 * every hit inside one write transaction.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.DBToken;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VFItemQuery extends VFDBQuery {

    /**
     * Shared Realm read only by getItemCachedRealm; it is null until openCacheRealm runs and
     * becomes null again after closeCacheRealm.
     */
    private static Realm cacheRealm;

    /**
     * Returns every stored object of the class, or null rather than an empty list when none are
     * stored, which is why getAtlasItemsWithFolderToken checks for null.
     */
    public static  <T extends RealmObject> List<T> getItems(Class<T> clazz) {
        Realm realm = openRealmInstance();
        RealmResults<T> realmResults = realm.where(clazz).findAll();
        if ((realmResults == null || realmResults.size() == 0)) {
            realm.close();
            return null;
        }
        // The conversion runs before close because managed Realm results can't be read once their
        // Realm is closed; the ArrayList constructor then gives the caller a plain list of those
        // elements.
        List<T> unProxyfiedList = DBHelper.unProxyfi(realmResults, realm);
        List<T> list = new ArrayList<>(unProxyfiedList);
        realm.close();
        return list;
    }

    /**
     * Unlike the one-argument overload, no match gives an empty list, not null.
     */
    public static  <T extends RealmObject> List<T> getItems(Class<T> clazz, String token) {
        Realm realm = openRealmInstance();
        RealmResults<T> realmResults = realm.where(clazz).equalTo("token", token).findAll();
        if (realmResults.size() == 0) {
            realm.close();
            return new ArrayList<>();
        } else {
            List<T> unProxyfiedList = DBHelper.unProxyfi(realmResults, realm);
            List<T> list = new ArrayList<>(unProxyfiedList);
            realm.close();
            return list;
        }

    }

    /**
     * Must run before any getItemCachedRealm call, with closeCacheRealm called once that batch of
     * lookups is done.
     */
    public static void openCacheRealm() {
        cacheRealm = VFItemQuery.openRealmInstance();
    }

    /**
     * Throws a NullPointerException if the cache Realm was never opened or has already been closed
     * here.
     */
    public static void closeCacheRealm() {
        cacheRealm.close();
        cacheRealm = null;
    }

    /**
     * Same choice of match as getItem(Class, DBToken), with the token parts passed separately and
     * run against the shared cache Realm, which stays open so a batch of lookups doesn't open a
     * Realm each time; a null dbUpdatedAt selects the version match, otherwise version is ignored.
     */
    public static  <T extends RealmObject> T getItemCachedRealm(Class<T> clazz, String token, String dbUpdatedAt, long version) {
        Realm realm = cacheRealm;
        T item;
        if (dbUpdatedAt == null) {
            item = realm.where(clazz).equalTo("token", token).equalTo("version", version).findFirst();
        } else {
            item = realm.where(clazz).equalTo("token", token).equalTo("updatedAt", dbUpdatedAt).findFirst();
        }
        return DBHelper.unProxyfi(item, realm);
    }

    /**
     * A DBToken without updatedAt is matched on token and version, otherwise on token and
     * updatedAt alone; findFirst yields null when nothing matches.
     */
    public static  <T extends RealmObject> T getItem(Class<T> clazz, DBToken dbToken) {
        Realm realm = VFItemQuery.openRealmInstance();
        T item;
        if (dbToken.getUpdatedAt() == null) {
            item = realm.where(clazz).equalTo("token", dbToken.getToken()).equalTo("version", dbToken.getVersion()).findFirst();
        } else {
            item = realm.where(clazz).equalTo("token", dbToken.getToken()).equalTo("updatedAt", dbToken.getUpdatedAt()).findFirst();
        }
        T unproxifiedItem = DBHelper.unProxyfi(item, realm);
        realm.close();
        return unproxifiedItem;
    }

    public static <T extends RealmObject> T getItemForLanguage(Class<T> clazz, String token, long version, String language) {
        Realm realm = VFItemQuery.openRealmInstance();
        // Tries the requested language first, then the language VFApi.getUsedLang reports for the
        // application context; for example a request for "de" with no German row while the app
        // uses "en" returns the English row.
        RealmResults<T> realmResultsTemp = realm.where(clazz).equalTo("token", token).equalTo("version", version).equalTo("language", language).findAll();
        if (realmResultsTemp == null || realmResultsTemp.size() == 0) {
            realmResultsTemp = realm.where(clazz).equalTo("token", token).equalTo("version", version).equalTo("language", VFApi.getUsedLang(VFStaticSetupHelper.applicationContext)).findAll();
        }
        if (realmResultsTemp == null || realmResultsTemp.size() == 0) {
            realm.close();
            return null;
        }
        // With several matches the last one in result order is returned.
        T item = realmResultsTemp.get(realmResultsTemp.size() - 1);
        T finalItem = DBHelper.unProxyfi(item, realm);
        realm.close();
        return finalItem;
    }


    /**
     * Returns null when no object has this token and version; when several do, the last in result
     * order is kept.
     */
    public static  <T extends RealmObject> T getItem(Class<T> clazz, String token, long version) {
        Realm realm = VFItemQuery.openRealmInstance();
        RealmResults<T> realmResultsTemp = realm.where(clazz).equalTo("token", token).equalTo("version", version).findAll();
        if (realmResultsTemp == null || realmResultsTemp.size() == 0) {
            realm.close();
            return null;
        }
        T item = realmResultsTemp.get(realmResultsTemp.size() - 1);
        T finalItem = DBHelper.unProxyfi(item, realm);
        realm.close();
        return finalItem;

    }

    /**
     * Matches on token and updatedAt only, ignoring version; findFirst yields null when nothing
     * matches.
     */
    public static  <T extends RealmObject> T getItem(Class<T> clazz, String token, String updatedAt) {
        Realm realm = VFItemQuery.openRealmInstance();
        T item = realm.where(clazz).equalTo("token", token).equalTo("updatedAt", updatedAt).findFirst();
        T unProxyfiedItem = DBHelper.unProxyfi(item, realm);
        realm.close();
        return unProxyfiedItem;

    }

    /**
     * Looks up by the featureType field rather than by token, and only the first match is used.
     */
    public static  <T extends RealmObject> T getFirstItemOfType(Class<T> clazz, String type) {
        Realm realm = VFItemQuery.openRealmInstance();
        T item = realm.where(clazz).equalTo("featureType", type).findFirst();
        T unProxyfiedItem = DBHelper.unProxyfi(item, realm);
        realm.close();
        return unProxyfiedItem;

    }

    /**
     * Deletion runs inside a write transaction because Realm accepts deleteFromRealm only within
     * one, and all deletions commit together.
     */
    public static  <T extends RealmObject> void clearItemsFromDB(Class<T> clazz) {
        Realm realm = VFItemQuery.openRealmInstance();
        realm.beginTransaction();
        RealmResults<T> realmResults = realm.where(clazz).findAll();
        for (Iterator<T> it = realmResults.iterator(); it.hasNext(); ) {
            T t = it.next();
            t.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes only the objects whose token matches, all in one transaction.
     */
    public static  <T extends RealmObject> void clearItemsFromDB(Class<T> clazz, String token) {
        Realm realm = VFItemQuery.openRealmInstance();
        realm.beginTransaction();
        RealmResults<T> realmResults = realm.where(clazz).equalTo("token", token).findAll();
        for (Iterator<T> it = realmResults.iterator(); it.hasNext(); ) {
            T t = it.next();
            t.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Removes rows with this token and updatedAt, leaving rows of the same token with other
     * updatedAt values.
     */
    public static  <T extends RealmObject> void clearItemsFromDB(Class<T> clazz, String token, String updatedAt) {
        Realm realm = VFItemQuery.openRealmInstance();
        realm.beginTransaction();
        RealmResults<T> realmResults = realm.where(clazz).equalTo("token", token).equalTo("updatedAt", updatedAt).findAll();
        for (Iterator<T> it = realmResults.iterator(); it.hasNext(); ) {
            T t = it.next();
            t.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Selects rows the same way as getItem(Class, DBToken) but with findAll, so it removes every
     * row that lookup could return, duplicates included.
     */
    public static  <T extends RealmObject> void clearItemFromDB(Class<T> clazz, DBToken dbToken) {
        Realm realm = VFItemQuery.openRealmInstance();
        realm.beginTransaction();
        RealmResults<T> realmResults;
        if (dbToken.getUpdatedAt() == null) {
            realmResults = realm.where(clazz).equalTo("token", dbToken.getToken()).equalTo("version", dbToken.getVersion()).findAll();
        } else {
            realmResults = realm.where(clazz).equalTo("token", dbToken.getToken()).equalTo("updatedAt", dbToken.getUpdatedAt()).findAll();
        }
        for (Iterator<T> it = realmResults.iterator(); it.hasNext(); ) {
            T t = it.next();
            t.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

}
