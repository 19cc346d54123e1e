package com.lanmerix.atlasclient.model.database;

import android.os.Parcelable;

import io.realm.RealmObject;

/*  Describe all methods an object should have to be stored in the local database.
* */

public interface IVFDbItem extends Parcelable {
    String getToken();
    boolean isNewerThan(Object object);
    boolean isSameStreamingMode(Object object);
    /**
     * DBHelper calls this before reading getDBIDVersionToken to match stored rows.
     */
    void setDBIDVersionToken();
    String getDBIDVersionToken();
    RealmObject asRealmObject();
}
