/*
 * Holds folder metadata (token, type, title, description, hashtags, item count, image URLs and
 * upload time) as a Parcelable for passing between Android components. writeToParcel writes the
 * nine fields in a fixed order, and the Parcel constructor reads them back in that same order when
 * CREATOR rebuilds an instance. Parcel data carries no field names, so the two lists must stay
 * aligned; reordering either one moves every later value into the wrong field.
 */
package com.lanmerix.atlasclient.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VFFolderItemOld implements Parcelable  {

    private String token;
    private String folder_type;
    private String title;
    private String description;

    private String hashtags;
    private int item_count;
    private String previewImageUrl;
    private String thumbnail_image_url;

    private String uploaded_at;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getThumbnail_image_url() {
        return thumbnail_image_url;
    }

    public void setThumbnail_image_url(String thumbnail_image_url) {
        this.thumbnail_image_url = thumbnail_image_url;
    }

    public String getUploaded_at() {
        return uploaded_at;
    }

    public void setUploaded_at(String uploaded_at) {
        this.uploaded_at = uploaded_at;
    }

    /**
     * Leaves every string null and item_count at 0 until setters run.
     */
    public VFFolderItemOld(){

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // This write order must match the reads in the Parcel constructor exactly, one call per
        // field.
        parcel.writeString(token);
        parcel.writeString(folder_type);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(hashtags);
        // The only int field, written with writeInt at this position and read back with readInt at
        // the same position.
        parcel.writeInt(item_count);
        parcel.writeString(previewImageUrl);
        parcel.writeString(thumbnail_image_url);
        parcel.writeString(uploaded_at);

    }

    //Constructor that takes in a parcel object
    //And assigns the same values
    protected VFFolderItemOld(Parcel p)
    {
        token = p.readString();
        folder_type = p.readString();
        title = p.readString();
        description = p.readString();
        hashtags = p.readString();
        item_count = p.readInt();
        previewImageUrl = p.readString();
        thumbnail_image_url = p.readString();
        uploaded_at = p.readString();
    }

    //Creator object and associated code
    public static final Creator<VFFolderItemOld> CREATOR =
            new Creator<VFFolderItemOld>()
            {
                // Delegates to the Parcel constructor, which consumes the values in write order.
                public VFFolderItemOld createFromParcel (Parcel p)
                {
                    return new VFFolderItemOld(p);
                }
                // Returns an array of the given size whose slots are all null.
                public VFFolderItemOld[] newArray(int size)
                {
                    return new VFFolderItemOld[size];
                }
            };
}
