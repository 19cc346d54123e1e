// Stand-in for Realm Java's storage (no such public class in the library): the objects stored
// under one RealmConfiguration name, held in memory for the life of the process and shared by
// every Realm instance of that name. Stored objects are instances of the model classes; their
// persisted fields are the non-static, non-transient fields declared below RealmObject.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Held by the thread whose Realm is in a write transaction. */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private int version;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Counts changes, so live results know when to query again. */
    synchronized void changed() {
        version++;
    }

    synchronized int version() {
        return version;
    }

    synchronized List<RealmObject> all(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
    }

    synchronized RealmObject create(Class<?> type) {
        RealmObject object = newInstance(type);
        add(object);
        return object;
    }

    /**
     * Stores a deep copy of source, following RealmObject and RealmList fields. An object already
     * in this store is returned as it is. With update, an object whose primary key is stored has
     * its stored row overwritten; without, it throws.
     */
    synchronized RealmObject copy(RealmObject source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source.realm$store == this) {
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<?> type = source.getClass();
        Field key = primaryKey(type);
        if (key != null) {
            Object keyValue = read(key, source);
            target = find(type, key, keyValue);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + keyValue + " .");
            }
        }
        if (target == null) {
            target = newInstance(type);
            add(target);
        }
        done.put(source, target);
        for (Field field : fields(type)) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copy((RealmObject) element, update, done) : element);
                }
                value = list;
            }
            write(field, target, value);
        }
        version++;
        return target;
    }

    /** A deep copy of a managed object that belongs to no store. */
    static RealmObject detach(RealmObject source, Map<RealmObject, RealmObject> done) {
        if (source.realm$store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        target = newInstance(source.getClass());
        done.put(source, target);
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? detach((RealmObject) element, done) : element);
                }
                value = list;
            }
            write(field, target, value);
        }
        return target;
    }

    /** Removes the objects and every link to them held by other stored objects. */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        gone.addAll(objects);
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (RealmObject object : gone) {
            // Deleted objects end up here as plain unmanaged instances whose fields still read
            // their last values. In Realm, an object is invalid after deletion, and reading its
            // fields throws IllegalStateException.
            object.realm$store = null;
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field field : fields(row.getClass())) {
                    if (!RealmObject.class.isAssignableFrom(field.getType())
                            && !RealmList.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    Object value = read(field, row);
                    if (value instanceof RealmObject && gone.contains(value)) {
                        write(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    }
                }
            }
        }
        version++;
    }

    private void add(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        object.realm$store = this;
        version++;
    }

    private RealmObject find(Class<?> type, Field key, Object keyValue) {
        List<RealmObject> table = tables.get(type);
        if (table != null) {
            for (RealmObject row : table) {
                if (Objects.equals(read(key, row), keyValue)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The persisted fields of a model class. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked with Realm's Ignore annotation are kept as persisted fields
                    // here, so they are copied, detached and queryable. Realm does not persist
                    // such fields.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + type.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + type.getName(), e);
        }
    }
}
