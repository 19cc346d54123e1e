/*
 * Describes one navigation bar entry, either a title or an icon, built from a JSON object and
 * passed between Android components as a Parcelable. The JSON constructor reads most keys with
 * getString, so a missing key throws JSONException, while tint colour and highlighted are optional
 * with fallbacks. The icon path is derived from the icon token once at construction, and the two
 * visibility helpers turn the item type into View.GONE or View.VISIBLE for the title and icon
 * views.
 */
package com.lanmerix.atlasclient.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VFNavBarItem implements Parcelable {

  // Represents the type of nav bar item.
  public enum VFNavBarItemType {
    VFNavBarItemType_Title,
    VFNavBarItemType_Icon
  }

  /**
   * JSON keys read by the constructor; the "highlighted" key is written inline there instead of
   * having a constant here.
   */
  private static String kJsonKey_Type = "type";
  private static String kJsonKey_Title = "title";
  private static String kJsonKey_TintColor = "tint_color";
  private static String kJsonKey_IconToken = "icon_token";
  private static String kJsonKey_FeatureLinkToken = "target_id";
  private static String kJsonKey_FeatureTargetType = "target_type";

  private static String kJsonValueNavBarItemType_Title = "title";
  private static String kJsonValueNavBarItemType_Icon = "icon";

  public static final Parcelable.Creator<VFNavBarItem> CREATOR = new Parcelable.Creator<VFNavBarItem>() {
    @Override
    public VFNavBarItem createFromParcel(Parcel in) {
      return new VFNavBarItem(in);
    }

    @Override
    public VFNavBarItem[] newArray(int size) {
      return new VFNavBarItem[size];
    }
  };

  private VFNavBarItemType itemType;
  private String title;
  private int    tintColor;
  private String iconToken;
  private String iconPath;
  private String featureLinkToken;
  private String targetType;
  private boolean highlighted = false;

  protected VFNavBarItem(Parcel in) {
    int tmpItemType = in.readInt();
    // The ordinal written by writeToParcel is an index into values(), with -1 standing for a null
    // type.
    this.itemType = tmpItemType == -1 ? null : VFNavBarItemType.values()[tmpItemType];
    this.title = in.readString();
    this.tintColor = in.readInt();
    this.iconToken = in.readString();
    this.iconPath = in.readString();
    this.featureLinkToken = in.readString();
    this.targetType = in.readString();
    this.highlighted = in.readByte() != 0;
  }

  public VFNavBarItem(JSONObject json) throws JSONException {
    // A null object leaves every field at its default: null strings and type, tint 0 and not
    // highlighted.
    if (json == null) return;

    itemType = itemTypeFromString(json.getString(kJsonKey_Type));

    title = json.getString(kJsonKey_Title);

    // Any failure here, a missing key or a string Color.parseColor cannot read, makes the item use
    // the app-wide tint colour instead.
    try {
      tintColor = Color.parseColor(json.getString(kJsonKey_TintColor));
    }
    catch (Exception e) {
      // default to app tint color
      tintColor = VFAppStyle.getTintColor();
    }

    iconToken = json.getString(kJsonKey_IconToken);
    // iconPath is computed once from the token; setIconToken does not recompute it, so a caller
    // changing the token must also call setIconPath.
    iconPath = VFPathUtil.imagePathFromToken(iconToken);

    featureLinkToken = json.getString(kJsonKey_FeatureLinkToken);
    targetType = json.getString(kJsonKey_FeatureTargetType);

    // highlighted is optional: if the key is absent or cannot be read as a boolean, the field
    // keeps its false default.
    try {
      highlighted = json.getBoolean("highlighted");
    }
    catch (JSONException e) {}
  }

  private VFNavBarItemType itemTypeFromString(String type) {
    if (type.equals(kJsonValueNavBarItemType_Title)) {
      return VFNavBarItemType.VFNavBarItemType_Title;
    }
    else if (type.equals(kJsonValueNavBarItemType_Icon)) {
      return VFNavBarItemType.VFNavBarItemType_Icon;
    }

    // unknown types default to Title
    return VFNavBarItemType.VFNavBarItemType_Title;
  }

  public VFNavBarItemType getItemType() {
    return itemType;
  }

  public void setItemType(VFNavBarItemType itemType) {
    this.itemType = itemType;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getTintColor() {
    return tintColor;
  }

  public void setTintColor(int tintColor) {
    this.tintColor = tintColor;
  }

  public String getIconToken() {
    return iconToken;
  }

  public void setIconToken(String iconToken) {
    this.iconToken = iconToken;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public String getFeatureLinkToken() {
    return featureLinkToken;
  }

  public void setFeatureLinkToken(String featureLinkToken) {
    this.featureLinkToken = featureLinkToken;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  // -------------------------------------------
  // View helpers
  // -------------------------------------------

  public int getTitleVisibility() {
    // Requires a non-null itemType; an Icon item hides its title, and every other type shows it.
    return itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon) ? View.GONE : View.VISIBLE;
  }

  public int getIconVisibility() {
    // The inverse of getTitleVisibility: only Icon items show the icon.
    return itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon) ? View.VISIBLE : View.GONE;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes in the same order the Parcel constructor reads; the enum goes out as its ordinal, so
    // both ends must use the same constant order.
    dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
    dest.writeString(this.title);
    dest.writeInt(this.tintColor);
    dest.writeString(this.iconToken);
    dest.writeString(this.iconPath);
    dest.writeString(this.featureLinkToken);
    dest.writeString(this.targetType);
    dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
  }
}
