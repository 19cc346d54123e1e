/*
 * Holds five strings that link a product slot to a container and to a template slot, together with
 * feature and variation values, and carries them across Android Parcel boundaries. The strings are
 * written and read in one fixed order, so writeToParcel and the Parcel constructor must change
 * together. CREATOR is what Android calls to rebuild single instances and arrays.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSlot implements Parcelable {
    public String slotId;

    public String containerId;

    public String templateSlotId;

    public String feature;

    public String variation;

    /**
     * Leaves every field null until it is set.
     */
    public ProductSlot() {}

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getTemplateSlotId() {
        return templateSlotId;
    }

    public void setTemplateSlotId(String templateSlotId) {
        this.templateSlotId = templateSlotId;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getVariation() {
        return variation;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order; swapping two writes without swapping
        // the reads would silently exchange values such as feature and variation on the receiving
        // side.
        dest.writeString(this.slotId);
        dest.writeString(this.containerId);
        dest.writeString(this.templateSlotId);
        dest.writeString(this.feature);
        dest.writeString(this.variation);
    }

    protected ProductSlot(Parcel in) {
        this.slotId = in.readString();
        this.containerId = in.readString();
        this.templateSlotId = in.readString();
        this.feature = in.readString();
        this.variation = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<ProductSlot> CREATOR = new Parcelable.Creator<ProductSlot>() {
        @Override
        public ProductSlot createFromParcel(Parcel source) {
            return new ProductSlot(source);
        }

        @Override
        public ProductSlot[] newArray(int size) {
            // Returns an array whose elements are all null.
            return new ProductSlot[size];
        }
    };
}
