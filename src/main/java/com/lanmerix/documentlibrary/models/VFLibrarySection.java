/*
 * Groups library items under one section title for display and carries them between Android
 * components as a Parcelable. addLibraryItems appends to the current list, which lets several JSON
 * entries with the same title fill one section, while setLibraryItems replaces the list. The title
 * and item list are written and read back in the same order.
 */
package com.lanmerix.documentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VFLibrarySection implements Parcelable {

    private String sectionTitle;
    /**
     * Starts as an empty list so that addLibraryItems works on a new section with no earlier set
     * call.
     */
    private ArrayList<VFLibraryItem> libraryItems = new ArrayList<>();

    public void setSectionTitle(String title) {
        this.sectionTitle = title;
    }

    public void addLibraryItems(ArrayList<VFLibraryItem> library_items) {
        this.libraryItems.addAll(library_items);
    }

    /**
     * Keeps the caller's list object itself, so later changes made through that reference show up
     * in this section.
     */
    public void setLibraryItems(ArrayList<VFLibraryItem> library_items) {
        this.libraryItems = library_items;
    }

    public String getSectionTitle() {
        return this.sectionTitle;
    }

    public ArrayList<VFLibraryItem> getLibraryItems() {
        return this.libraryItems;
    }

    /**
     * Empty Constructor Condutor
     */
    public VFLibrarySection() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sectionTitle);
        // Each item goes through VFLibraryItem.writeToParcel, and createTypedArrayList below reads
        // the items back with VFLibraryItem.CREATOR.
        dest.writeTypedList(this.libraryItems);
    }

    protected VFLibrarySection(Parcel in) {
        this.sectionTitle = in.readString();
        this.libraryItems = in.createTypedArrayList(VFLibraryItem.CREATOR);
    }

    public static final Creator<VFLibrarySection> CREATOR = new Creator<VFLibrarySection>() {
        @Override
        public VFLibrarySection createFromParcel(Parcel source) {
            return new VFLibrarySection(source);
        }

        @Override
        public VFLibrarySection[] newArray(int size) {
            return new VFLibrarySection[size];
        }
    };
}
