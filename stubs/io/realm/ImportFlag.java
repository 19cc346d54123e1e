// Stand-in for Realm Java's io.realm.ImportFlag: options of copyToRealm/copyToRealmOrUpdate. The
// in-memory store writes every field either way.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
