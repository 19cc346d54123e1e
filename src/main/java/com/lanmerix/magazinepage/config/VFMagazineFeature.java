/*
 * Builds the configuration for a magazine page from the feature's seed fields and hands it to
 * VFMagazineActivity as a Parcelable intent extra. mapFeatureFields first parses the "sections"
 * and "entries" arrays into model lists, converting each Gson array to an org.json array. It then
 * reads the background, the nav bar logo, the colors, the title, the height, the left and right
 * nav bar items and the nav bar images through VFSeedJsonParserHelper, falling back to defaults
 * when a value is absent. writeToParcel and the Parcel constructor must stay in the same field
 * order, because startFeature ships this whole object to the activity.
 */
package com.lanmerix.magazinepage.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineNavBarImage;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field keeps its Java default (null, 0 or false) until mapFeatureFields, a setter or the
 * Parcel constructor fills it.
 */
public class VFMagazineFeature extends VFFeature {

    private List<VFMagazineSection> magazineSections;
    private List<VFMagazineEntry> magazineEntries;
    private String navBarLogoImageToken;
    /**
     * Derived from navBarLogoImageToken during mapping, not read from the seed directly.
     */
    private String navBarLogoPath;
    private String backGroundImageFileToken;
    /**
     * Color int from "background_color", or VFAppStyle's tint color when the seed has none.
     */
    private int backgroundColor;
    private String backGroundImageFileId;
    private String navBarTitle;
    /**
     * Not read from the seed; mapFeatureFields derives it from whether a logo token exists.
     */
    private boolean navBarTitleVisible;
    private VFNavBarItem leftNavBarItem;
    private VFNavBarItem rightNavBarItem;
    /**
     * Falls back to 56 when "title_bar_height" is absent.
     */
    private int titleBarHeight;
    /**
     * Color int from "navbar_color", or VFAppStyle's foreground color when the seed has none.
     */
    private int navBarColor;
    private List<VFMagazineNavBarImage> navBarImages;

    /**
     * Sections and entries are mapped first. A parse failure in either is only logged, so mapping
     * of the remaining fields continues and that list keeps its previous value.
     */
    @Override
    protected void mapFeatureFields() {
        //Get Magazine Sections
        mapMagazineSections();

        //Get Magazine Entries
        mapMagazineEntries();

        // Each lookup below names a seed field, reads index 0 and a sub-key, and passes the value
        // after the sub-key as the fallback.
        VFSeedJsonParserHelper vfSeedJsonParserHelper = new VFSeedJsonParserHelper(getFields());

        //Get the background image
        //set background image name
        this.backGroundImageFileToken = vfSeedJsonParserHelper.getStringOrDefaultValue("background_image", 0, "file_token", null, true);

        // Read beside the file token from the same "background_image" entry; both stay null when
        // the seed has no background image.
        this.backGroundImageFileId = vfSeedJsonParserHelper.getStringOrDefaultValue("background_image", 0, "file_id", null, true);

        //Get background color value or return the default one if not found
        this.backgroundColor = vfSeedJsonParserHelper.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getTintColor(), true);

        //Get the navbar logo token image
        this.navBarLogoImageToken = vfSeedJsonParserHelper.getStringOrDefaultValue("nav_bar_logo", 0, "file_token", null, true);
        // The path is computed from the token straight after reading it, so the two fields start
        // out consistent.
        this.navBarLogoPath = VFPathUtil.imagePathFromToken(navBarLogoImageToken);

        //get the navbar color
        this.navBarColor = vfSeedJsonParserHelper.getColorOrDefaultValue("navbar_color", 0, "value", VFAppStyle.getForegroundColor(), true);

        //Is the navbar text supposed to be displayed?
        //Display title if there is no logo token
        if (navBarLogoImageToken != null && !navBarLogoImageToken.equals("")) {
            this.navBarTitleVisible = false;
        } else {
            this.navBarTitleVisible = true;
        }
        // The title is read even when the logo hides it, so getNavBarTitle can be non-null while
        // isNavBarTitleVisible is false.
        this.navBarTitle = vfSeedJsonParserHelper.getStringOrDefaultValue("nav_bar_text", 0, "value", null, true);
        // The helper returns a long, which is narrowed to int here; the default is 56.
        this.titleBarHeight = (int) vfSeedJsonParserHelper.getLongOrDefaultValue("title_bar_height", 0, "value", 56L, true);

