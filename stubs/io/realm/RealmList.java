// Stand-in for Realm Java's io.realm.RealmList: a plain mutable list (Gson fills it through the
// no-argument constructor). The store copies its elements deeply on copyToRealm/copyFromRealm.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
