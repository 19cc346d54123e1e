/*
 * Stores one project experience as a Realm record. Gson fills it from JSON, and it can be handed
 * between Android components as a Parcel. Identity follows the token: equals compares a cached
 * string made of token, "_v" and updatedAt, while hashCode uses the token alone. isNewerThan
 * orders two copies by parsing their updatedAt strings with VFDateParser. Getters and setters call
 * the realmGet$/realmSet$ pairs rather than the fields, which lets a Realm proxy subclass serve
 * them from the database.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implements IVFDbItem for the identity, version and freshness methods below, and the Realm proxy
 * interface that declares one realmGet$/realmSet$ pair for each persisted field.
 */
public class VFProjectExperience extends RealmObject implements IVFDbItem,
    com_lanmerix_atlasclient_model_database_VFProjectExperienceRealmProxyInterface {

  @Override
  public String getDBIDVersionToken() {
    // Computed only while the cache is null. Token "x9" with updatedAt "u2" yields "x9_vu2". Once
    // stored, it stays as is after either field changes, until setDBIDVersionToken overwrites it.
    if (realmGet$DBIDVersionToken() == null) {
      realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
    }

    return realmGet$DBIDVersionToken();
  }

  @Override
  public boolean isSameStreamingMode(final Object other) {
    // Always true, whatever object is passed.
    return true;
  }

  @Override
  public boolean isNewerThan(final Object other) {
    boolean result = false;

    // An object of any other class, even another IVFDbItem, leaves the result false, as do an
    // unparsable date on either side and two equal dates.
    if (other instanceof VFProjectExperience) {
      final Date myUpdateDate = VFDateParser.toDate(getUpdatedAt());
      final Date theirUpdateDate = VFDateParser.toDate(((VFProjectExperience) other)
          .getUpdatedAt());

      if (myUpdateDate != null && theirUpdateDate != null) {
        result = myUpdateDate.after(theirUpdateDate);
      }
    }

    return result;
  }

  @Override
  public RealmObject asRealmObject() {
    return this;
  }

  @Override
  public void setDBIDVersionToken() {
    // Overwrites the cache with the current token and updatedAt, unlike the getter, which fills it
    // only when it is empty.
    realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
  }

  @Override
  public int hashCode() {
    // Depends on the token only, so objects that equals tells apart by update time can still share
    // a hash; a null token gives 0.
    return getToken() != null ? getToken().hashCode() : 0;
  }

  @Override
  public boolean equals(final Object obj) {
    boolean result;

    if (this == obj) {
      result = true;
    } else if (!(obj instanceof VFProjectExperience)) {
      result = false;
    } else {
      if (this.getToken() != null) {
        // The token is set, so both the token and the update time must agree; reading the version
        // string here may also fill the cache on both objects.
        result = (this.getDBIDVersionToken().equals(((VFProjectExperience) obj)
            .getDBIDVersionToken()));
      } else if (((VFProjectExperience) obj).getToken() != null) {
        // This token is null but the other's is not, so they cannot match.
        result = false;
      } else {
        // Both tokens are null, so each version string starts with "null_v" and the comparison
        // reduces to the two updatedAt values.
        result = (this.getDBIDVersionToken().equals(((VFProjectExperience) obj)
            .getDBIDVersionToken()));
      }
    }

    return result;
  }

  public String getTitle() {
    return realmGet$title();
  }

  public void setTitle(final String title) {
    realmSet$title(title);
  }

  public String getDescription() {
    return realmGet$description();
  }

  public void setDescription(final String description) {
    realmSet$description(description);
  }

  @Override
  public String getToken() {
    return realmGet$token();
  }

  public void setToken(final String token) {
    realmSet$token(token);
  }

  public long getVersion() {
    return realmGet$version();
  }

  public void setVersion(final long version) {
    realmSet$version(version);
  }

  public String getType() {
    return realmGet$type();
  }

  public void setType(final String type) {
    realmSet$type(type);
  }

  public String getPreviewImageUrl() {
    return realmGet$previewImageUrl();
  }

  public void setPreviewImageUrl(final String previewImageUrl) {
    realmSet$previewImageUrl(previewImageUrl);
  }

  public String getThumbnailImageUrl() {
    return realmGet$thumbnailImageUrl();
  }

  public void setThumbnailImageUrl(final String thumbnailImageUrl) {
    realmSet$thumbnailImageUrl(thumbnailImageUrl);
  }

  public String getUpdatedAt() {
    return realmGet$updatedAt();
  }

  public void setUpdatedAt(final String updatedAt) {
    realmSet$updatedAt(updatedAt);
  }

  public long getFileSize() {
    return realmGet$fileSize();
  }

  public void setFileSize(final long fileSize) {
    realmSet$fileSize(fileSize);
  }

  public boolean isEmpty() {
    return realmGet$empty();
  }

  public void setEmpty(final boolean empty) {
    realmSet$empty(empty);
  }

  public String getParentProjectToken() {
    return realmGet$parentProjectToken();
  }

  public void setParentProjectToken(final String parentProjectToken) {
    realmSet$parentProjectToken(parentProjectToken);
  }

  @SerializedName("title")
  private String title;

  @SerializedName("description")
  private String description;

  /**
   * Realm primary key and the first part of the version string.
   */
  @PrimaryKey
  @SerializedName("token")
  private String token;

  @SerializedName("type")
  private String type;

  @SerializedName("version")
  private long version;

  @SerializedName("preview_image_url")
  private String previewImageUrl;

  @SerializedName("thumbnail_image_url")
  private String thumbnailImageUrl;

  /**
   * Kept as the server string. VFDateParser parses it on demand in isNewerThan.
   */
  @SerializedName("updated_at")
  private String updatedAt;

  /**
   * A long; it stays at 0 if the JSON carries no "file_size".
   */
  @SerializedName("file_size")
  private long fileSize;

  /**
   * Stays false if the JSON has no "empty" key.
   */
  @SerializedName("empty")
  private boolean empty;

  private String parentProjectToken;

  /**
   * Holds the cached token + "_v" + updatedAt; it is parcelled ahead of every other field.
   */
  private String DBIDVersionToken;


  // begin Parcelable
  @Override
  public int describeContents() {
    // No file descriptors are included, so no flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // Twelve values go out in a fixed order that the Parcel constructor must mirror exactly. The
    // boolean is sent as the byte 1 or 0, and the longs with writeLong.
    out.writeString(realmGet$DBIDVersionToken());
    out.writeString(realmGet$title());
    out.writeString(realmGet$description());
    out.writeString(realmGet$type());
    out.writeString(realmGet$token());
    out.writeLong(realmGet$version());
    out.writeString(realmGet$previewImageUrl());
    out.writeString(realmGet$thumbnailImageUrl());
    out.writeString(realmGet$updatedAt());
    out.writeLong(realmGet$fileSize());
    out.writeByte((byte) (realmGet$empty() ? 1 : 0));
    out.writeString(realmGet$parentProjectToken());
  }

  public static final Parcelable.Creator<VFProjectExperience> CREATOR =
                                                    new Parcelable.Creator<VFProjectExperience>() {
      @Override
      public VFProjectExperience createFromParcel(Parcel in) {
        // Delegates to the protected Parcel constructor, which reads the fields back.
        return new VFProjectExperience(in);
      }
      @Override
      public VFProjectExperience[] newArray(int size) {
        return new VFProjectExperience[size];
      }
    };

  public VFProjectExperience() {
    super();
    // A Realm proxy instance receives its object context here, before any field access.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  protected VFProjectExperience(final Parcel in) {
    super();
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Mirrors writeToParcel step for step; reading in a different order would shift values into
    // the wrong fields. Any non-zero byte restores empty as true.
    realmSet$DBIDVersionToken(in.readString());
    realmSet$title(in.readString());
    realmSet$description(in.readString());
    realmSet$type(in.readString());
    realmSet$token(in.readString());
    realmSet$version(in.readLong());
    realmSet$previewImageUrl(in.readString());
    realmSet$thumbnailImageUrl(in.readString());
    realmSet$updatedAt(in.readString());
    realmSet$fileSize(in.readLong());
    realmSet$empty((in.readByte() != 0));
    realmSet$parentProjectToken(in.readString());
  }

  /**
   * Direct field accessors required by the proxy interface; a Realm proxy can override them to use
   * the stored row.
   */
  @Override
  public String realmGet$DBIDVersionToken() {
    return DBIDVersionToken;
  }

  @Override
  public String realmGet$description() {
    return description;
  }

  @Override
  public boolean realmGet$empty() {
    return empty;
  }

  @Override
  public long realmGet$fileSize() {
    return fileSize;
  }

  @Override
  public String realmGet$parentProjectToken() {
    return parentProjectToken;
  }

  @Override
  public String realmGet$previewImageUrl() {
    return previewImageUrl;
  }

  @Override
  public String realmGet$thumbnailImageUrl() {
    return thumbnailImageUrl;
  }

  @Override
  public String realmGet$title() {
    return title;
  }

  @Override
  public String realmGet$token() {
    return token;
  }

  @Override
  public String realmGet$type() {
    return type;
  }

  @Override
  public String realmGet$updatedAt() {
    return updatedAt;
  }

  @Override
  public long realmGet$version() {
    return version;
  }

  @Override
  public void realmSet$DBIDVersionToken(final String DBIDVersionToken) {
    this.DBIDVersionToken = DBIDVersionToken;
  }

  @Override
  public void realmSet$description(final String description) {
    this.description = description;
  }

  @Override
  public void realmSet$empty(final boolean empty) {
    this.empty = empty;
  }

  @Override
  public void realmSet$fileSize(final long fileSize) {
    this.fileSize = fileSize;
  }

  @Override
  public void realmSet$parentProjectToken(final String parentProjectToken) {
    this.parentProjectToken = parentProjectToken;
  }

  @Override
  public void realmSet$previewImageUrl(final String previewImageUrl) {
    this.previewImageUrl = previewImageUrl;
  }

  @Override
  public void realmSet$thumbnailImageUrl(final String thumbnailImageUrl) {
    this.thumbnailImageUrl = thumbnailImageUrl;
  }

  @Override
  public void realmSet$title(final String title) {
    this.title = title;
  }

  @Override
  public void realmSet$token(final String token) {
    this.token = token;
  }

  @Override
  public void realmSet$type(final String type) {
    this.type = type;
  }

  @Override
  public void realmSet$updatedAt(final String updatedAt) {
    this.updatedAt = updatedAt;
  }

  @Override
  public void realmSet$version(final long version) {
    this.version = version;
  }

}
