package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONPropertiesStringAdapter;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Locale;

/**
 * A VFManifestItem provides metadata about an item/package.
 */
public class VFManifestItem extends RealmObject implements IVFDbItem,
        com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxyInterface {

    /**
     * The parcel Creator for the VFManifestItem class
     */
    public static final Parcelable.Creator<VFManifestItem> CREATOR =
            new Parcelable.Creator<VFManifestItem>() {
                @Override
                public VFManifestItem createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, whose read order must mirror
                    // writeToParcel.
                    return new VFManifestItem(in);
                }

                @Override
                public VFManifestItem[] newArray(int size) {
                    return new VFManifestItem[size];
                }
            };

    // JSON Data Mappings
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("token")
    private String token;
    @SerializedName("folder_token")
    private String folderToken;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("platform_version")
    private String platformVersion;
    @SerializedName("file_extension")
    private String fileExtension;
    /**
     * fileSize and version are primitives, so a key missing from the JSON leaves them at 0.
     */
    @SerializedName("file_size")
    private long fileSize;
    @SerializedName("version")
    private long version;
    @SerializedName("hashtags")
    private String hashtags;
    @SerializedName("inclusion")
    private String inclusion;
    @SerializedName("package_resolutions")
    private String packageResolutions;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    @SerializedName("preview_image_mime_type")
    private String previewImageMimeType;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;
    @SerializedName("content_url")
    private String contentUrl;
    @SerializedName("content_mime_type")
    private String contentMimeType;
    @SerializedName("properties_url")
    private String propertiesUrl;
    @SerializedName("named_resources_url")
    private String namedResourcesUrl;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Gson routes the "properties" value through JSONPropertiesStringAdapter to produce this
     * String field.
     */
    @JsonAdapter(JSONPropertiesStringAdapter.class)
    @SerializedName("properties")
    private String properties;

    // RealmField combiner and key for local database

    @PrimaryKey
    private String DBIDVersionToken;

    // Inclusion values
    private static final String COMPILE_TIME = "compile_time";
    private static final String EXPANSION = "expansion";
    private static final String ON_DEMAND = "on_demand";
    /**
     * isStream compares against this exactly and case-sensitively, while getType upper-cases
     * inclusion. These strings and the ManifestLoadType constants must therefore stay in step.
     */
    private static final String STREAM = "stream";

    /**
     * Gets the platform version
     *
     * @return the platform version
     */
    public String getPlatformVersion() {
        return this.realmGet$platformVersion();
    }

    /**
     * Sets the platform version
     *
     * @param platformVersion the platform version
     */
    public void setPlatformVersion(String platformVersion) {
        this.realmSet$platformVersion(platformVersion);
    }

    /**
     * Gets the title
     *
     * @return the title
     */
    public String getTitle() {
        return this.realmGet$title();
    }

    /**
     * Sets the title
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    /**
     * Gets the token
     *
     * @return the token
     */
    @Override
    public String getToken() {
        // Accessors go through realmGet$/realmSet$ so a Realm proxy can override them. On a
        // managed object the plain fields do not hold the stored data.
        return this.realmGet$token();
    }

    /**
     * Sets the token
     *
     * @param token the token
     */
    public void setToken(String token) {
        // The token is part of the primary key, and an existing DBIDVersionToken is not rebuilt
        // when it changes.
        this.realmSet$token(token);
    }

    /**
     * Gets the description
     *
     * @return the description
     */
    public String getDescription() {
        return this.realmGet$description();
    }

    /**
     * Sets the description
     *
     * @param description the description
     */
    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    /**
     * Gets the hashtags
     *
     * @return the hashtags
     */
    public String getHashtags() {
        return this.realmGet$hashtags();
    }

    /**
     * Sets the hashtags
     *
     * @param hashtags the hashtags
     */
    public void setHashtags(String hashtags) {
        this.realmSet$hashtags(hashtags);
    }

    /**
     * Gets the item type
     *
     * @return the item type
     */
    public String getItemType() {
        return this.realmGet$itemType();
    }

    /**
     * Sets the item type
     *
     * @param itemType the item type
     */
    public void setItemType(String itemType) {
        this.realmSet$itemType(itemType);
    }

    /**
     * Gets the version
     *
     * @return the version
     */
    public long getVersion() {
        return this.realmGet$version();
    }

    /**
     * Sets the version
     *
     * @param version the version
     */
    public void setVersion(long version) {
        this.realmSet$version(version);
    }

    /**
     * Gets the size of the file
     *
     * @return the size of the file
     */
    public long getFileSize() {
        return this.realmGet$fileSize();
    }

    /**
     * Sets the size of the file
     *
     * @param fileSize the size of the file
     */
    public void setFileSize(long fileSize) {
        this.realmSet$fileSize(fileSize);
    }

    /**
     * Gets the time the item was last updated
     *
     * @return the time the item was last updated
     */
    public String getUpdatedAt() {
        // Kept as the raw string. It is parsed only when comparing, and it forms part of the
        // primary key.
        return this.realmGet$updatedAt();
    }

    /**
     * Sets the time the item was last updated
     *
     * @param updatedAt the time the item was last updated
     */
    public void setUpdatedAt(String updatedAt) {
        // An existing DBIDVersionToken is not rebuilt here; call setDBIDVersionToken() after
        // changing this.
        this.realmSet$updatedAt(updatedAt);
    }

    /**
     * Gets the inclusion (load type) of the item
     *
     * @return the String representation of the item's inclusion
     */
    public String getInclusion() {
        // Returns the raw value, which may be null. Neither isStream nor getType accepts null.
        return this.realmGet$inclusion();
    }

    /**
     * Sets the inclusion (load type) of the item
     *
     * @param inclusion the String representation of the item's inclusion
     */
    public void setInclusion(String inclusion) {
        this.realmSet$inclusion(inclusion);
    }

    /**
     * Checks whether the item is streamed
     *
     * @return true if the inclusion field has a String equal to stream, false otherwise
     */
    public boolean isStream() {
        // inclusion must be non-null, because equals is called on it and null throws
        // NullPointerException. The match is case-sensitive, so "Stream" is not treated as a
        // stream here even though getType maps it to STREAM.
        return this.realmGet$inclusion().equals(STREAM);
    }

    /**
     * Gets the folder token
     *
     * @return the folder token
     */
    public String getFolderToken() {
        return this.realmGet$folderToken();
    }

    /**
     * Sets the folder token
     *
     * @param folderToken the folder token
     */
    public void setFolderToken(String folderToken) {
        this.realmSet$folderToken(folderToken);
    }

    /**
     * Gets the file extension
     *
     * @return the file extension
     */
    public String getFileExtension() {
        return this.realmGet$fileExtension();
    }

    /**
     * Sets the file extension
     *
     * @param fileExtension the file extension
     */
    public void setFileExtension(String fileExtension) {
        this.realmSet$fileExtension(fileExtension);
    }

    /**
     * Gets the package resolutions
     *
     * @return the package resolutions
     */
    public String getPackageResolutions() {
        return this.realmGet$packageResolutions();
    }

    /**
     * Sets the package resolutions
     *
     * @param packageResolutions the package resolutions
     */
    public void setPackageResolutions(String packageResolutions) {
        this.realmSet$packageResolutions(packageResolutions);
    }

    /**
     * Gets the URL to the preview image
     *
     * @return the URL string to the preview image
     */
    public String getPreviewImageUrl() {
        return this.realmGet$previewImageUrl();
    }

    /**
     * Sets the URL to the preview image
     *
     * @param previewImageUrl the URL string to the preview image
     */
    public void setPreviewImageUrl(String previewImageUrl) {
        this.realmSet$previewImageUrl(previewImageUrl);
    }

    /**
     * Gets the MIME type of the preview image
     *
     * @return the MIME type of the preview image
     */
    public String getPreviewImageMimeType() {
        return this.realmGet$previewImageMimeType();
    }

    /**
     * Sets the MIME type of the preview image
     *
     * @param previewImageMimeType the MIME type of the preview image
     */
    public void setPreviewImageMimeType(String previewImageMimeType) {
        this.realmSet$previewImageMimeType(previewImageMimeType);
    }

    /**
     * Gets the URL to the thumbnail image
     *
     * @return the URL to the thumbnail image
     */
    public String getThumbnailImageUrl() {
        return this.realmGet$thumbnailImageUrl();
    }

    /**
     * Sets the URL to the thumbnail image
     *
     * @param thumbnailImageUrl the URL to the thumbnail image
     */
    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.realmSet$thumbnailImageUrl(thumbnailImageUrl);
    }

    /**
     * Gets the URL to the content
     *
     * @return the URL to the content
     */
    public String getContentUrl() {
        return this.realmGet$contentUrl();
    }

    /**
     * Sets the URL to the content
     *
     * @param contentUrl the URL to the content
     */
    public void setContentUrl(String contentUrl) {
        this.realmSet$contentUrl(contentUrl);
    }

    /**
     * Gets the MIME type for the content
     *
     * @return the MIME type for the content
     */
    public String getContentMimeType() {
        return this.realmGet$contentMimeType();
    }

    /**
     * Sets the MIME type for the content
     *
     * @param contentMimeType the MIME type for the content
     */
    public void setContentMimeType(String contentMimeType) {
        this.realmSet$contentMimeType(contentMimeType);
    }

    /**
     * Gets the URL to the properties of the item
     *
     * @return the URL to the properties of the item
     */
    public String getPropertiesUrl() {
        return this.realmGet$propertiesUrl();
    }

    /**
     * Sets the URL to the properties of the item
     *
     * @param propertiesUrl the URL to the properties of the item
     */
    public void setPropertiesUrl(String propertiesUrl) {
        this.realmSet$propertiesUrl(propertiesUrl);
    }

    /**
     * Gets the URL to the named resources associated with the item
     *
     * @return the URL to the named resources associated with the item
     */
    public String getNamedResourcesUrl() {
        return this.realmGet$namedResourcesUrl();
    }

    /**
     * Sets the URL to the named resources associated with the item
     *
     * @param namedResourcesUrl the URL to the named resources associated with the item
     */
    public void setNamedResourcesUrl(String namedResourcesUrl) {
        this.realmSet$namedResourcesUrl(namedResourcesUrl);
    }

    /**
     * Gets the properties of the item
     *
     * @return the properties of the item
     */
    public String getProperties() {
        return this.realmGet$properties();
    }

    /**
     * Sets the properties of the item
     *
     * @param properties the properties of the item
     */
    public void setProperties(String properties) {
        this.realmSet$properties(properties);
    }

    /**
     * Converts String inclusion to the corresponding ManifestLoadType
     *
     * @return the ManifestLoadType
     */
    public ManifestLoadType getType() {
        // inclusion values are lower case, enum names upper case
        return ManifestLoadType.valueOf(this.getInclusion().toUpperCase(Locale.ROOT));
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
            // "abc_vT1". A null part becomes the text "null", so the key is never null after this.
            this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + this.realmGet$updatedAt());
        }
        return this.realmGet$DBIDVersionToken();
    }

    /**
     * Creates the key for the object
     */
    @Override
    public void setDBIDVersionToken() {
        // Overwrites any existing key unconditionally.
        this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + this.realmGet$updatedAt());
    }

    /**
     * Creates the key for the object based on the supplied string
     *
     * @param endKey The key ending string
     */
    public void setDBIDVersionToken(String endKey) {
        // endKey is appended with no separator: "abc_vT1" plus "_x" gives "abc_vT1_x". A null
        // endKey appends the text "null".
        this.realmSet$DBIDVersionToken(this.realmGet$token() + "_v" + this.realmGet$updatedAt() + endKey);
    }

    /**
     * Method to check whether this VFManifestItem is newer than the given VFManifestItem
     *
     * @param itemToCompare The VFManifestItem to compare
     * @return true if this item is newer than itemToCompare, false otherwise
     */
    @Override
    public boolean isNewerThan(Object itemToCompare) {
        // Unlike VFFolderItem, null updatedAt strings are not checked here. They go straight to
        // VFDateParser.toDate, and only a null Date result is guarded.
        if (!(itemToCompare instanceof VFManifestItem)) {
            return false;
        } else {
            Date thisUpdatedAt = VFDateParser.toDate(this.getUpdatedAt());
            Date comparisonUpdatedAt = VFDateParser.toDate(((VFManifestItem) itemToCompare).getUpdatedAt());
            // A null Date on either side gives false. Equal times also give false because after()
            // is strict.
            return thisUpdatedAt != null && comparisonUpdatedAt != null && thisUpdatedAt.after(comparisonUpdatedAt);
        }
    }

    /**
     * Checks if comparisonItem's streaming mode matches this object's streaming mode
     *
     * @param comparisonItem the object to compare
     * @return true if comparisonItem is a VFManifestItem with the same streaming mode, false otherwise
     */
    @Override
    public boolean isSameStreamingMode(Object comparisonItem) {
        // instanceof is checked first, so an argument that is not a manifest returns false without
        // reading any inclusion. For two manifests, both inclusions must be non-null or isStream
        // throws.
        return comparisonItem instanceof VFManifestItem && this.isStream() == ((VFManifestItem) comparisonItem).isStream();
    }

    /**
     * Computes a hashcode based on the token
     *
     * @return an int of the hashcode
     */
    @Override
    public int hashCode() {
        // Uses only the token, so all versions of one item share a hash while equals still tells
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
        if (!(b instanceof VFManifestItem)) return false;
        // Calling getDBIDVersionToken() on either object may store a computed key as a side
        // effect.
        return getToken() != null ?
                getDBIDVersionToken().equals(((VFManifestItem) b).getDBIDVersionToken()) :
                ((VFManifestItem) b).getToken() == null &&
                        getDBIDVersionToken().equals(((VFManifestItem) b).getDBIDVersionToken());
    }

    /**
     * The load types an item's inclusion maps to
     */
    public enum ManifestLoadType {
        /**
         * Constant names must be the upper-case forms of the inclusion strings, because getType
         * resolves them with valueOf and Locale.ROOT: "on_demand" maps to ON_DEMAND on any device
         * locale. A value with no matching constant throws IllegalArgumentException. Renaming a
         * constant breaks lookup of items already stored.
         */
        COMPILE_TIME,
        EXPANSION,
        ON_DEMAND,
        STREAM;
    }

    /**
     * Realm needs a public no-argument constructor. A proxy instance must have its object context
     * injected before any accessor runs.
     */
    public VFManifestItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes the VFManifestItem to a parcel
     *
     * @param dest  the destination parcel
     * @param flags the parcel write flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the stored key as it is, possibly null, without computing it. The order differs
        // from the field declarations and is matched one-to-one by the Parcel constructor: 22
        // values, with the two longs, version then fileSize, in eighth and ninth place. Adding a
        // field means inserting it at the same position in both lists.
        dest.writeString(this.realmGet$DBIDVersionToken());
        dest.writeString(this.realmGet$platformVersion());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.realmGet$token());
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$hashtags());
        dest.writeString(this.realmGet$itemType());
        dest.writeLong(this.realmGet$version());
        dest.writeLong(this.realmGet$fileSize());
        dest.writeString(this.realmGet$updatedAt());
        dest.writeString(this.realmGet$inclusion());
        dest.writeString(this.realmGet$folderToken());
        dest.writeString(this.realmGet$fileExtension());
        dest.writeString(this.realmGet$packageResolutions());
        dest.writeString(this.realmGet$previewImageUrl());
        dest.writeString(this.realmGet$previewImageMimeType());
        dest.writeString(this.realmGet$thumbnailImageUrl());
        dest.writeString(this.realmGet$contentUrl());
        dest.writeString(this.realmGet$contentMimeType());
        dest.writeString(this.realmGet$propertiesUrl());
        dest.writeString(this.realmGet$namedResourcesUrl());
        dest.writeString(this.realmGet$properties());
    }

    /**
     * Build VFManifestItem from a parcel
     *
     * @param in the incoming parcel
     */
    protected VFManifestItem(Parcel in) {
        // The context is injected before the setters below, so a proxy instance accepts them.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in exactly the writeToParcel order. Swapping version and fileSize would go
        // unnoticed, because both are longs.
        this.realmSet$DBIDVersionToken(in.readString());
        this.realmSet$platformVersion(in.readString());
        this.realmSet$title(in.readString());
        this.realmSet$token(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$hashtags(in.readString());
        this.realmSet$itemType(in.readString());
        this.realmSet$version(in.readLong());
        this.realmSet$fileSize(in.readLong());
        this.realmSet$updatedAt(in.readString());
        this.realmSet$inclusion(in.readString());
        this.realmSet$folderToken(in.readString());
        this.realmSet$fileExtension(in.readString());
        this.realmSet$packageResolutions(in.readString());
        this.realmSet$previewImageUrl(in.readString());
        this.realmSet$previewImageMimeType(in.readString());
        this.realmSet$thumbnailImageUrl(in.readString());
        this.realmSet$contentUrl(in.readString());
        this.realmSet$contentMimeType(in.readString());
        this.realmSet$propertiesUrl(in.readString());
        this.realmSet$namedResourcesUrl(in.readString());
        this.realmSet$properties(in.readString());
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
     * Plain field access, used for unmanaged instances.
     */
    public String realmGet$DBIDVersionToken() {
        return DBIDVersionToken;
    }

    public String realmGet$contentMimeType() {
        return contentMimeType;
    }

    public String realmGet$contentUrl() {
        return contentUrl;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$fileExtension() {
        return fileExtension;
    }

    public long realmGet$fileSize() {
        return fileSize;
    }

    public String realmGet$folderToken() {
        return folderToken;
    }

    public String realmGet$hashtags() {
        return hashtags;
    }

    public String realmGet$inclusion() {
        return inclusion;
    }

    public String realmGet$itemType() {
        return itemType;
    }

    public String realmGet$namedResourcesUrl() {
        return namedResourcesUrl;
    }

    public String realmGet$packageResolutions() {
        return packageResolutions;
    }

    public String realmGet$platformVersion() {
        return platformVersion;
    }

    public String realmGet$previewImageMimeType() {
        return previewImageMimeType;
    }

    public String realmGet$previewImageUrl() {
        return previewImageUrl;
    }

    public String realmGet$properties() {
        return properties;
    }

    public String realmGet$propertiesUrl() {
        return propertiesUrl;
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

    public long realmGet$version() {
        return version;
    }

    public void realmSet$DBIDVersionToken(String DBIDVersionToken) {
        this.DBIDVersionToken = DBIDVersionToken;
    }

    public void realmSet$contentMimeType(String contentMimeType) {
        this.contentMimeType = contentMimeType;
    }

    public void realmSet$contentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$fileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void realmSet$fileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void realmSet$folderToken(String folderToken) {
        this.folderToken = folderToken;
    }

    public void realmSet$hashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void realmSet$inclusion(String inclusion) {
        this.inclusion = inclusion;
    }

    public void realmSet$itemType(String itemType) {
        this.itemType = itemType;
    }

    public void realmSet$namedResourcesUrl(String namedResourcesUrl) {
        this.namedResourcesUrl = namedResourcesUrl;
    }

    public void realmSet$packageResolutions(String packageResolutions) {
        this.packageResolutions = packageResolutions;
    }

    public void realmSet$platformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void realmSet$previewImageMimeType(String previewImageMimeType) {
        this.previewImageMimeType = previewImageMimeType;
    }

    public void realmSet$previewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void realmSet$properties(String properties) {
        this.properties = properties;
    }

    public void realmSet$propertiesUrl(String propertiesUrl) {
        this.propertiesUrl = propertiesUrl;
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

    public void realmSet$version(long version) {
        this.version = version;
    }
}
