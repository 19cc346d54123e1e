/*
 * Holds a single string as a Realm-persisted object that Gson reads and writes under the JSON key
 * "stringTemp" and that Android can pass between components as a Parcel. getPassword and
 * setPassword both work on that one field, and equality, hashing and toString are all derived from
 * it alone.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VFTempPreferences extends RealmObject implements Parcelable {

    /**
     * Null is a valid state here: two instances whose strings are both null compare equal and both
     * hash to 0.
     */
    @SerializedName("stringTemp")
    @Expose
    private String stringTemp;

    public String getPassword() {
        return stringTemp;
    }

    public void setPassword(String password) {
        this.stringTemp = password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VFTempPreferences prefs = (VFTempPreferences) o;

        return (stringTemp != null) ? stringTemp.equals(prefs.stringTemp) : prefs.stringTemp == null;
    }

    @Override
    public int hashCode() {
        return stringTemp != null ? stringTemp.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getPassword();
    }

    public VFTempPreferences() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads back exactly this one string, so any added field must
        // be written here and read there in the same order.
        dest.writeString(this.stringTemp);
    }

    protected VFTempPreferences(Parcel in) {
        this.stringTemp = in.readString();
    }

    public static final Parcelable.Creator<VFTempPreferences> CREATOR = new Parcelable.Creator<VFTempPreferences>() {
        @Override
        public VFTempPreferences createFromParcel(Parcel source) {
            return new VFTempPreferences(source);
        }

        @Override
        public VFTempPreferences[] newArray(int size) {
            return new VFTempPreferences[size];
        }
    };
}
