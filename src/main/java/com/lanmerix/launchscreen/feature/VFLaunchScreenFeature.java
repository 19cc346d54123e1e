/*
 * Turns the launch-screen feature's seed fields into typed navbar and background settings plus two
 * lists, one of logos and one of feature links, and then starts VFLaunchScreenActivity with itself
 * attached to the Intent. The base class calls mapFeatureFields, which builds one
 * VFSeedJsonParserHelper over getFields() and shares it with every logo and link it creates, so
 * each one reads its own array entry by index. The object also crosses to the activity as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order, with the
 * base class portion first.
 */
package com.lanmerix.launchscreen.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;
import com.lanmerix.launchscreen.model.VFLaunchScreenLogo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VFLaunchScreenFeature extends VFFeature {

    /**
     * On tablets this holds the tablet token when one is configured; otherwise it keeps the phone
     * token, and an empty string when neither is set.
     */
    private String backgroundImageToken;
    private int navbar_background_color;
    private boolean show_navbar_title;
    private int navbar_height;
    private boolean navbar_blur;
    private boolean navbar_shadow;
    private boolean button_shadow;

    /**
     * Both lists start empty, so a feature with no "logo" or "features" entries still returns
     * non-null lists; mapFeatureFields appends to them rather than replacing them.
     */
    private List<VFLaunchScreenFeatureLink> features = new ArrayList<>();
    private List<VFLaunchScreenLogo> logos = new ArrayList<>();

    public VFLaunchScreenFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        // This is read first because it serves as the default for the tablet lookup below.
        // Example: if the phone token is "a" and there is no tablet image, a tablet still gets
        // "a".
        backgroundImageToken = parser.getStringOrDefaultValue("background_image", 0, "file_token", "", true);

        if (VFDeviceUtil.isTablet()) {
            backgroundImageToken = parser.getStringOrDefaultValue("background_image_tablet", 0, "file_token", backgroundImageToken, true);
        }

        // When the field is absent, the navbar falls back to the app-wide tint color.
        navbar_background_color = parser.getColorOrDefaultValue("navbar_background_color", 0, "value", VFAppStyle.getTintColor(), true);
        // The parser returns a long, which is narrowed to int here, with a default of 35.
        navbar_height = (int) parser.getLongOrDefaultValue("navbar_height", 0, "value", 35l, true);
        navbar_blur = parser.getBooleanOrDefaultValue("navbar_blur", 0, "value", false, true);
        navbar_shadow = parser.getBooleanOrDefaultValue("navbar_shadow", 0, "value", false, true);
        button_shadow = parser.getBooleanOrDefaultValue("button_shadow", 0, "value", false, true);
        show_navbar_title = parser.getBooleanOrDefaultValue("navbar_show_title", 0, "value", false, true);

        // Index i is handed to each logo so that it reads entry i of "logo" from the same parser;
        // list order follows array order.
        JSONArray logoArray = parser.getJsonArray("logo", true);
        for (int i = 0; i < logoArray.length(); i++) {
            logos.add(new VFLaunchScreenLogo(parser, i));
        }

        // Each feature link likewise reads entry i of the "features" array through the shared
        // parser.
        JSONArray featureArray = parser.getJsonArray("features", true);
        for (int i = 0; i < featureArray.length(); i++) {
            features.add(new VFLaunchScreenFeatureLink(parser, i));
        }
    }

    @Override
    public void startFeature(Activity currentActivity) {
        // The feature travels under the key "CONFIG_OBJECT_EXTRA", so the activity must read it
        // with the same key, and it is rebuilt through CREATOR when unparcelled.
        currentActivity.startActivity(new Intent(currentActivity, VFLaunchScreenActivity.class)
                 .putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity currentActivity, boolean presentAsModal) {
        startFeature(currentActivity);
    }

    /**
     * Android needs this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<VFLaunchScreenFeature> CREATOR = new Creator<VFLaunchScreenFeature>() {
        @Override
        public VFLaunchScreenFeature createFromParcel(Parcel in) {
            return new VFLaunchScreenFeature(in);
        }

        @Override
        public VFLaunchScreenFeature[] newArray(int size) {
            return new VFLaunchScreenFeature[size];
        }
    };

    public String getBackgroundImageToken() {
        return backgroundImageToken;
    }

    public void setBackgroundImageToken(String backgroundImageToken) {
        this.backgroundImageToken = backgroundImageToken;
    }

    public int getNavbar_background_color() {
        return navbar_background_color;
    }

    public void setNavbar_background_color(int navbar_background_color) {
        this.navbar_background_color = navbar_background_color;
    }

    public boolean getShowNavbarTitle() {
        return show_navbar_title;
    }

    public void setShow_navbar_title(boolean show_navbar_title) {
        this.show_navbar_title = show_navbar_title;
    }

    public int getNavbar_height() {
        return navbar_height;
    }

    public void setNavbar_height(int navbar_height) {
        this.navbar_height = navbar_height;
    }

    public boolean isNavbar_blur() {
        return navbar_blur;
    }

    public void setNavbar_blur(boolean navbar_blur) {
        this.navbar_blur = navbar_blur;
    }

    public boolean isNavbar_shadow() {
        return navbar_shadow;
    }

    public void setNavbar_shadow(boolean navbar_shadow) {
        this.navbar_shadow = navbar_shadow;
    }

    public boolean isButton_shadow() {
        return button_shadow;
    }

    public void setButton_shadow(boolean button_shadow) {
        this.button_shadow = button_shadow;
    }

    public List<VFLaunchScreenFeatureLink> getFeatures() {
        return features;
    }

    public void setFeatures(List<VFLaunchScreenFeatureLink> features) {
        this.features = features;
    }

    public List<VFLaunchScreenLogo> getLogos() {
        return logos;
    }

    public void setLogos(List<VFLaunchScreenLogo> logos) {
        this.logos = logos;
    }

    /**
     * The base class writes its fields first and then this class appends its own, and the
     * constructor below must read them back in exactly this order. Each boolean takes one byte, 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundImageToken);
        dest.writeInt(navbar_background_color);
        dest.writeInt(navbar_height);
        dest.writeByte((byte) (navbar_blur ? 1 : 0));
        dest.writeByte((byte) (navbar_shadow ? 1 : 0));
        dest.writeByte((byte) (button_shadow ? 1 : 0));
        dest.writeByte((byte) (show_navbar_title ? 1 : 0));
        // Lists are written with writeTypedList and read back with createTypedArrayList using each
        // element type's CREATOR, so the element classes must keep their own write and read orders
        // in step.
        dest.writeTypedList(features);
        dest.writeTypedList(logos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them; adding or moving a field in
     * one place without the other shifts every later value.
     */
    protected VFLaunchScreenFeature(Parcel in) {
        super(in);
        backgroundImageToken = in.readString();
        navbar_background_color = in.readInt();
        navbar_height = in.readInt();
        // Any non-zero byte reads back as true.
        navbar_blur = in.readByte() != 0;
        navbar_shadow = in.readByte() != 0;
        button_shadow = in.readByte() != 0;
        show_navbar_title = in.readByte() != 0;
        features = in.createTypedArrayList(VFLaunchScreenFeatureLink.CREATOR);
        logos = in.createTypedArrayList(VFLaunchScreenLogo.CREATOR);
    }

}
