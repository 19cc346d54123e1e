/*
 * Realm module registering every model class in this library for configurations.
 */
package com.lanmerix.atlasclient.model.database;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class AtlasRealmModule {
}
