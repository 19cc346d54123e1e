// Stand-in for Realm Java's io.realm.Realm (5.x-7.x API): an in-memory object store. Every
// RealmConfiguration name has one store for the life of the process, shared by all Realm
// instances of that name; like Realm's files, the stores belong to the app's files folder given
// to init. Like Realm, getInstance hands out one reference-counted instance per
// thread and name, and one thread at a time holds a store's write transaction.
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class Realm {

    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final String name;
    private final RealmStore store;
    private int openCount;
    private boolean inTransaction;

    private Realm(String name) {
        this.name = name;
        this.store = RealmStore.forName(name);
    }

    /** The app's files folder: the stores of another folder are another app's. */
    private static volatile String folder = "";

    /** Nothing to load: the stores live in memory. */
    public static void init(Context context) {
        folder = context.getFilesDir().getAbsolutePath() + "/";
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = OPEN.get();
        String name = folder + configuration.getName();
        Realm realm = open.get(name);
        if (realm == null) {
            realm = new Realm(name);
            open.put(name, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** The last close on a thread ends the instance and drops an unfinished transaction. */
    public void close() {
        if (openCount == 0) {
            return;
        }
        if (--openCount == 0) {
            if (inTransaction) {
                endTransaction();
            }
            OPEN.get().remove(name, this);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
        store.changed();
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        endTransaction();
    }

    /** Ends the transaction; the stand-in keeps no undo log, so writes already made stay. */
    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction to cancel.");
        }
        endTransaction();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Runs the transaction between begin and commit; an exception ends the transaction and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                endTransaction();
            }
            throw e;
        }
    }

    private void endTransaction() {
        inTransaction = false;
        // field writes to managed objects are not seen by the store: results query again
        store.changed();
        store.writeLock.unlock();
    }

    /** Stores a deep copy and returns it; throws if an object with its primary key is stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        store.checkWrite();
        return (E) store.copy((RealmObject) object, false, new IdentityHashMap<RealmObject, RealmObject>());
    }

    /** Stores a deep copy, overwriting the stored objects with the same primary keys, and returns it. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        store.checkWrite();
        return (E) store.copy((RealmObject) object, true, new IdentityHashMap<RealmObject, RealmObject>());
    }

    /** A deep copy of a managed object that no store holds. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return (E) RealmStore.detach((RealmObject) realmObject, new IdentityHashMap<RealmObject, RealmObject>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        store.checkWrite();
        return (E) store.create(clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
