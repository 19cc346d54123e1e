// Stand-in for Realm Java's io.realm.RealmResults: the live, read-only answer of a RealmQuery. It
// queries the store again after every change; its iterator walks a snapshot, so objects can be
// deleted while iterating.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private int version;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        int current = query.store.version();
        if (rows == null || version != current) {
            rows = query.run();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /** Deletes every object in the results; false when there was none. */
    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        query.store.checkWrite();
        List<E> current = new ArrayList<>(rows());
        if (current.isEmpty()) {
            return false;
        }
        query.store.delete((List<RealmObject>) (List<?>) current);
        return true;
    }
}
