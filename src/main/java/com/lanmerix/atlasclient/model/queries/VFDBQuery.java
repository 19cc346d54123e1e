/*
 * Base class for the query classes. openRealmInstance gives subclasses a Realm opened through
 * DBHelper with the application context held by VFStaticSetupHelper.
 */
package com.lanmerix.atlasclient.model.queries;

import android.content.Context;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.DBHelper;

import io.realm.Realm;

public class VFDBQuery {

	public static void setApplicationContext(Context applicationContext) {
	}



	protected static Realm openRealmInstance() {
		return DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);

	}

}
