// Stand-in for Realm Java's io.realm.RealmModel: the marker type of every class the store keeps.
package io.realm;

public interface RealmModel {
}
