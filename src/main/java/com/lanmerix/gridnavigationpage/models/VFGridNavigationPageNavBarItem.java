/*
 * Holds one navigation-bar entry parsed from JSON, either a text title or an icon, with its tint
 * color, icon file path and the token of the feature it links to. The JSON constructor resolves
 * the icon token to a local file path once, through DataBindingUtils, and fills in defaults for a
 * missing tint color or link target. Instances cross Android component boundaries as Parcelables.
 * Layout binding reads the two visibility getters to show either the title or the icon.
 */
package com.lanmerix.gridnavigationpage.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VFGridNavigationPageNavBarItem implements Parcelable {

    /**
     * JSON keys read by the JSON constructor; the link token is read from the target_id key.
     */
    private static String kJsonKey_Type = "type";
    private static String kJsonKey_Title = "title";
    private static String kJsonKey_TintColor = "tint_color";
    private static String kJsonKey_IconToken = "icon_token";
    private static String kJsonKey_FeatureLinkToken = "target_id";

    /**
     * Accepted values of the type key; any other value is read as a title item.
     */
    private static String kJsonValueNavBarItemType_Title = "title";
    private static String kJsonValueNavBarItemType_Icon = "icon";

    /**
     * Decides, through the visibility getters, whether the title or the icon is shown.
     */
    public enum VFNavBarItemType {
        VFNavBarItemType_Title,
        VFNavBarItemType_Icon,
    }

    private VFNavBarItemType itemType;
    private String title;
    private int tintColor;
    private String iconToken;
    /**
     * Absolute file path resolved from iconToken at parse time, or empty when the token is empty
     * or has no manifest entry.
     */
    private String iconPath;
    private String featureLinkToken;


    /**
     * The type, title and icon_token keys are required, so a missing one throws JSONException;
     * tint_color and target_id are optional.
     */
    public VFGridNavigationPageNavBarItem(JSONObject jsonObject) throws JSONException {
        itemType = itemTypeFromString(jsonObject.getString(kJsonKey_Type));
        title = jsonObject.getString(kJsonKey_Title);
        // A missing key, or a string Color.parseColor cannot read, falls back to the app-wide tint
        // color.
        try {
            tintColor = Color.parseColor(jsonObject.getString(kJsonKey_TintColor));
        } catch (Exception e) {
            tintColor = VFAppStyle.getTintColor();
        }
        iconToken = jsonObject.getString(kJsonKey_IconToken);
        iconPath = DataBindingUtils.ImagePathFromToken(iconToken);
        // Items without a link get an empty token rather than null.
        try {
            featureLinkToken = jsonObject.getString(kJsonKey_FeatureLinkToken);
        } catch (Exception e) {
            featureLinkToken = "";
        }
    }


    /**
     * Matching is exact and case-sensitive, so "Icon" or an unknown type yields a title item.
     */
    private VFNavBarItemType itemTypeFromString(String type) {
        if (type.equals(kJsonValueNavBarItemType_Title))
            return VFNavBarItemType.VFNavBarItemType_Title;
        if (type.equals(kJsonValueNavBarItemType_Icon))
            return VFNavBarItemType.VFNavBarItemType_Icon;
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


    // Parcelable
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, and the order of writes must match the reads in the Parcel
        // constructor.
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeString(this.title);
        dest.writeInt(this.tintColor);
        dest.writeString(this.iconToken);
        dest.writeString(this.iconPath);
        dest.writeString(this.featureLinkToken);
    }

    protected VFGridNavigationPageNavBarItem(Parcel in) {
        int tmpItemType = in.readInt();
        // Restores the enum by ordinal, so reordering the enum constants changes how parcelled
        // items are read back.
        this.itemType = tmpItemType == -1 ? null : VFNavBarItemType.values()[tmpItemType];
        this.title = in.readString();
        this.tintColor = in.readInt();
        this.iconToken = in.readString();
        this.iconPath = in.readString();
        this.featureLinkToken = in.readString();
    }

    public static final Creator<VFGridNavigationPageNavBarItem> CREATOR = new Creator<VFGridNavigationPageNavBarItem>() {
        @Override
        public VFGridNavigationPageNavBarItem createFromParcel(Parcel source) {
            return new VFGridNavigationPageNavBarItem(source);
        }

        @Override
        public VFGridNavigationPageNavBarItem[] newArray(int size) {
            return new VFGridNavigationPageNavBarItem[size];
        }
    };


    /**
     * Title and icon visibilities are complementary: an icon item hides its title with GONE, and
     * any other type shows it.
     */
    public int getTitleVisibility() {
        if (itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon))
            return View.GONE;
        else
            return View.VISIBLE;
    }

    public int getIconVisibility() {
        if (itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon))
            return View.VISIBLE;
        else
            return View.GONE;
    }

}
