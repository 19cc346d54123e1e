package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Folder record stored in Realm, filled from JSON through Gson and passed between Android
 * components as a Parcelable. Its primary key combines token and updatedAt, so each update of a
 * folder gets a different key.
 */
public class VFFolderItem extends RealmObject implements IVFDbItem,
        com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxyInterface {

    /**
     * The parcel Creator for the VFFolderItem class
     */
    public final static Parcelable.Creator<VFFolderItem> CREATOR =
            new Parcelable.Creator<VFFolderItem>() {
                @Override
                public VFFolderItem createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, which must read fields in the
                    // same order writeToParcel writes them.
                    return new VFFolderItem(in);
                }

                @Override
                public VFFolderItem[] newArray(int size) {
                    return new VFFolderItem[size];
                }
            };


    // RealmField combiner and key for local database

    /**
     * The key used for Realm key token_version
     */
    @PrimaryKey
    private String DBIDVersionToken;


    // JSON Data Mappings - Folder
    @SerializedName("token")
    private String token;
    @SerializedName("folder_type")
    private String folderType;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("hashtags")
    private String hashtags;
    @SerializedName("item_count")
    private long item_count;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Gets the token
     *
     * @return token the token
     */
    @Override
    public String getToken() {
        // Accessors go through realmGet$/realmSet$ rather than the fields so a Realm proxy can
        // override them. On a managed object the plain fields do not hold the stored data.
        return this.realmGet$token();
    }

    /**
     * Sets the token for the folder
     *
     * @param token the token
     */
    public void setToken(String token) {
        // Changing the token does not refresh an already stored DBIDVersionToken; call
        // setDBIDVersionToken() afterwards.
        this.realmSet$token(token);
    }

    /**
     * Gets the folder type
     *
     * @return folderType the folder type
     */
    public String getFolderType() {
        return this.realmGet$folderType();
    }

    /**
     * Sets the folder type
     *
     * @param folderType the folder type
     */
    public void setFolderType(String folderType) {
        this.realmSet$folderType(folderType);
    }

    /**
     * Gets the title of the folder
     *
     * @return title the title of the folder
     */
    public String getTitle() {
        return this.realmGet$title();
    }

    /**
     * Sets the title of the folder
     *
     * @param title the title of the folder
     */
    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    /**
     * Gets the description of the folder
     *
     * @return description the description of the folder
     */
    public String getDescription() {
        return this.realmGet$description();
    }

    /**
     * Sets the description of the folder
     *
     * @param description the description of the folder
     */
    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    /**
     * Gets the hashtags of the folder
     *
     * @return hashtags the hashtags belonging to the folder
     */
    public String getHashtags() {
        return this.realmGet$hashtags();
    }

    /**
     * Sets the hashtags of the folder
     *
     * @param hashtags the hashtags belonging to the folder
     */
    public void setHashtags(String hashtags) {
        this.realmSet$hashtags(hashtags);
    }

    /**
     * Gets the length of the list of items on this folder
     *
     * @return the item count
     */
    public long getItem_count() {
        return this.realmGet$item_count();
    }

    /**
     * Sets the item count for items on the folder
     *
     * @param item_count the current item count
     */
    public void setItem_count(long item_count) {
        this.realmSet$item_count(item_count);
    }

    /**
     * Gets the preview image url
     *
     * @return the preview image url
     */
    public String getPreviewImageUrl() {
        return this.realmGet$previewImageUrl();
    }

    /**
     * Sets the preview image url
     *
     * @param previewImageUrl the preview image url
     */
    public void setPreviewImageUrl(String previewImageUrl) {
        this.realmSet$previewImageUrl(previewImageUrl);
    }

    /**
     * Gets the thumbnail image url
     *
     * @return the thumbnail image url
     */
    public String getThumbnailImageUrl() {
        return this.realmGet$thumbnailImageUrl();
    }

    /**
     * Sets the thumbnail image url
     *
     * @param thumbnailImageUrl the thumbnail image url
     */
    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.realmSet$thumbnailImageUrl(thumbnailImageUrl);
    }

    /**
     * Gets the updated at date
     *
     * @return updatedAt the updated at date
     */
    public String getUpdatedAt() {
        return this.realmGet$updatedAt();
    }

    /**
     * Sets the updated at date
     *
     * @param updatedAt the updated at date
     */
    public void setUpdatedAt(String updatedAt) {
        // updatedAt is part of the primary key, and an existing key is not rebuilt when this
        // changes.
        this.realmSet$updatedAt(updatedAt);
    }

    /**
     * Gets the key DBIDVersionToken
     *
     * @return DBIDVersionToken the key for the object
     */
    @Override
    public String getDBIDVersionToken() {
        // The key is filled in lazily on first read and then kept. Later changes to token or
        // updatedAt leave it as it was until setDBIDVersionToken() is called.
        if (this.realmGet$DBIDVersionToken() == null) {
            // The format is token + "_v" + updatedAt, so token "abc" and updatedAt "T1" give
            // "abc_vT1". A null part is concatenated as the text "null", so the result is never
            // null.
            this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + getUpdatedAt());
        }

        return this.realmGet$DBIDVersionToken();
    }

    /**
     * Creates the key for the object
     */
    @Override
    public void setDBIDVersionToken() {
        // Overwrites any existing key unconditionally.
        this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + getUpdatedAt());
    }

    /**
     * Creates the key for the object based on the supplied string
     *
     * @param endKey The key ending string
     */
    public void setDBIDVersionToken(String endKey) {
        // endKey is appended with no separator: "abc_vT1" plus "_x" gives "abc_vT1_x". A null
        // endKey appends the text "null".
        this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + getUpdatedAt() + endKey);
    }

    /**
     * Method to check whether this VFFolderItem is newer than the given VFFolderItem
     *
     * @param itemToCompare The VFFolderItem to compare
     * @return true if this item is newer than itemToCompare, false otherwise
     */
    @Override
    public boolean isNewerThan(Object itemToCompare) {
        // An argument that is not a folder, or a missing timestamp on either side, counts as not
        // newer.
        if (!(itemToCompare instanceof VFFolderItem) || this.getUpdatedAt() == null || ((VFFolderItem) itemToCompare).getUpdatedAt() == null) {
            return false;
        } else {
            Date thisUpdatedAt = VFDateParser.toDate(this.getUpdatedAt());
            Date comparisonUpdatedAt = VFDateParser.toDate(((VFFolderItem) itemToCompare).getUpdatedAt());
            // A null Date from the parser gives false. Equal times also give false because after()
            // is strict.
            return thisUpdatedAt != null && comparisonUpdatedAt != null && thisUpdatedAt.after(comparisonUpdatedAt);
        }
    }

    /**
     * Computes a hashcode based on the token
     *
     * @return an int of the hashcode
     */
    @Override
    public int hashCode() {
        // Uses only the token, so all versions of one folder share a hash while equals still tells
        // them apart by key.
        return getToken() != null ? getToken().hashCode() : 0;
    }

    /**
     * Checks equality based on the DBIDVersionToken
     *
     * @param b The object to check
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object b) {
        if (this == b) return true;
        if (!(b instanceof VFFolderItem)) return false;
        // Calling getDBIDVersionToken() on either object may store a computed key as a side
        // effect.
        return getToken() != null ?
                getDBIDVersionToken().equals(((VFFolderItem) b).getDBIDVersionToken()) :
                ((VFFolderItem) b).getToken() == null &&
                        getDBIDVersionToken().equals(((VFFolderItem) b).getDBIDVersionToken());
    }

    /**
     * Realm needs a public no-argument constructor. A proxy instance must have its object context
     * injected before any accessor runs.
     */
    public VFFolderItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes the VFFolderItem to a parcel
     *
     * @param dest  the destination parcel
     * @param flags the parcel write flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the stored key as it is, possibly null, without computing it. The order and types
        // here must match the Parcel constructor exactly, because a mismatch shifts every later
        // field.
        dest.writeString(this.realmGet$DBIDVersionToken());
        dest.writeString(this.realmGet$token());
        dest.writeString(this.realmGet$folderType());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$hashtags());
        dest.writeLong(this.realmGet$item_count());
        dest.writeString(this.realmGet$previewImageUrl());
        dest.writeString(this.realmGet$thumbnailImageUrl());
        dest.writeString(this.realmGet$updatedAt());
    }

    /**
     * Build VFFolderItem from a parcel
     *
     * @param in the incoming parcel
     */
    protected VFFolderItem(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in writeToParcel order: nine strings, with one long in seventh place.
        this.realmSet$DBIDVersionToken(in.readString());
        this.realmSet$token(in.readString());
        this.realmSet$folderType(in.readString());
        this.realmSet$title(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$hashtags(in.readString());
        this.realmSet$item_count(in.readLong());
        this.realmSet$previewImageUrl(in.readString());
        this.realmSet$thumbnailImageUrl(in.readString());
        this.realmSet$updatedAt(in.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public RealmObject asRealmObject() {
        // The class already extends RealmObject, so the item itself is returned.
        return this;
    }

    /**
     * Folders have only one streaming mode, so this is always true.
     *
     * @param b the object to compare
     * @return true
     */
    @Override
    public boolean isSameStreamingMode(Object b) {
        return true;
    }

    /**
     * Plain field access, used for unmanaged instances.
     */
    public String realmGet$DBIDVersionToken() {
        return DBIDVersionToken;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$folderType() {
        return folderType;
    }

    public String realmGet$hashtags() {
        return hashtags;
    }

    public long realmGet$item_count() {
        return item_count;
    }

    public String realmGet$previewImageUrl() {
        return previewImageUrl;
    }

    public String realmGet$thumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$token() {
        return token;
    }

    public String realmGet$updatedAt() {
        return updatedAt;
    }

    public void realmSet$DBIDVersionToken(String DBIDVersionToken) {
        this.DBIDVersionToken = DBIDVersionToken;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$folderType(String folderType) {
        this.folderType = folderType;
    }

    public void realmSet$hashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void realmSet$item_count(long item_count) {
        this.item_count = item_count;
    }

    public void realmSet$previewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void realmSet$thumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }

    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
