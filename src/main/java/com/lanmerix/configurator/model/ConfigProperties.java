/*
 * Holds a configurable property's identifier, its title and the option it starts with, and lets
 * Android pass it between components as a Parcel.
 */
package com.lanmerix.configurator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigProperties implements Parcelable {
    public String identifier;
    public String title;
    public String initial_option;

    public ConfigProperties() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.title);
        dest.writeString(this.initial_option);
    }

    protected ConfigProperties(Parcel in) {
        this.identifier = in.readString();
        this.title = in.readString();
        this.initial_option = in.readString();
    }

    public static final Creator<ConfigProperties> CREATOR = new Creator<ConfigProperties>() {
        @Override
        public ConfigProperties createFromParcel(Parcel source) {
            return new ConfigProperties(source);
        }

        @Override
        public ConfigProperties[] newArray(int size) {
            return new ConfigProperties[size];
        }
    };
}
