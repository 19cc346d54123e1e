// Stand-in for Realm Java's io.realm.RealmObject: base class of the stored model classes. A managed
// object is the stored instance itself and knows its store through a transient field, so Gson,
// Parcel code and field reflection over the model leave it out.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realm$store;

    /**
     * Removes this object from its store and from every stored link to it. Needs a write
     * transaction on the current thread.
     */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm$store.checkWrite();
        realm$store.delete(Collections.<RealmObject>singletonList(this));
    }
}
