/*
 * Routes every per-class Realm operation for eleven model classes to the proxy class paired with
 * each one. Each method resolves a Class object, either from its argument or from the object
 * passed in, and compares it by exact equality against the fixed list. It then calls the matching
 * proxy's static method and casts the result back to the caller's type, and it throws the
 * exception from getMissingProxyClassException for anything else. Schema setup goes through
 * getExpectedObjectSchemaInfoMap and createColumnInfo, and object creation goes through
 * newInstance and the BaseRealm object context. Copying, inserting, JSON import and detaching
 * forward caches and flags to the proxies, and MODEL_CLASSES is the only state kept.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A RealmProxyMediator for all the RealmObject classes in 'RealmModule'. This class provides functionality for all
 * the Realm RealmObject operations.
 */
@RealmModule
class AtlasRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the eleven model classes this mediator answers for. It has to list exactly the
     * classes tested in every equality chain below. A class added here but missing from a chain
     * would be reported by getModelClasses and then rejected at dispatch. Adding a model therefore
     * means adding it here, to the schema map, and to each chain, in step.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A requested capacity of 11 rounds up to a 16-bucket table with a resize threshold of 12,
        // so the eleven adds below never rehash. HashSet keeps no insertion order, so nothing
        // reading getModelClasses should rely on the order of these add calls.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(11);
        // Nine of the classes come from the database subpackage and two, Payload and ShareItem,
        // from the model package itself. Both groups are routed the same way by every method in
        // this class.
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFProjectItem.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFProjectApp.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFFolderItem.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFTempPreferences.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFManifestItem.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.DBToken.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFApp.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFProjectExperience.class);
        modelClasses.add(com.lanmerix.atlasclient.model.database.VFFeatureItem.class);
        modelClasses.add(com.lanmerix.atlasclient.model.Payload.class);
        modelClasses.add(com.lanmerix.atlasclient.model.ShareItem.class);
        // The unmodifiable view makes add or remove through getModelClasses throw
        // UnsupportedOperationException. The inner modelClasses reference never leaves this block,
        // so the set cannot change after class initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, keyed by model class, whose values are the schema
     * descriptions each proxy reports for its own class. The caller gets a plain mutable HashMap,
     * not a shared or wrapped one, so changes to it do not affect later calls. Its keys are meant
     * to match MODEL_CLASSES one for one.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Same sizing as MODEL_CLASSES: 11 rounds up to 16 buckets with threshold 12, so the
        // eleven puts fit without a rehash.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(11);
        map.put(com.lanmerix.atlasclient.model.database.VFProjectItem.class, com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFProjectApp.class, com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFFolderItem.class, com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFTempPreferences.class, com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFManifestItem.class, com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.DBToken.class, com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFApp.class, com_lanmerix_atlasclient_model_database_VFAppRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFProjectExperience.class, com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.database.VFFeatureItem.class, com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.getExpectedObjectSchemaInfo());
        // The Payload and ShareItem proxies carry the model package in their names rather than the
        // database subpackage. This keeps each proxy name tied to the full package of its model
        // class.
        map.put(com.lanmerix.atlasclient.model.Payload.class, com_lanmerix_atlasclient_model_PayloadRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lanmerix.atlasclient.model.ShareItem.class, com_lanmerix_atlasclient_model_ShareItemRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the column information for one class by handing the schema info to that proxy's
     * static createColumnInfo. Each branch must pair a class with its own proxy, because
     * copyOrUpdate casts the column info it reads from the schema to the proxy-specific ColumnInfo
     * subtype.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass guard runs first, so whatever it rejects never reaches the
        // equality chain or the missing-proxy exception below.
        checkClass(clazz);

        // Matching uses Class.equals, not isAssignableFrom. A subclass of a model class, or a
        // proxy class passed as clazz, matches no branch and falls through to the exception.
        // Branch order does not change any result, because the eleven classes are distinct.
        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            return com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return com_lanmerix_atlasclient_model_database_VFAppRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            return com_lanmerix_atlasclient_model_PayloadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            return com_lanmerix_atlasclient_model_ShareItemRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This branch is reached only for a class outside the eleven. The exception is built
            // by the inherited helper and thrown here, so this method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a literal string equal to its simple class name, with no package
     * prefix. For example, VFProjectItem.class yields "VFProjectItem". Because the names are
     * literals, renaming a model class leaves the old string here until this chain is edited to
     * match.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same ordering as createColumnInfo: the guard runs before any string is chosen.
        checkClass(clazz);

        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            return "VFProjectItem";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return "VFProjectApp";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return "VFFolderItem";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return "VFTempPreferences";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return "VFManifestItem";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return "DBToken";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return "VFApp";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return "VFProjectExperience";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return "VFFeatureItem";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            // Payload and ShareItem also map to bare simple names, so nothing in these strings
            // tells them apart from the database-subpackage classes by package.
            return "Payload";
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            return "ShareItem";
        } else {
            // An unknown class throws instead of returning null, so any name this method returns
            // is one of the eleven literals above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy of the requested class bound to a given realm and row. The proxies
     * are built with no-argument constructors, so the realm, row, column info, default-value flag
     * and excluded field names reach them only through the BaseRealm object context. Anything the
     * new object takes from these values has to be read while the context is set, which is during
     * construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and kept in a local, so the set call and the clear call in
        // the finally block act on the same instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. A value of another
            // type throws ClassCastException before set runs, and the finally block still calls
            // clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try. A class it rejects still leaves the context cleared
            // for the next construction that uses it.
            checkClass(clazz);

            if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class. It throws ClassCastException if not, instead of trusting the
                // unchecked generic return type.
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_DBTokenRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFAppRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_PayloadRealmProxy());
            } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
                return clazz.cast(new com_lanmerix_atlasclient_model_ShareItemRealmProxy());
            } else {
                // An unknown class is rejected after the context has been populated, and clearing
                // still happens on this path.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally runs on every exit, whether a normal return or any exception.
            // Values from one call therefore never stay in the context for a later construction.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set instance on every call. No copy is made, so two calls
     * return identical references.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the existing row when update is true, by
     * delegating to the matching proxy. The proxy receives that class's column info from the
     * realm's schema. This method does not call checkClass: the class comes from the object
     * itself. The update flag, cache and import flags are forwarded unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A proxy object resolves to its superclass and a plain instance to its own class. For
        // example, a VFApp proxy resolves to VFApp.class, and so does a plain new VFApp(); both
        // take the VFApp branch. A null obj fails the instanceof test and then throws
        // NullPointerException at getClass().
        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            // The column info is looked up by model class and cast to the proxy's own ColumnInfo
            // subtype. If the schema held a different subtype for this class, the cast would throw
            // ClassCastException before any copy began.
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.VFProjectItemColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFProjectItem.class), (com.lanmerix.atlasclient.model.database.VFProjectItem) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.VFProjectAppColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFProjectApp.class), (com.lanmerix.atlasclient.model.database.VFProjectApp) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.VFFolderItemColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFFolderItem.class), (com.lanmerix.atlasclient.model.database.VFFolderItem) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.VFTempPreferencesColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFTempPreferences.class), (com.lanmerix.atlasclient.model.database.VFTempPreferences) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.VFManifestItemColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFManifestItem.class), (com.lanmerix.atlasclient.model.database.VFManifestItem) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.DBTokenColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.DBToken.class), (com.lanmerix.atlasclient.model.database.DBToken) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFAppRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFAppRealmProxy.VFAppColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFApp.class), (com.lanmerix.atlasclient.model.database.VFApp) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.VFProjectExperienceColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFProjectExperience.class), (com.lanmerix.atlasclient.model.database.VFProjectExperience) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.VFFeatureItemColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.database.VFFeatureItem.class), (com.lanmerix.atlasclient.model.database.VFFeatureItem) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_PayloadRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_PayloadRealmProxy.PayloadColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.Payload.class), (com.lanmerix.atlasclient.model.Payload) obj, update, cache, flags));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            // Each cast of obj to its model type follows a matching equality test. obj is then
            // either that class or a proxy subclass of it, so the cast cannot throw.
            return clazz.cast(com_lanmerix_atlasclient_model_ShareItemRealmProxy.copyOrUpdate(realm, (com_lanmerix_atlasclient_model_ShareItemRealmProxy.ShareItemColumnInfo) realm.getSchema().getColumnInfo(com.lanmerix.atlasclient.model.ShareItem.class), (com.lanmerix.atlasclient.model.ShareItem) obj, update, cache, flags));
        } else {
            // An object whose resolved class is not one of the eleven ends here, and no proxy is
            // called. This includes a non-proxy subclass of a model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object as a new row through the matching proxy's static insert, with no
     * checkClass. The caller's object-to-Long cache is passed through untouched. The caller owns
     * that map and can share it across several calls in one operation.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
            ? object.getClass().getSuperclass()
            : object.getClass());

        // Routing uses the same proxy-or-plain rule as copyOrUpdate. Only exact equality with the
        // resolved class selects a branch.
        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            // The cast to VFProjectItem cannot throw, because this branch is entered only when the
            // object is that class or a proxy subclass of it.
            com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectItem) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectApp) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFFolderItem) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFTempPreferences) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFManifestItem) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.DBToken) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFApp) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectExperience) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFFeatureItem) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            com_lanmerix_atlasclient_model_PayloadRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.Payload) object, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            com_lanmerix_atlasclient_model_ShareItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.ShareItem) object, cache);
        } else {
            // For an unmatched class, no proxy insert is called and the exception propagates to
            // the caller.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one shared cache, which is passed to every proxy call made
     * by this invocation. A null collection throws NullPointerException at iterator(). An empty
     * collection skips the body entirely and returns without error.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Initial capacity equals the element count. For example, 20 objects give HashMap(20),
        // which rounds to 32 buckets with a resize threshold of 24.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Routing needs a first element, so the whole body sits under this test. With zero
        // elements no class is resolved and nothing is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

            // The first element goes through the single-object insert on its own, using the same
            // cache the bulk call receives next. A null first element throws NullPointerException
            // when its class is read.
            if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
                com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
                com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectApp) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
                com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFFolderItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
                com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFTempPreferences) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
                com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFManifestItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
                com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.DBToken) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
                com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFApp) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
                com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFProjectExperience) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
                com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.database.VFFeatureItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
                com_lanmerix_atlasclient_model_PayloadRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.Payload) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
                com_lanmerix_atlasclient_model_ShareItemRealmProxy.insert(realm, (com.lanmerix.atlasclient.model.ShareItem) object, cache);
            } else {
                // If the first element's class is unknown, the exception is thrown before any
                // later element is read from the iterator.
                throw getMissingProxyClassException(clazz);
            }
            // This block runs only when elements remain. The iterator, already advanced past the
            // first element, is then handed to the bulk insert of the proxy chosen by that first
            // element. For example, three VFApp objects produce one single insert, and
            // VFAppRealmProxy.insert then receives an iterator over the last two. A one-element
            // collection skips this block.
            if (iterator.hasNext()) {
                // The class test repeats with the same clazz, so the bulk call goes to the same
                // proxy that received the first element. Elements after the first are not resolved
                // or compared here; they reach the proxy as the iterator yields them.
                if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
                    com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
                    com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
                    com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
                    com_lanmerix_atlasclient_model_PayloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
                    com_lanmerix_atlasclient_model_ShareItemRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single insert but delegates to each proxy's insertOrUpdate, forwarding the
     * caller's cache. Whether an existing row is replaced is decided inside the proxy, not here.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Exact class equality applies again. A non-proxy subclass of VFFolderItem resolves to
        // itself and fails every branch.
        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectItem) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectApp) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFFolderItem) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFTempPreferences) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFManifestItem) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.DBToken) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFApp) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectExperience) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFFeatureItem) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            com_lanmerix_atlasclient_model_PayloadRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.Payload) obj, cache);
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            com_lanmerix_atlasclient_model_ShareItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.ShareItem) obj, cache);
        } else {
            // On this path no proxy method runs, and the caller sees the exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Has the same two-phase shape as the collection insert. One cache sized to the collection is
     * shared across every call. The first element goes through the single-object insertOrUpdate,
     * and the rest go through the same proxy's iterator-based insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns at once. A null first element throws NullPointerException
        // when its class is read below.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
                // Only the first element's class is resolved. Its single-object insertOrUpdate
                // finishes before the iterator is checked for more elements.
                com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
                com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectApp) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
                com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFFolderItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
                com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFTempPreferences) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
                com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFManifestItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
                com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.DBToken) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
                com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFApp) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
                com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFProjectExperience) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
                com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.database.VFFeatureItem) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
                com_lanmerix_atlasclient_model_PayloadRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.Payload) object, cache);
            } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
                com_lanmerix_atlasclient_model_ShareItemRealmProxy.insertOrUpdate(realm, (com.lanmerix.atlasclient.model.ShareItem) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For example, a list of three DBToken objects sends the first to the single-object
            // call. DBTokenRealmProxy.insertOrUpdate then receives an iterator over the other two,
            // along with the same cache map the first call used.
            if (iterator.hasNext()) {
                if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
                    com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
                    com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
                    com_lanmerix_atlasclient_model_database_VFAppRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
                    com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
                    com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
                    com_lanmerix_atlasclient_model_PayloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
                    com_lanmerix_atlasclient_model_ShareItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from a JSONObject by delegating to the
     * proxy's static JSON method with the update flag. The caller's clazz, not anything inside the
     * JSON, decides which proxy reads it. A JSONException raised while reading propagates
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Unlike copyOrUpdate and insert, this method and the stream method take the class
        // explicitly and run checkClass on it first.
        checkClass(clazz);

        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFAppRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_PayloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            // The proxy's result is cast back with clazz.cast. A result of another model type
            // would fail here with ClassCastException rather than later at the caller.
            return clazz.cast(com_lanmerix_atlasclient_model_ShareItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader through the proxy's createUsingJsonStream.
     * This path has no update flag, and an IOException from the reader propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFAppRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_PayloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_ShareItemRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a realm object down to maxDepth levels of references, passing the
     * caller's cache through. The class is always taken from the superclass, so the input is
     * expected to be a proxy. A plain VFApp instance resolves to VFApp's own parent type rather
     * than VFApp, so the VFApp branch is not taken.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectItem.class)) {
            // The literal 0 marks the passed object as the top level of the copy. maxDepth and the
            // cache go to the proxy unchanged.
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFProjectItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFProjectApp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFolderItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFFolderItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFTempPreferences.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFTempPreferencesRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFTempPreferences) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFManifestItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFManifestItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.DBToken.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_DBTokenRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.DBToken) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFApp.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFAppRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFApp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFProjectExperience.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFProjectExperience) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.database.VFFeatureItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_database_VFFeatureItemRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.database.VFFeatureItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.Payload.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_PayloadRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.Payload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanmerix.atlasclient.model.ShareItem.class)) {
            return clazz.cast(com_lanmerix_atlasclient_model_ShareItemRealmProxy.createDetachedCopy((com.lanmerix.atlasclient.model.ShareItem) realmObject, 0, maxDepth, cache));
        } else {
            // A non-proxy input or an unknown model class ends here, before any copying starts.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports unconditionally that the transformer was applied. It takes no input and reads no
     * state, so every call gives the same answer for every model class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
