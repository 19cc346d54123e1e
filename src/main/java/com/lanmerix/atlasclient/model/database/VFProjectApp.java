/*
 * Persists one app that belongs to a project as a Realm record. Gson fills it from JSON, and it
 * can pass between Android components as a Parcel. The token is the Realm primary key; joined with
 * updatedAt it forms a version string, cached in DBIDVersionToken, which equals compares, so two
 * copies of one app with different update times are unequal. isNewerThan orders copies in time by
 * parsing their updatedAt strings through VFDateParser. Every getter and setter goes through the
 * realmGet$/realmSet$ pair instead of the field, so a Realm proxy subclass can redirect them to
 * the stored row.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implements IVFDbItem, whose methods below give identity, versioning and freshness checks, and
 * the Realm proxy interface that declares a realmGet$/realmSet$ pair per persisted field.
 */
public class VFProjectApp extends RealmObject implements IVFDbItem,
    com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxyInterface {

  @Override
  public String getDBIDVersionToken() {
    // Builds the string lazily on the first call and keeps it, so later edits to token or
    // updatedAt are not seen until setDBIDVersionToken runs. Token "abc" with updatedAt "t1" gives
    // "abc_vt1"; a null part becomes the text "null", as in "null_vt1".
    if (realmGet$DBIDVersionToken() == null) {
      realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
    }

    return realmGet$DBIDVersionToken();
  }

  @Override
  public boolean isSameStreamingMode(final Object other) {
    // Returns true for any argument, including null or an object of another class.
    return true;
  }

  @Override
  public boolean isNewerThan(final Object other) {
    boolean result = false;

    // Stays false when other is not a VFProjectApp, when either parse gives null, or when both
    // dates are equal, because Date.after is strict.
    if (other instanceof VFProjectApp) {
      final Date myUpdateDate = VFDateParser.toDate(getUpdatedAt());
      final Date theirUpdateDate = VFDateParser.toDate(((VFProjectApp) other).getUpdatedAt());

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
    // Recomputes the cache unconditionally; call it after changing token or updatedAt so that
    // equals compares the current values.
    realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
  }

  @Override
  public int hashCode() {
    // Uses the token alone, so copies that differ only in update time share a hash while equals
    // still tells them apart; a null token hashes to 0.
    return getToken() != null ? getToken().hashCode() : 0;
  }

  @Override
  public boolean equals(final Object obj) {
    boolean result;

    if (this == obj) {
      result = true;
    } else if (!(obj instanceof VFProjectApp)) {
      result = false;
    } else {
      if (this.getToken() != null) {
        // With a non-null token, both token and update time must match, since the full version
        // string is compared; the call may also fill the cache on either object.
        result = (this.getDBIDVersionToken().equals(((VFProjectApp) obj).getDBIDVersionToken()));
      } else if (((VFProjectApp) obj).getToken() != null) {
        // A null token never equals a non-null one.
        result = false;
      } else {
        // Both tokens are null here, so the strings are "null_v" plus each updatedAt, and equality
        // then rests on update time alone.
        result = this.getDBIDVersionToken().equals(((VFProjectApp) obj).getDBIDVersionToken());
      }
    }

    return result;
  }

  public String getPlatformVersion() {
    return realmGet$platformVersion();
  }

  public void setPlatformVersion(final String platformVersion) {
    realmSet$platformVersion(platformVersion);
  }

  @Override
  public String getToken() {
    return realmGet$token();
  }

  public void setToken(final String token) {
    realmSet$token(token);
  }

  public String getName() {
    return realmGet$name();
  }

  public void setName(final String name) {
    realmSet$name(name);
  }

  public String getUpdatedAt() {
    return realmGet$updatedAt();
  }

  public void setUpdatedAt(final String updatedAt) {
    realmSet$updatedAt(updatedAt);
  }

  public String getPreviewImageUrl() {
    return realmGet$previewImageUrl();
  }

  public void setPreviewImageUrl(final String previewImageUrl) {
    realmSet$previewImageUrl(previewImageUrl);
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

  @SerializedName("platform_version")
  private String platformVersion;

  /**
   * Realm primary key, read from the JSON key "token" and the base of the version string.
   */
  @PrimaryKey
  @SerializedName("token")
  private String token;

  @SerializedName("name")
  private String name;

  /**
   * Kept as the raw string; it is turned into a Date only inside isNewerThan.
   */
  @SerializedName("updated_at")
  private String updatedAt;

  @SerializedName("preview_image_url")
  private String previewImageUrl;

  @SerializedName("version")
  private long version;

  @SerializedName("type")
  private String type;

  @SerializedName("empty")
  private boolean empty;

  private String parentProjectToken;

  /**
   * Cache for token + "_v" + updatedAt. It is filled by either version-token method and is written
   * first into the Parcel.
   */
  private String DBIDVersionToken;


    // begin Parcelable
    @Override
    public int describeContents() {
      // 0 because no file descriptors are written.
      return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      // The write order must match the read order in the Parcel constructor field for field; the
      // boolean goes out as the byte 1 or 0.
      out.writeString(realmGet$DBIDVersionToken());
      out.writeString(realmGet$platformVersion());
      out.writeString(realmGet$token());
      out.writeString(realmGet$name());
      out.writeString(realmGet$updatedAt());
      out.writeString(realmGet$previewImageUrl());
      out.writeLong(realmGet$version());
      out.writeString(realmGet$type());
      out.writeByte((byte) (realmGet$empty() ? 1 : 0));
      out.writeString(realmGet$parentProjectToken());
    }

    public static final Parcelable.Creator<VFProjectApp> CREATOR =
                                                            new Parcelable.Creator<VFProjectApp>() {
      @Override
      public VFProjectApp createFromParcel(Parcel in) {
        return new VFProjectApp(in);
      }

      @Override
      public VFProjectApp[] newArray(int size) {
        return new VFProjectApp[size];
      }
    };

    public VFProjectApp() {
      super();
      // When the instance is a Realm proxy, it gets its object context injected before any
      // accessor runs.
      if (this instanceof RealmObjectProxy) {
        ((RealmObjectProxy) this).realm$injectObjectContext();
      }
    }

    protected VFProjectApp(final Parcel in) {
      super();
      if (this instanceof RealmObjectProxy) {
        ((RealmObjectProxy) this).realm$injectObjectContext();
      }
      // Reads back in exactly the order writeToParcel used. The cached version string is restored
      // as it was, not recomputed, and any non-zero byte reads as true.
      realmSet$DBIDVersionToken(in.readString());
      realmSet$platformVersion(in.readString());
      realmSet$token(in.readString());
      realmSet$name(in.readString());
      realmSet$updatedAt(in.readString());
      realmSet$previewImageUrl(in.readString());
      realmSet$version(in.readLong());
      realmSet$type(in.readString());
      realmSet$empty((in.readByte() != 0));
      realmSet$parentProjectToken(in.readString());
    }

  /**
   * Plain field reads and writes; a Realm proxy subclass can override these to reach the stored
   * row instead.
   */
  @Override
  public String realmGet$DBIDVersionToken() {
    return DBIDVersionToken;
  }

  @Override
  public boolean realmGet$empty() {
    return empty;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public String realmGet$parentProjectToken() {
    return parentProjectToken;
  }

  @Override
  public String realmGet$platformVersion() {
    return platformVersion;
  }

  @Override
  public String realmGet$previewImageUrl() {
    return previewImageUrl;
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
  public void realmSet$empty(final boolean empty) {
    this.empty = empty;
  }

  @Override
  public void realmSet$name(final String name) {
    this.name = name;
  }

  @Override
  public void realmSet$parentProjectToken(final String parentProjectToken) {
    this.parentProjectToken = parentProjectToken;
  }

  @Override
  public void realmSet$platformVersion(final String platformVersion) {
    this.platformVersion = platformVersion;
  }

  @Override
  public void realmSet$previewImageUrl(final String previewImageUrl) {
    this.previewImageUrl = previewImageUrl;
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
