// Stand-in for Realm Java's io.realm.RealmConfiguration: names the in-memory store a Realm opens.
// The store has no file and no schema, so schema version, modules and migration policy are
// accepted and have nothing to act on.
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
