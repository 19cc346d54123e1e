/*
 * Holds a title and an identifier, both strings, and lets Android flatten the object into a Parcel
 * and rebuild it through CREATOR, with writeToParcel and the Parcel constructor handling the two
 * fields in matching order.
 */
package com.lanmerix.configurator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigCategories implements Parcelable {
    public String title;
    public String identifier;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.identifier);
    }

    public ConfigCategories() {
    }

    protected ConfigCategories(Parcel in) {
        this.title = in.readString();
        this.identifier = in.readString();
    }

    public static final Creator<ConfigCategories> CREATOR = new Creator<ConfigCategories>() {
        @Override
        public ConfigCategories createFromParcel(Parcel source) {
            return new ConfigCategories(source);
        }

        @Override
        public ConfigCategories[] newArray(int size) {
            return new ConfigCategories[size];
        }
    };
}