        // A JSONException is swallowed here, and a null object from the helper skips construction.
        // Either way leftNavBarItem keeps its previous value, which is null on a fresh instance.
        try {
            JSONObject leftItemJson = vfSeedJsonParserHelper.getJsonObject("nav_bar_item_left", 0, null, true);
            if (leftItemJson != null) {
                this.leftNavBarItem = new VFNavBarItem(leftItemJson);
            }
        } catch (JSONException e) {

        }

        // Same handling as the left item: on failure or absence rightNavBarItem is left untouched.
        try {
            JSONObject rightItemJson = vfSeedJsonParserHelper.getJsonObject("nav_bar_item_right", 0, null, true);
            if (rightItemJson != null) {
                this.rightNavBarItem = new VFNavBarItem(rightItemJson);
            }
        } catch (JSONException e) {

        }

        // If parsing throws, navBarImages keeps its previous value, so consumers must allow for
        // null.
        try {
            this.navBarImages = VFMagazineNavBarImage.parseMagatineNavBarImageItemsFromJsonArray(vfSeedJsonParserHelper.getJsonArray("nav_bar_images", true));
        } catch (JSONException e) {

        }
    }

    /**
     * The whole feature travels as a Parcelable extra under "CONFIG_OBJECT_EXTRA", so every field
     * the activity needs has to be written in writeToParcel.
     */
    @Override
    public void startFeature(Activity activity) {
        Intent pageIntent = new Intent(activity, VFMagazineActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(pageIntent);
    }

    /**
     * The deepLink flag is ignored; this overload behaves exactly like startFeature(Activity).
     */
    @Override
    public void startFeature(Activity activity, boolean deepLink) {
        startFeature(activity);
    }

    /**
     * The Gson array is turned into an org.json array, because VFMagazineSection parses
     * JSONObject. Every section receives the app token looked up from the static application
     * context. A null conversion result or a JSONException leaves magazineSections as it was.
     */
    private void mapMagazineSections() {
        JsonArray sections = getFieldWithKey("sections").getValue();
        JSONArray sectionsJSON = convertGsonArrayToJsonArray(sections);

        if (sectionsJSON != null) {
            try {
                this.magazineSections = VFMagazineSection.parseMagazineSectionsFromJsonArray(sectionsJSON, VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Mirrors mapMagazineSections without an app token. On conversion or parse failure
     * magazineEntries keeps its previous value.
     */
    private void mapMagazineEntries() {
        JsonArray entries = getFieldWithKey("entries").getValue();
        JSONArray entriesJSON = convertGsonArrayToJsonArray(entries);

        if (entriesJSON != null) {
            try {
                this.magazineEntries = VFMagazineEntry.parseMagazineEntriesFromJsonArray(entriesJSON);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    public void setMagazineSections(List<VFMagazineSection> sections) {
        this.magazineSections = sections;
    }

    public String getNavBarLogoImageToken()
    {
        return navBarLogoImageToken;
    }

    /**
     * This does not recompute navBarLogoPath or navBarTitleVisible, which mapFeatureFields derived
     * from the token, so set those as well to keep them in step.
     */
    public void setNavBarLogoImageToken(String navBarLogoImageToken)
    {
        this.navBarLogoImageToken = navBarLogoImageToken;
    }

    public String getNavBarLogoPath()
    {
        return navBarLogoPath;
    }

    public void setNavBarLogoPath(String navBarLogoPath)
    {
        this.navBarLogoPath = navBarLogoPath;
    }

    public String getNavBarTitle() {
        return navBarTitle;
    }

    public void setNavBarTitle(String navBarTitle) {
        this.navBarTitle = navBarTitle;
    }

    public boolean isNavBarTitleVisible() {
        return navBarTitleVisible;
    }

    public void setNavBarTitleVisible(boolean navBarTitleVisible) {
        this.navBarTitleVisible = navBarTitleVisible;
    }

    /**
     * Independent of the file id: changing one leaves backGroundImageFileId as it was.
     */
    public void setBackgroundImageFileToken(String backGroundImageFileToken) {
        this.backGroundImageFileToken = backGroundImageFileToken;
    }

    public String getBackgroundImageFileToken()
    {
        return backGroundImageFileToken;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImageFileId(String backGroundImageFileId) {
        this.backGroundImageFileId = backGroundImageFileId;
    }

    public String getBackgroundImageFileId()
    {
        return backGroundImageFileId;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    public VFNavBarItem getLeftNavBarItem() {
        return leftNavBarItem;
    }

    public void setLeftNavBarItem(VFNavBarItem leftNavBarItem) {
        this.leftNavBarItem = leftNavBarItem;
    }

    public void setNavBarColor(int navBarColor)
    {
        this.navBarColor = navBarColor;
    }

    public int getNavBarColor()
    {
        return navBarColor;
    }

    public VFNavBarItem getRightNavBarItem() {
        return rightNavBarItem;
    }

    public void setRightNavBarItem(VFNavBarItem rightNavBarItem) {
        this.rightNavBarItem = rightNavBarItem;
    }

    /**
     * Null when the nav bar images were never mapped or their parsing threw.
     */
    public List<VFMagazineNavBarImage> getNavBarImages() {
        return navBarImages;
    }

    public void setNavBarImages(List<VFMagazineNavBarImage> navBarImages) {
        this.navBarImages = navBarImages;
    }

    // Helpers

    private JSONArray convertGsonArrayToJsonArray(JsonArray gsonArray) {
        // The conversion serializes the Gson tree to text and reparses it with org.json. On a
        // parse error it returns null, which both mapping methods check.
        String jsonString = gsonArray.toString();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            return jsonArray;
        } catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    //Getters and Setters

    public List<VFMagazineSection> getMagazineSections() {
        // Null if mapping never ran or the sections could not be parsed.
        return magazineSections;
    }

    public List<VFMagazineEntry> getMagazineEntries() {
        // Null if mapping never ran or the entries could not be parsed.
        return magazineEntries;
    }

    public void setMagazineEntries(List<VFMagazineEntry> entries) {
        this.magazineEntries = entries;
    }

    // Parcelable

    public VFMagazineFeature() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass state is written first, then the fields in a fixed order that the Parcel
     * constructor reads back one for one. A new field must be added at the same position in both
     * places, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.magazineSections);
        dest.writeTypedList(this.magazineEntries);
        dest.writeString(this.navBarLogoImageToken);
        dest.writeString(this.navBarLogoPath);
        dest.writeString(this.navBarTitle);
        dest.writeString(this.backGroundImageFileToken);
        dest.writeString(this.backGroundImageFileId);
        dest.writeInt(this.backgroundColor);
        // Parcel has no boolean writer here, so the flag is stored as byte 1 or 0.
        dest.writeByte(this.navBarTitleVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.titleBarHeight);
        dest.writeParcelable(this.leftNavBarItem, flags);
        dest.writeParcelable(this.rightNavBarItem, flags);
        dest.writeTypedList(this.navBarImages);
        dest.writeInt(this.navBarColor);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, beginning with the superclass state.
     */
    protected VFMagazineFeature(Parcel in) {
        super(in);
        this.magazineSections = in.createTypedArrayList(VFMagazineSection.CREATOR);
        this.magazineEntries = in.createTypedArrayList(VFMagazineEntry.CREATOR);
        this.navBarLogoImageToken = in.readString();
        this.navBarLogoPath = in.readString();
        this.navBarTitle = in.readString();
        this.backGroundImageFileToken = in.readString();
        this.backGroundImageFileId = in.readString();
        this.backgroundColor = in.readInt();
        // Any non-zero byte counts as true, matching the 1/0 encoding used on write.
        this.navBarTitleVisible = in.readByte() != 0;
        this.titleBarHeight = in.readInt();
        // VFNavBarItem's class loader is passed so the parcel can locate that class when
        // unmarshalling.
        this.leftNavBarItem = in.readParcelable(VFNavBarItem.class.getClassLoader());
        this.rightNavBarItem = in.readParcelable(VFNavBarItem.class.getClassLoader());
        this.navBarImages = in.createTypedArrayList(VFMagazineNavBarImage.CREATOR);
        this.navBarColor = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild the feature from the intent extra in the receiving activity.
     */
    public static final Parcelable.Creator<VFMagazineFeature> CREATOR = new Parcelable.Creator<VFMagazineFeature>() {
        @Override
        public VFMagazineFeature createFromParcel(Parcel source) {
            return new VFMagazineFeature(source);
        }

        @Override
        public VFMagazineFeature[] newArray(int size) {
            return new VFMagazineFeature[size];
        }
    };
}
