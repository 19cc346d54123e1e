/*
 * Holds four string fields naming a container and the slot and template ids it refers to, and
 * carries them across Android Parcel boundaries. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 * CREATOR is what Android calls to rebuild instances and arrays from a Parcel.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Container implements Parcelable {

    public String name;

    public String containerId;

    public String containerSlotId;

    public String containerTemplateId;

    /**
     * Leaves every field null; callers fill them through the setters or the public fields.
     */
    public Container() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerSlotId() {
        return containerSlotId;
    }

    public void setContainerSlotId(String containerSlotId) {
        this.containerSlotId = containerSlotId;
    }

    public String getContainerTemplateId() {
        return containerTemplateId;
    }

    public void setContainerTemplateId(String containerTemplateId) {
        this.containerTemplateId = containerTemplateId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor, because a mismatch shifts
        // every later string into the wrong field.
        dest.writeString(this.name);
        dest.writeString(this.containerId);
        dest.writeString(this.containerSlotId);
        dest.writeString(this.containerTemplateId);
    }

    protected Container(Parcel in) {
        this.name = in.readString();
        this.containerId = in.readString();
        this.containerSlotId = in.readString();
        this.containerTemplateId = in.readString();
    }

    public static final Parcelable.Creator<Container> CREATOR = new Parcelable.Creator<Container>() {
        @Override
        public Container createFromParcel(Parcel source) {
            return new Container(source);
        }

        @Override
        public Container[] newArray(int size) {
            // Returns an array whose elements are all null.
            return new Container[size];
        }
    };
}
