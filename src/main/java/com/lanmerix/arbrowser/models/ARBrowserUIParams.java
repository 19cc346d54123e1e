/*
 * Holds the look of the AR browser's navigation bar and scanner prompt: optional left and right
 * bar items, colors, heights, logo, text, shadow flag, and scanner label, color and image. One
 * constructor fills it from seed JSON through the parser helper, using a default for each missing
 * value; another rebuilds it from a Parcel written by writeToParcel. The no-argument constructor
 * keeps the field initialisers.
 */
package com.lanmerix.arbrowser.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.arbrowser.utils.DataBindingUtils;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ARBrowserUIParams implements Parcelable {

    /**
     * Leaves every field at its initialiser, e.g. a height of 50 and no nav bar items or logo.
     */
    public ARBrowserUIParams() {

    }

    private VFARBrowserNavBarItem left_navbar_item;
    private VFARBrowserNavBarItem right_navbar_item;

    /**
     * These initialisers only matter for the no-argument constructor; the seed and Parcel
     * constructors overwrite each of them, and the seed constructor's separator color falls back
     * to the tint color instead of the foreground color.
     */
    private int navBarColor = VFAppStyle.getForegroundColor();
    private int navBarHeight = 50;
    private String scanner_label = "";
    private int scanner_color = Color.WHITE;
    private String scanner_image = "";
    private int navbar_seperator_color = VFAppStyle.getForegroundColor();
    private int navbar_seperator_height = 0;
    private boolean navbar_shadow = false;

    private String navbar_logo;
    private String navBarText = "";


    /**
     * Must read fields in exactly the order writeToParcel writes them: two nav bar items, logo,
     * color, height, scanner label, color and image, separator color and height, shadow byte,
     * text; a mismatch shifts every later value.
     */
    protected ARBrowserUIParams(Parcel in) {

        // Each item is read with its class's loader, and a null written for an absent item comes
        // back as null.
        left_navbar_item = in.readParcelable(VFARBrowserNavBarItem.class.getClassLoader());
        right_navbar_item = in.readParcelable(VFARBrowserNavBarItem.class.getClassLoader());
        navbar_logo = in.readString();

        navBarColor = in.readInt();
        navBarHeight = in.readInt();

        scanner_label  = in.readString();
        scanner_color = in.readInt();
        scanner_image = in.readString();
        navbar_seperator_color = in.readInt();
        navbar_seperator_height = in.readInt();
        // The shadow flag travels as a byte, and any nonzero byte reads back as true.
        navbar_shadow = in.readByte() != 0;
        navBarText = in.readString();
    }

    public ARBrowserUIParams(VFSeedJsonParserHelper seedJsonParserHelper) {
        // A missing key leaves the item null; a present object that fails to parse prints the
        // stack trace and also leaves it null.
        JSONObject tempJSON = seedJsonParserHelper.getJsonObject("nav_bar_item_left", 0, null, true);

        if (tempJSON != null) {
            VFARBrowserNavBarItem navBarItem = null;
            try {
                navBarItem = new VFARBrowserNavBarItem(tempJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.left_navbar_item = navBarItem;
        }

        tempJSON = seedJsonParserHelper.getJsonObject("nav_bar_item_right", 0, null, true);

        if (tempJSON != null) {
            VFARBrowserNavBarItem navBarItem = null;
            try {
                navBarItem = new VFARBrowserNavBarItem(tempJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.right_navbar_item = navBarItem;
        }

        // Alpha replaces whatever alpha the color had while red, green and blue are kept: with
        // nav_bar_alpha 0.5 the alpha byte is (int)(255.0 × 0.5) = 127, and the default 1.0 gives
        // 255, fully opaque.
        this.navBarColor = seedJsonParserHelper.getColorOrDefaultValue("nav_bar_color", 0, "value", VFAppStyle.getForegroundColor(), true);
        double alpha = seedJsonParserHelper.getDoubleOrDefaultValue("nav_bar_alpha", 0, "value", 1.0, true);
        this.navBarColor = Color.argb((int) (255.0 * alpha), Color.red(this.navBarColor), Color.green(this.navBarColor), Color.blue(this.navBarColor));
        // Image settings are read as file tokens and turned into paths before being stored.
        this.navbar_logo = DataBindingUtils.ImagePathFromToken(seedJsonParserHelper.getStringOrDefaultValue("nav_bar_logo", 0, "file_token", "", true));
        // The helper returns a long, narrowed to int; the default is 50, the same as the field
        // initialiser.
        this.navBarHeight = (int)seedJsonParserHelper.getLongOrDefaultValue("nav_bar_height", 0, "value", 50, true);
        this.scanner_color = seedJsonParserHelper.getColorOrDefaultValue("scanner_color", 0, "value", Color.WHITE, true);
        this.scanner_label = seedJsonParserHelper.getStringOrDefaultValue("scanner_label", 0, "value", "", true);
        this.scanner_image = DataBindingUtils.ImagePathFromToken(seedJsonParserHelper.getStringOrDefaultValue("scanner_preview_image", 0, "file_token", "", true));
        this.navbar_seperator_color = seedJsonParserHelper.getColorOrDefaultValue("nav_bar_separator_color", 0, "value", VFAppStyle.getTintColor(), true);
        this.navbar_seperator_height = (int)seedJsonParserHelper.getLongOrDefaultValue("nav_bar_separator_height", 0, "value", 0, true);
        this.navBarText = seedJsonParserHelper.getStringOrDefaultValue("nav_bar_text", 0, "value", "", true);
        this.navbar_shadow = seedJsonParserHelper.getBooleanOrDefaultValue("nav_bar_shadow", 0, "value",false, true);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ARBrowserUIParams> CREATOR = new Creator<ARBrowserUIParams>() {
        @Override
        public ARBrowserUIParams createFromParcel(Parcel in) {
            return new ARBrowserUIParams(in);
        }

        @Override
        public ARBrowserUIParams[] newArray(int size) {
            return new ARBrowserUIParams[size];
        }
    };

    public VFARBrowserNavBarItem getLeft_navbar_item() {
        return left_navbar_item;
    }

    public void setLeft_navbar_item(VFARBrowserNavBarItem left_navbar_item) {
        this.left_navbar_item = left_navbar_item;
    }

    public VFARBrowserNavBarItem getRight_navbar_item() {
        return right_navbar_item;
    }

    public void setRight_navbar_item(VFARBrowserNavBarItem right_navbar_item) {
        this.right_navbar_item = right_navbar_item;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    public void setNavBarColor(int navBarColor) {
        this.navBarColor = navBarColor;
    }

    public String getNavbar_logo() {
        return navbar_logo;
    }

    public void setNavbar_logo(String navbar_logo) {
        this.navbar_logo = navbar_logo;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public void setNavBarHeight(int navBarHeight) {
        this.navBarHeight = navBarHeight;
    }

    public String getScanner_label() {
        return scanner_label;
    }

    public void setScanner_label(String scanner_label) {
        this.scanner_label = scanner_label;
    }

    public int getScanner_color() {
        return scanner_color;
    }

    public void setScanner_color(int scanner_color) {
        this.scanner_color = scanner_color;
    }

    public String getScanner_image() {
        return scanner_image;
    }

    public void setScanner_image(String scanner_image) {
        this.scanner_image = scanner_image;
    }

    public int getNavbar_seperator_color() {
        return navbar_seperator_color;
    }

    public void setNavbar_seperator_color(int navbar_seperator_color) {
        this.navbar_seperator_color = navbar_seperator_color;
    }

    public int getNavbar_seperator_height() {
        return navbar_seperator_height;
    }

    public void setNavbar_seperator_height(int navbar_seperator_height) {
        this.navbar_seperator_height = navbar_seperator_height;
    }

    public boolean isNavbar_shadow() {
        return navbar_shadow;
    }

    public void setNavbar_shadow(boolean navbar_shadow) {
        this.navbar_shadow = navbar_shadow;
    }

    public String getNavBarText() {
        return navBarText;
    }

    public void setNavBarText(String navBarText) {
        this.navBarText = navBarText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here defines the Parcel layout; keep it in step with the Parcel constructor.
        parcel.writeParcelable(this.left_navbar_item, i);
        parcel.writeParcelable(this.right_navbar_item, i);
        parcel.writeString(this.navbar_logo);

        parcel.writeInt(this.navBarColor);
        parcel.writeInt(this.navBarHeight);

        parcel.writeString(this.scanner_label);
        parcel.writeInt(this.scanner_color);
        parcel.writeString(this.scanner_image);
        parcel.writeInt(this.navbar_seperator_color);
        parcel.writeInt(this.navbar_seperator_height);
        // Boolean stored as byte 1 for true and 0 for false.
        parcel.writeByte((byte) (this.navbar_shadow ? 1 : 0));
        parcel.writeString(this.navBarText);
    }
}
