/*
 * Holds the metadata of one manifest item (text fields, URL paths, MIME types, version, file size,
 * update stamp and a load type) and moves it between Android components as a Parcelable. The load
 * type is kept as an enum but crosses the parcel as a lowercase string, converted by typeToString
 * on write and typeFromString on read. writeToParcel and the Parcel constructor must keep the same
 * field order, since a Parcel carries no field names. Two items are equal when their tokens are
 * equal, including both being null.
 */
package com.lanmerix.atlasclient.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VFManifestItemOld implements Parcelable {

  /**
   * Parcel strings for each ManifestLoadType; typeFromString and typeToString pair them one to
   * one, so a new enum constant needs a string here and a case in both methods.
   */
  private static final String COMPILE_TIME = "compile_time";
  private static final String EXPANSION = "expansion";
  private static final String ON_DEMAND = "on_demand";
  private static final String STREAMED = "streamed";

  /**
   * Lets Android rebuild items from a Parcel by handing off to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<VFManifestItemOld> CREATOR = new Parcelable.Creator<VFManifestItemOld>() {
    @Override
    public VFManifestItemOld createFromParcel(Parcel in) {
      return new VFManifestItemOld(in);
    }

    @Override
    public VFManifestItemOld[] newArray(int size) {
      return new VFManifestItemOld[size];
    }
  };

  public enum ManifestLoadType {
    COMPILE_TIME,
    EXPANSION,
    ON_DEMAND,
    STREAMED
  }

  private String title;
  private String token;
  private String description;
  private String folderToken;
  private String itemType;
  private String previewImageUrlPath;
  private String previewImageMimeType;
  private String thumbnailImageUrlPath;
  private String contentUrlPath;
  private String contentMimeType;
  private String propertiesUrlPath;
  private String namedResourcesUrlPath;
  private long version;
  private long fileSize;
  private String updatedAt;
  /**
   * Left null by the no-argument constructor until setType is called, and never null after reading
   * from a Parcel, because typeFromString always returns a constant.
   */
  private ManifestLoadType type;

  public VFManifestItemOld() {

  }

  /**
   * Maps a parcelled string back to a load type, and null or any unknown string falls back to
   * EXPANSION; for example "on_demand" gives ON_DEMAND while "ON_DEMAND" gives EXPANSION because
   * the match is case-sensitive.
   */
  private static ManifestLoadType typeFromString(String type) {
    if (type == null) return ManifestLoadType.EXPANSION;
    if (type.equals(COMPILE_TIME)) return ManifestLoadType.COMPILE_TIME;
    if (type.equals(EXPANSION)) return ManifestLoadType.EXPANSION;
    if (type.equals(ON_DEMAND)) return ManifestLoadType.ON_DEMAND;
    if (type.equals(STREAMED)) return ManifestLoadType.STREAMED;

    return ManifestLoadType.EXPANSION;
  }

  private static String typeToString(ManifestLoadType type) {

    switch (type) {
      case COMPILE_TIME:
        return COMPILE_TIME;
      case EXPANSION:
        return EXPANSION;
      case ON_DEMAND:
        return ON_DEMAND;
      case STREAMED:
        return STREAMED;
    }

    // Reached only if an enum constant has no case above; such a type then parcels as expansion.
    return EXPANSION;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getFolderToken() {
    return folderToken;
  }

  public void setFolderToken(String folderToken) {
    this.folderToken = folderToken;
  }

  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public String getPreviewImageUrlPath() {
    return previewImageUrlPath;
  }

  public void setPreviewImageUrlPath(String previewImageUrlPath) {
    this.previewImageUrlPath = previewImageUrlPath;
  }

  public String getPreviewImageMimeType() {
    return previewImageMimeType;
  }

  public void setPreviewImageMimeType(String previewImageMimeType) {
    this.previewImageMimeType = previewImageMimeType;
  }

  public String getThumbnailImageUrlPath() {
    return thumbnailImageUrlPath;
  }

  public void setThumbnailImageUrlPath(String thumbnailImageUrlPath) {
    this.thumbnailImageUrlPath = thumbnailImageUrlPath;
  }

  public String getContentUrlPath() {
    return contentUrlPath;
  }

  public void setContentUrlPath(String contentUrlPath) {
    this.contentUrlPath = contentUrlPath;
  }

  public String getContentMimeType() {
    return contentMimeType;
  }

  public void setContentMimeType(String contentMimeType) {
    this.contentMimeType = contentMimeType;
  }

  public String getPropertiesUrlPath() {
    return propertiesUrlPath;
  }

  public void setPropertiesUrlPath(String propertiesUrlPath) {
    this.propertiesUrlPath = propertiesUrlPath;
  }

  public String getNamedResourcesUrlPath() {
    return namedResourcesUrlPath;
  }

  public void setNamedResourcesUrlPath(String namedResourcesUrlPath) {
    this.namedResourcesUrlPath = namedResourcesUrlPath;
  }

  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public ManifestLoadType getType() {
    return type;
  }

  public void setType(ManifestLoadType type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {

    // Equality rests on the token alone, so items with the same token but different titles or
    // versions count as equal, and a subclass instance can equal a base instance.
    if (o instanceof VFManifestItemOld) {
      VFManifestItemOld item = (VFManifestItemOld)o;
      return this.token == null ? item.getToken() == null : this.token.equals(item.getToken());
    }

    return false;
  }

  @Override
  public int hashCode() {
    // must agree with equals, which compares tokens
    return this.token != null ? this.token.hashCode() : 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in a fixed order that the Parcel constructor reads back; the two longs sit
   * between string fields, so moving a line on one side without the other shifts every later
   * value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(token);
    dest.writeString(description);
    dest.writeString(folderToken);
    dest.writeString(itemType);
    dest.writeString(previewImageUrlPath);
    dest.writeString(previewImageMimeType);
    dest.writeString(thumbnailImageUrlPath);
    dest.writeString(contentUrlPath);
    dest.writeString(contentMimeType);
    dest.writeString(propertiesUrlPath);
    dest.writeString(namedResourcesUrlPath);
    dest.writeLong(version);
    dest.writeLong(fileSize);
    dest.writeString(updatedAt);
    // The type goes out as its string form, not its ordinal, so reading it back does not depend on
    // the order of the enum constants.
    dest.writeString(typeToString(type));
  }

  protected VFManifestItemOld(Parcel in) {
    title = in.readString();
    token = in.readString();
    description = in.readString();
    folderToken = in.readString();
    itemType = in.readString();
    previewImageUrlPath = in.readString();
    previewImageMimeType = in.readString();
    thumbnailImageUrlPath = in.readString();
    contentUrlPath = in.readString();
    contentMimeType = in.readString();
    propertiesUrlPath = in.readString();
    namedResourcesUrlPath = in.readString();
    version = in.readLong();
    fileSize = in.readLong();
    updatedAt = in.readString();
    // Going through typeFromString means an unrecognised stored string arrives as EXPANSION
    // instead of failing.
    type = typeFromString(in.readString());
  }
}
