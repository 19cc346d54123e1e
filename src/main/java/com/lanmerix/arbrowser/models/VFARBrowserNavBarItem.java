/*
 * Parses one navigation bar entry from a JSON object into a Parcelable model: the constructor
 * reads type, title, tint colour, icon token and link target, and resolves the icon token to a
 * file path through DataBindingUtils.ImagePathFromToken while parsing. The item type drives two
 * visibility getters that return View constants, so a title item shows only its text and an icon
 * item only its icon. Parcel support writes and reads the seven fields in one fixed order, which
 * both sides must keep in step.
 */
package com.lanmerix.arbrowser.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.arbrowser.utils.DataBindingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VFARBrowserNavBarItem implements Parcelable {
    private static String kJsonKey_Title = "title";
    private static String kJsonKey_TintColor = "tint_color";
    private static String kJsonKey_IconToken = "icon_token";
    private static String kJsonKey_FeatureLinkToken = "target_id";
    private static String kJsonKey_Type = "type";
    private VFNavBarItemType itemType;
    private String title;
    private int tintColor;
    private String iconToken;
    private String iconPath;
    private String featureLinkToken;
    private boolean highlighted;

    private static String kJsonValueNavBarItemType_Title = "title";
    private static String kJsonValueNavBarItemType_Icon = "icon";

    public enum VFNavBarItemType {
        VFNavBarItemType_Title,
        VFNavBarItemType_Icon
    }

    /**
     * Throws JSONException when type, title, icon_token or target_id is missing; tint colour and
     * highlighted are optional.
     */
    public VFARBrowserNavBarItem(JSONObject jsonObject) throws JSONException
    {
        this.highlighted = false;

        this.itemType = itemTypeFromString(jsonObject.getString(kJsonKey_Type));
        this.title = jsonObject.getString(kJsonKey_Title);

        // Any failure, whether a missing tint_color key or a string Color.parseColor rejects,
        // falls back to the app style tint; "#FF0000", for example, parses to opaque red.
        try {
            this.tintColor = Color.parseColor(jsonObject.getString(kJsonKey_TintColor));
        } catch (Exception e) {
            this.tintColor = VFAppStyle.getTintColor();
        }

        this.iconToken =jsonObject.getString(kJsonKey_IconToken);
        // Resolved once here, so a later setIconToken does not change iconPath.
        this.iconPath = DataBindingUtils.ImagePathFromToken(this.iconToken);
        this.featureLinkToken = jsonObject.getString(kJsonKey_FeatureLinkToken);

        // getBoolean also throws when the value is neither a boolean nor the string "true" or
        // "false", which leaves the false set above.
        try {
            this.highlighted = jsonObject.getBoolean("highlighted");
        } catch(JSONException error) {
            //exception ignored, as bool defaults to false
        }
    }

    /**
     * Matches case-sensitively; any other value, such as "Icon" or "button", becomes a title item.
     */
    private VFNavBarItemType itemTypeFromString(String stringType)
    {
        if (stringType.equals(kJsonValueNavBarItemType_Title)) {
            return VFNavBarItemType.VFNavBarItemType_Title;
        }
        else if (stringType.equals(kJsonValueNavBarItemType_Icon)) {
            return VFNavBarItemType.VFNavBarItemType_Icon;
        }
        else {
            //default
            return VFNavBarItemType.VFNavBarItemType_Title;
        }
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

    /**
     * For a set type this and getIconVisibility always return opposite values, so only one of
     * title and icon takes layout space.
     */
    public int getTitleVisibility()
    {
        if (this.itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon)) return View.GONE;
        else return View.VISIBLE;
    }

    public int getIconVisibility()
    {
        if (this.itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon)) return View.VISIBLE;
        else return View.GONE;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; -1 stands for a null type, and
     * any other int is an index into VFNavBarItemType.values().
     */
    protected VFARBrowserNavBarItem(Parcel in) {
        int tmpItemType = in.readInt();
        itemType = tmpItemType == -1 ? null : VFNavBarItemType.values()[tmpItemType];
        title = in.readString();
        tintColor = in.readInt();
        iconToken = in.readString();
        iconPath = in.readString();
        featureLinkToken = in.readString();
        highlighted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum by ordinal, so reordering VFNavBarItemType constants changes how written
        // values read back.
        dest.writeInt(itemType == null ? -1 : itemType.ordinal());
        dest.writeString(title);
        dest.writeInt(tintColor);
        dest.writeString(iconToken);
        dest.writeString(iconPath);
        dest.writeString(featureLinkToken);
        // The boolean travels as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (highlighted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VFARBrowserNavBarItem> CREATOR = new Creator<VFARBrowserNavBarItem>() {
        @Override
        public VFARBrowserNavBarItem createFromParcel(Parcel in) {
            return new VFARBrowserNavBarItem(in);
        }

        @Override
        public VFARBrowserNavBarItem[] newArray(int size) {
            return new VFARBrowserNavBarItem[size];
        }
    };
}
