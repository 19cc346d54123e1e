package com.lanmerix.onewheel3d.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of the wheel ("entry_groups"): its entries carry its id as their group id, and
 * defaultEntryId names the entry the wheel selects when the category is first shown.
 * Fields cross a Parcel in one fixed order shared by writeToParcel and the Parcel constructor.
 */
public class OneWheelEntryGroup implements Parcelable {

    private String id;
    private String title;
    private String defaultEntryId;

    public OneWheelEntryGroup() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultEntryId() {
        return defaultEntryId;
    }

    public void setDefaultEntryId(String defaultEntryId) {
        this.defaultEntryId = defaultEntryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.defaultEntryId);
    }

    protected OneWheelEntryGroup(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.defaultEntryId = in.readString();
    }

    public static final Parcelable.Creator<OneWheelEntryGroup> CREATOR = new Parcelable.Creator<OneWheelEntryGroup>() {
        @Override
        public OneWheelEntryGroup createFromParcel(Parcel source) {
            return new OneWheelEntryGroup(source);
        }

        @Override
        public OneWheelEntryGroup[] newArray(int size) {
            return new OneWheelEntryGroup[size];
        }
    };
}
