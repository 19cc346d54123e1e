// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: the type the model classes test for
// before injecting a proxy's object context. The in-memory store keeps the model classes
// themselves, so no object ever implements it.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();
}
