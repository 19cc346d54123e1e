/*
 * Holds the ordered list of gallery items and carries it through a Parcel as a typed list of
 * GalleryDataSetItem. getItems returns the stored list itself, so changes made through it are seen
 * by every holder of this set.
 */
package com.lanmerix.image_gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GalleryDataSet implements Parcelable {

    private ArrayList<GalleryDataSetItem> items;

    public GalleryDataSet(ArrayList<GalleryDataSetItem> items) {
        this.items = items;
    }

    public ArrayList<GalleryDataSetItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each item through its own writeToParcel; a null list
        // is written as a marker.
        dest.writeTypedList(this.items);
    }

    protected GalleryDataSet(Parcel in) {
        this.items = new ArrayList<>();
        // Reads into a fresh list, decoding each element with GalleryDataSetItem.CREATOR, so the
        // result is always a non-null list.
        in.readTypedList(this.items, GalleryDataSetItem.CREATOR);
    }

    public static final Parcelable.Creator<GalleryDataSet> CREATOR = new Parcelable.Creator<GalleryDataSet>() {
        @Override
        public GalleryDataSet createFromParcel(Parcel source) {
            return new GalleryDataSet(source);
        }

        @Override
        public GalleryDataSet[] newArray(int size) {
            return new GalleryDataSet[size];
        }
    };
}
