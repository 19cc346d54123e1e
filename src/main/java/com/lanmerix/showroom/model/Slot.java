/*
 * Describes one template slot: an external object id, a name, a slot id, a display type and a list
 * of product type strings. ContainerTemplate builds these from JSON and parcels them as a typed
 * list. The string list is parcelled with writeStringList and rebuilt with createStringArrayList,
 * and the write and read order must stay the same.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Slot implements Parcelable {
    public String externalObjectId;

    public String productDisplayType;

    public String name;

    public String slotId;

    public List<String> productTypes;

    /**
     * Only the display type and type list get defaults, as an empty string and an empty list, so a
     * Slot that is only partly filled by ContainerTemplate.setSlots(JSONArray) still has non-null
     * values for these two; the other fields stay null.
     */
    public Slot() {
        productTypes = new ArrayList<String>();
        productDisplayType = "";
    }

    public String getExternalObjectId() {
        return externalObjectId;
    }

    public void setExternalObjectId(String externalObjectId) {
        this.externalObjectId = externalObjectId;
    }

    public String getProductDisplayType() {
        return productDisplayType;
    }

    public void setProductDisplayType(String productDisplayType) {
        this.productDisplayType = productDisplayType;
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

    public List<String> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<String> productTypes) {
        // Stores the caller's list itself rather than a copy.
        this.productTypes = productTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order puts productTypes before productDisplayType, which differs from the
        // field declaration order; the Parcel constructor reads in this same order, and the two
        // must change together.
        dest.writeString(this.externalObjectId);
        dest.writeString(this.name);
        dest.writeString(this.slotId);
        dest.writeStringList(this.productTypes);
        dest.writeString(this.productDisplayType);
    }

    protected Slot(Parcel in) {
        this.externalObjectId = in.readString();
        this.name = in.readString();
        this.slotId = in.readString();
        // Builds a new ArrayList from the strings written by writeStringList.
        this.productTypes = in.createStringArrayList();
        this.productDisplayType = in.readString();
    }

    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel source) {
            return new Slot(source);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };
}
