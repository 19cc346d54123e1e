/*
 * Describes one gallery entry with a name, a description, a full-size image source and a thumbnail
 * image source. Both image sources are written to a Parcel with their class names, so reading
 * restores the same concrete ImageSource types.
 */
package com.lanmerix.image_gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryDataSetItem implements Parcelable {

    private String name;
    private String description;

    /**
     * The source for the full-size image.
     */
    private ImageSource imageSource;

    /**
     * A separate source for the thumbnail image.
     */
    private ImageSource thumbImageSource;

    public GalleryDataSetItem(String name, String description, ImageSource imageSource, ImageSource thumbImageSource) {
        this.name = name;
        this.description = description;
        this.imageSource = imageSource;
        this.thumbImageSource = thumbImageSource;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public ImageSource getThumbImageSource() {
        return thumbImageSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        // writeParcelable records the concrete class name before the contents, and it writes a
        // null source as a null marker.
        dest.writeParcelable(this.imageSource, flags);
        dest.writeParcelable(this.thumbImageSource, flags);
    }

    protected GalleryDataSetItem(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        // The class loader of this class is used to find the concrete ImageSource class by name.
        // The two reads must follow the order of the two writes.
        this.imageSource = in.readParcelable(getClass().getClassLoader());
        this.thumbImageSource = in.readParcelable(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<GalleryDataSetItem> CREATOR = new Parcelable.Creator<GalleryDataSetItem>() {
        @Override
        public GalleryDataSetItem createFromParcel(Parcel source) {
            return new GalleryDataSetItem(source);
        }

        @Override
        public GalleryDataSetItem[] newArray(int size) {
            return new GalleryDataSetItem[size];
        }
    };
}
