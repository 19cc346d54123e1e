/*
 * Holds four string fields describing a container slot (name, slot id, container type and an
 * external object id) and carries them across Android Parcel boundaries. The strings are written
 * and read back in one fixed order, so writeToParcel and the Parcel constructor must change
 * together, and CREATOR is the entry point Android uses to rebuild them.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerSlot implements Parcelable {
    public String name;

    public String slotId;

    public String containerType;

    public String externalObjectId;

    /**
     * Leaves every field null until a setter or direct assignment fills it.
     */
    public ContainerSlot() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getExternalObjectId() {
        return externalObjectId;
    }

    public void setExternalObjectId(String externalObjectId) {
        this.externalObjectId = externalObjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor mirrors this sequence; reordering only one side
        // would swap values such as slotId and containerType on the receiving side.
        dest.writeString(this.name);
        dest.writeString(this.slotId);
        dest.writeString(this.containerType);
        dest.writeString(this.externalObjectId);
    }

    protected ContainerSlot(Parcel in) {
        this.name = in.readString();
        this.slotId = in.readString();
        this.containerType = in.readString();
        this.externalObjectId = in.readString();
    }

    public static final Parcelable.Creator<ContainerSlot> CREATOR = new Parcelable.Creator<ContainerSlot>() {
        @Override
        public ContainerSlot createFromParcel(Parcel source) {
            return new ContainerSlot(source);
        }

        @Override
        public ContainerSlot[] newArray(int size) {
            // Returns an array whose elements are all null.
            return new ContainerSlot[size];
        }
    };
}
