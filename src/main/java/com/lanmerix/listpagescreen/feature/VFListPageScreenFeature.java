/*
 * Holds the configuration of a list-page screen, read from seed fields: a title, a background
 * image token chosen per device, header colors and height, and an ordered list of page links.
 * mapFeatureFields fills this state from the parsed fields. startFeature then hands the whole
 * object as a Parcelable extra to the list-page activity, which gets a copy rebuilt through
 * CREATOR and the Parcel constructor. writeToParcel and that constructor form one format, so any
 * added field must be written and read at the same position in both.
 */
package com.lanmerix.listpagescreen.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.listpagescreen.activity.VFListPageActivity;
import com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink;
import com.lanmerix.listpagescreen.model.VFListPageScreenLogo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VFListPageScreenFeature extends VFFeature {
    private String titleText;
    private String backgroundImageToken;
    private int backgroundColor;
    private int headerColor;
    private int headerHighlightColor;
    private int headerHeight;
    private boolean navbar_blur;
    private boolean navbar_shadow;
    private boolean button_shadow;
    private boolean show_navbar_title;


    private List<VFListPageScreenFeatureLink> features = new ArrayList<VFListPageScreenFeatureLink>();
    private List<VFListPageScreenLogo> logos = new ArrayList<VFListPageScreenLogo>();

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        // A missing title_text gives "".
        titleText = parser.getStringOrDefaultValue("title_text", 0, "value", "", true);

        // The default is "" when no background image is set, and the tablet branch below uses this
        // value as its fallback.
        backgroundImageToken = parser.getStringOrDefaultValue("background_image", 0, "file_token", "", true);
        // Use the tablet image on tablets, falling back to the default image
        if (VFDeviceUtil.isTablet()) {
            backgroundImageToken = parser.getStringOrDefaultValue("background_image_tablet", 0, "file_token", backgroundImageToken, true);
        }

        // Both this field and headerColor come from header_color and fall back to the app style
        // tint color.
        backgroundColor = parser.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getTintColor(), true);
        headerColor = parser.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getTintColor(), true);
        // Falls back to the app style background color.
        headerHighlightColor = parser.getColorOrDefaultValue("header_highlight_color", 0, "value", VFAppStyle.getBackgroundColor(), true);
        // Defaults to 35, and the long value is narrowed to int.
        headerHeight = (int) (parser.getLongOrDefaultValue("header_height", 0, "value", 35, true));

        // Each element of the pages array becomes one link, in array order, and the link reads its
        // own title, target and highlight flag at index i.
        JSONArray pages = parser.getJsonArray("pages", true);
            for (int i = 0; i < pages.length(); i++) {
               // Appends to the existing list, so links accumulate if this method runs more than
               // once on one object.
               features.add(new VFListPageScreenFeatureLink(parser, i));
            }
    }

    public VFListPageScreenFeature() {
        super();
    }

    @Override
    public void startFeature(Activity activity) {
        // The extra is written through writeToParcel, so the activity reads a copy rebuilt by
        // CREATOR rather than this instance.
        activity.startActivity(new Intent(activity, VFListPageActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity, boolean showAr) {
        // The showAr flag is not used, so both overloads start the same activity.
        startFeature(activity);
    }

    public static final Parcelable.Creator<VFListPageScreenFeature> CREATOR = new Parcelable.Creator<VFListPageScreenFeature>() {
        @Override
        public VFListPageScreenFeature createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new VFListPageScreenFeature(source);
        }

        @Override
        public VFListPageScreenFeature[] newArray(int size) {
            return new VFListPageScreenFeature[size];
        }
    };

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getBackgroundImageToken() {
        return backgroundImageToken;
    }

    public void setBackgroundImageToken(String backgroundImageToken) {
        this.backgroundImageToken = backgroundImageToken;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getHeaderHighlightColor() {
        return headerHighlightColor;
    }

    public void setHeaderHighlightColor(int headerHighlightColor) {
        this.headerHighlightColor = headerHighlightColor;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Returns the live list, not a copy, and the adapter keeps this same instance.
     */
    public List<VFListPageScreenFeatureLink> getFeatures() {
        return features;
    }

    public void setFeatures(List<VFListPageScreenFeatureLink> features) {
        this.features = features;
    }

    public List<VFListPageScreenLogo> getLogos() {
        return logos;
    }

    public void setLogos(List<VFListPageScreenLogo> logos) {
        this.logos = logos;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are part of the parceled state.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first, and the field order must match the Parcel constructor
        // exactly.
        super.writeToParcel(dest, flags);
        dest.writeString(this.titleText);
        dest.writeString(this.backgroundImageToken);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.headerColor);
        dest.writeInt(this.headerHighlightColor);
        dest.writeInt(this.headerHeight);
        // Each boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.navbar_blur ? (byte) 1 : (byte) 0);
        dest.writeByte(this.navbar_shadow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.button_shadow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_navbar_title ? (byte) 1 : (byte) 0);
        // Each list is written with its element count and each element's own writeToParcel, and
        // the Parcel constructor rebuilds it with the matching CREATOR.
        dest.writeTypedList(this.features);
        dest.writeTypedList(this.logos);
    }

    protected VFListPageScreenFeature(Parcel in) {
        // Must run first, mirroring super.writeToParcel, so the subclass fields are read from
        // where the superclass data ends.
        super(in);
        this.titleText = in.readString();
        this.backgroundImageToken = in.readString();
        this.backgroundColor = in.readInt();
        this.headerColor = in.readInt();
        this.headerHighlightColor = in.readInt();
        this.headerHeight = in.readInt();
        this.navbar_blur = in.readByte() != 0;
        this.navbar_shadow = in.readByte() != 0;
        this.button_shadow = in.readByte() != 0;
        this.show_navbar_title = in.readByte() != 0;
        this.features = in.createTypedArrayList(VFListPageScreenFeatureLink.CREATOR);
        this.logos = in.createTypedArrayList(VFListPageScreenLogo.CREATOR);
    }
}
