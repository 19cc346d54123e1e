/*
 * Stores one project as a Realm record with owner details and counts of items, folders,
 * experiences and apps. Gson fills it from JSON, and it can pass between Android components as a
 * Parcel. Unlike the app and experience records it caches no version string: getDBIDVersionToken
 * rebuilds token + "_v" + updatedAt on each call. equals compares tokens alone, so two copies with
 * different update times are equal. isNewerThan orders copies by their parsed updatedAt values.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implements IVFDbItem for identity, versioning and freshness checks, and the Realm proxy
 * interface that declares a realmGet$/realmSet$ pair for every persisted field.
 */
public class VFProjectItem extends RealmObject implements IVFDbItem,
    com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxyInterface {

  @Override
  public boolean isNewerThan(Object other) {
    boolean result = false;

    // Both raw strings are checked for null before parsing. The result still stays false if either
    // parse gives null or the two dates are equal.
    if ((other instanceof VFProjectItem)
        && (this.getUpdatedAt() != null)
        && (((VFProjectItem) other).getUpdatedAt() != null)) {
      final Date myUpdateDate = VFDateParser.toDate(getUpdatedAt());
      final Date theirUpdateDate = VFDateParser
          .toDate(((VFProjectItem) other).getUpdatedAt());
      if (myUpdateDate != null && theirUpdateDate != null) {
        result = myUpdateDate.after(theirUpdateDate);
      }
    }

    return result;
  }

  @Override
  public String getDBIDVersionToken() {
    // Built fresh each time, so it always reflects the current fields; token "p1" with a null
    // updatedAt gives "p1_vnull".
    return realmGet$token() + "_v" + realmGet$updatedAt();
  }

  @Override
  public void setDBIDVersionToken() {
    // the version token is built on demand in getDBIDVersionToken()
  }

  @Override
  public RealmObject asRealmObject() {
    return this;
  }

  @Override
  public boolean isSameStreamingMode(final Object other) {
    // True for every argument.
    return true;
  }

  @Override
  public int hashCode() {
    // Only the token is hashed, matching equals, which also looks at the token alone; a null token
    // gives 0.
    return getToken() != null ? getToken().hashCode() : 0;
  }

  @Override
  public boolean equals(final Object obj) {
    boolean result;

    if (this == obj) {
      result = true;
    } else if (!(obj instanceof VFProjectItem)) {
      result = false;
    } else {
      // Past the instanceof check, only getToken is needed, and it is read through the IVFDbItem
      // interface.
      final IVFDbItem item = (IVFDbItem) obj;
      if (this.getToken() != null) {
        // Update time plays no part: the same token means equal even when updatedAt differs.
        result = this.getToken().equals(item.getToken());
      } else if (item.getToken() != null) {
        result = false;
      } else {
        // Two null tokens count as equal, consistent with both hashing to 0.
        result = true;
      }
    }

    return result;
  }


  public String getOwnerName() {
    return realmGet$ownerName();
  }

  public void setOwnerName(final String ownerName) {
    realmSet$ownerName(ownerName);
  }

  public String getOwnerEmail() {
    return realmGet$ownerEmail();
  }

  public void setOwnerEmail(final String ownerEmail) {
    realmSet$ownerEmail(ownerEmail);
  }

  @Override
  public String getToken() {
    return realmGet$token();
  }

  public void setToken(final String token) {
    realmSet$token(token);
  }

  public String getTitle() {
    return realmGet$title();
  }

  public void setTitle(final String title) {
    realmSet$title(title);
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

  public long getItemCount() {
    return realmGet$itemCount();
  }

  public void setItemCount(final long itemCount) {
    realmSet$itemCount(itemCount);
  }

  public long getFolderCount() {
    return realmGet$folderCount();
  }

  public void setFolderCount(final long folderCount) {
    realmSet$folderCount(folderCount);
  }

  public long getExperiencesCount() {
    return realmGet$experiencesCount();
  }

  public void setExperiencesCount(final long experiencesCount) {
    realmSet$experiencesCount(experiencesCount);
  }

  public long getAppsCount() {
    return realmGet$appsCount();
  }

  public void setAppsCount(final long appsCount) {
    realmSet$appsCount(appsCount);
  }

  @SerializedName("owner_name")
  private String ownerName;

  @SerializedName("owner_email")
  private String ownerEmail;

  /**
   * Realm primary key and the sole basis of equals and hashCode.
   */
  @SerializedName("token")
  @PrimaryKey()
  private String token;

  @SerializedName("title")
  private String title;

  @SerializedName("updated_at")
  private String updatedAt;

  @SerializedName("preview_image_url")
  private String previewImageUrl;

  /**
   * The four counts stay 0 when the JSON omits them.
   */
  @SerializedName("item_count")
  private long itemCount;

  @SerializedName("folder_count")
  private long folderCount;

  @SerializedName("experiences_count")
  private long experiencesCount;

  @SerializedName("apps_count")
  private long appsCount;


  @Override
  public int describeContents() {
    // 0 because the parcel holds no file descriptors.
    return 0;
  }

  // begin Parcelable
  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // No version string is written, since it is rebuilt on demand. The order of these ten values
    // must match the reads in the Parcel constructor.
    out.writeString(realmGet$ownerName());
    out.writeString(realmGet$ownerEmail());
    out.writeString(realmGet$token());
    out.writeString(realmGet$title());
    out.writeString(realmGet$updatedAt());
    out.writeString(realmGet$previewImageUrl());
    out.writeLong(realmGet$itemCount());
    out.writeLong(realmGet$folderCount());
    out.writeLong(realmGet$experiencesCount());
    out.writeLong(realmGet$appsCount());
  }

  public static final Parcelable.Creator<VFProjectItem> CREATOR
      = new Parcelable.Creator<VFProjectItem>() {
    @Override
    public VFProjectItem createFromParcel(final Parcel in) {
      // Delegates to the protected constructor that reads the Parcel.
      return new VFProjectItem(in);
    }

    @Override
    public VFProjectItem[] newArray(final int size) {
      return new VFProjectItem[size];
    }
  };

  public VFProjectItem() {
    // Gives a Realm proxy instance its object context before its fields are used.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  protected VFProjectItem(final Parcel in) {
    super();
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Reads the values back in the same order writeToParcel wrote them; reordering either side
    // would put values into the wrong fields.
    realmSet$ownerName(in.readString());
    realmSet$ownerEmail(in.readString());
    realmSet$token(in.readString());
    realmSet$title(in.readString());
    realmSet$updatedAt(in.readString());
    realmSet$previewImageUrl(in.readString());
    realmSet$itemCount(in.readLong());
    realmSet$folderCount(in.readLong());
    realmSet$experiencesCount(in.readLong());
    realmSet$appsCount(in.readLong());
  }

  /**
   * Plain field accessors declared by the proxy interface; a Realm proxy subclass can override
   * them to use the stored row.
   */
  @Override
  public long realmGet$appsCount() {
    return appsCount;
  }

  @Override
  public long realmGet$experiencesCount() {
    return experiencesCount;
  }

  @Override
  public long realmGet$folderCount() {
    return folderCount;
  }

  @Override
  public long realmGet$itemCount() {
    return itemCount;
  }

  @Override
  public String realmGet$ownerEmail() {
    return ownerEmail;
  }

  @Override
  public String realmGet$ownerName() {
    return ownerName;
  }

  @Override
  public String realmGet$previewImageUrl() {
    return previewImageUrl;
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
  public String realmGet$updatedAt() {
    return updatedAt;
  }

  @Override
  public void realmSet$appsCount(final long appsCount) {
    this.appsCount = appsCount;
  }

  @Override
  public void realmSet$experiencesCount(final long experiencesCount) {
    this.experiencesCount = experiencesCount;
  }

  @Override
  public void realmSet$folderCount(final long folderCount) {
    this.folderCount = folderCount;
  }

  @Override
  public void realmSet$itemCount(final long itemCount) {
    this.itemCount = itemCount;
  }

  @Override
  public void realmSet$ownerEmail(final String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }

  @Override
  public void realmSet$ownerName(final String ownerName) {
    this.ownerName = ownerName;
  }

  @Override
  public void realmSet$previewImageUrl(final String previewImageUrl) {
    this.previewImageUrl = previewImageUrl;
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
  public void realmSet$updatedAt(final String updatedAt) {
    this.updatedAt = updatedAt;
  }

}
