// Stand-in for Realm Java's io.realm.RealmQuery: conditions on the persisted fields of one model
// class (named as the Java fields), all of which a stored object must meet.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object value);
    }

    final RealmStore store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Realm throws IllegalArgumentException for a condition whose value type differs from the
     * field's type; here any field is read and compared, so a String equalTo on a number field
     * matches nothing.
     */
    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(RealmStore.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return Objects.equals(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Long value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                if (value == null || fieldValue == null) {
                    return value == fieldValue;
                }
                return fieldValue instanceof Number && ((Number) fieldValue).longValue() == value;
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return Objects.equals(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                if (!(fieldValue instanceof String)) {
                    return false;
                }
                if (casing == Case.INSENSITIVE) {
                    // This lowercases with Locale.ROOT, so letters beyond Latin-1 also match
                    // case-insensitively, unlike Realm's Case.INSENSITIVE.
                    return ((String) fieldValue).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                }
                return ((String) fieldValue).contains(value);
            }
        });
    }

    /** Live results: they follow later changes to the store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The first stored match, or null. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : store.all(clazz)) {
            boolean matches = true;
            for (int i = 0; i < conditions.size() && matches; i++) {
                matches = conditions.get(i).matches(RealmStore.read(fields.get(i), object));
            }
            if (matches) {
                rows.add((E) object);
            }
        }
        return rows;
    }
}
