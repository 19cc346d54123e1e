/*
 * Stores one feature definition as a Realm record that Gson fills from JSON and that can be passed
 * through an Android Parcel. List-valued parts (fields, initial files, actions, widgets) are kept
 * as JSON strings: typed setters serialize a list with Gson, typed getters parse the stored string
 * back through JSONHelper, and raw getters hand the string back untouched. The primary key is
 * built from token, version and, in one form, language; equals compares those keys while hashCode
 * uses only the token. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONActionAdapter;
import com.lanmerix.atlasclient.model.json.JSONExtensionAdapter;
import com.lanmerix.atlasclient.model.json.JSONFeatureField;
import com.lanmerix.atlasclient.model.json.JSONFeatureFieldAdapter;
import com.lanmerix.atlasclient.model.json.JSONHashMapStringStringAdapter;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.json.JSONStringListAdapter;
import com.lanmerix.atlasclient.model.json.JSONWidgetAdapter;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Map;

/**
 * Implements IVFDbItem, whose methods here return the Realm object itself, compare versions and
 * give the primary key string.
 */
public class VFFeatureItem extends RealmObject implements IVFDbItem {

    @SerializedName("platform_version")
    private String platformVersion;
    @SerializedName("feature_type")
    private String featureType;
    @SerializedName("feature_type_version")
    private String featureTypeVersion;
    @SerializedName("version")
    private long version;
    @SerializedName("token")
    private String token;
    @SerializedName("preview_image_url")
    private String previewImageUrlPath;
    @SerializedName("title")
    private String title;
    /**
     * Realm primary key, filled by one of the setDBIDVersionToken overloads or lazily by
     * getDBIDVersionToken, so a record whose key was never set gets the token-and-version form on
     * its first read.
     */
    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("inclusion")
    private String inclusion;
    /**
     * Held as a String while Gson reads and writes it through the named adapter instead of default
     * String handling; setFields and getFields convert between this string and a typed list.
     */
    @JsonAdapter(JSONFeatureFieldAdapter.class)
    @SerializedName("fields")
    private String fields;
    @SerializedName("status_bar")
    private String statusBar;
    @SerializedName("screen_orientation")
    private String screenOrientation;
    @SerializedName("tablet_screen_orientation")
    private String screenOrientationTablet;
    @SerializedName("password")
    private String password;
    @SerializedName("back_button_label")
    private String back_button_label;
    @SerializedName("sidebar_behavior")
    private String sidebar_behaviour;
    @JsonAdapter(JSONExtensionAdapter.class)
    @SerializedName("extensions")
    private String extensions;
    /**
     * Only exposed raw through getCompatibilityString; this class has no typed getter or setter
     * for it.
     */
    @JsonAdapter(JSONHashMapStringStringAdapter.class)
    @SerializedName("device_compatibility")
    private String compatibility;
    @SerializedName("screenshot_button_status")
    private String screenshotButtonStatus;
    @SerializedName("feature_description")
    private String featureDescription;
    @SerializedName("hashtags")
    private String hashtags;
    @SerializedName("hide_watermark")
    private boolean hideWatermark;
    @SerializedName("hide_branding")
    private boolean hideBranding;
    /**
     * Defaults to empty, so before setLanguage the language-bearing key ends in "_language" with
     * nothing after it.
     */
    @SerializedName("language")
    private String language = "";
    @JsonAdapter(JSONStringListAdapter.class)
    @SerializedName("initial_files")
    private String initialFiles;
    @JsonAdapter(JSONActionAdapter.class)
    @SerializedName("actions")
    private String actions;
    @JsonAdapter(JSONWidgetAdapter.class)
    @SerializedName("widgets")
    private String widgets;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public VFFeatureItem() {
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getFeatureTypeVersion() {
        return featureTypeVersion;
    }

    public void setFeatureTypeVersion(String featureTypeVersion) {
        this.featureTypeVersion = featureTypeVersion;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getInclusion() {
        return inclusion;
    }

    public void setInclusion(String inclusion) {
        this.inclusion = inclusion;
    }

    public List<JSONFeatureField> getFields() {
        // Parses the stored string on every call, so each call builds new objects, and edits to
        // the returned list are not kept unless passed back through setFields.
        return JSONHelper.parseItems(fields, JSONFeatureField.class);
    }

    public void setScreenshotButtonStatus(String screenshotButtonStatus) {
        this.screenshotButtonStatus = screenshotButtonStatus;
    }

    public String getScreenshotButtonStatus() {
        return screenshotButtonStatus;
    }

    public void setFields(List<JSONFeatureField> fields) {
        Gson gson = new GsonBuilder().create();
        // Replaces any previous string with the whole list as a default Gson renders it; Gson
        // renders a null list as the text null.
        this.fields = gson.toJson(fields);
    }

    public List<String> getInitialFiles() {
        return JSONHelper.parseItems(initialFiles, String.class);
    }

    public void setInitialFiles(List<String> initialFiles) {
        Gson gson = new GsonBuilder().create();
        // For example, a list holding a.png and b.png is stored as ["a.png","b.png"].
        this.initialFiles = gson.toJson(initialFiles);
    }

    public List<Map> getActions() {
        // Each action comes back as a raw Map, so callers cast its keys and values themselves.
        return JSONHelper.parseItems(actions, Map.class);
    }

    public void setActions(List<Map> actions) {
        Gson gson = new GsonBuilder().create();
        this.actions = gson.toJson(actions);
    }

    public List<Map> getWidgets() {
        return JSONHelper.parseItems(widgets, Map.class);
    }

    public String getWidgetsString() {
        // Returns the unparsed JSON text, for callers that need the string rather than maps.
        return widgets;
    }

    public void setWidgets(List<Map> widgets) {
        Gson gson = new GsonBuilder().create();
        this.widgets = gson.toJson(widgets);
    }

    public String getPreviewImageUrlPath() {
        return previewImageUrlPath;
    }

    public void setPreviewImageUrlPath(String previewImageUrlPath) {
        this.previewImageUrlPath = previewImageUrlPath;
    }

    public String getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(String statusBar) {
        this.statusBar = statusBar;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getScreenOrientationTablet() {
        return screenOrientationTablet;
    }

    public void setScreenOrientationTablet(String screenOrientationTablet) {
        this.screenOrientationTablet = screenOrientationTablet;
    }

    public String getBack_button_label() {
        return back_button_label;
    }

    public void setBack_button_label(String back_button_label) {
        this.back_button_label = back_button_label;
    }

    public String getExtensions() {
        return extensions;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public void setHideWatermark(boolean hideWatermark) {
        this.hideWatermark = hideWatermark;
    }

    public boolean getHideWatermark() {
        return hideWatermark;
    }

    public void setHideBranding(boolean hideBranding) {
        this.hideBranding = hideBranding;
    }

    public boolean getHideBranding() {
        return hideBranding;
    }

    public String getFieldsJson() {
        return fields;
    }

    public String getActionsString() {
        return actions;
    }

    public String getCompatibilityString() {
        return compatibility;
    }

    @Override
    public RealmObject asRealmObject() {
        // The item is itself the RealmObject, so callers get this same instance rather than a
        // copy.
        return this;
    }

    @Override
    public boolean isSameStreamingMode(Object other) {
        // Accepts any argument, including null, so every item counts as matching.
        return true;
    }

    @Override
    public boolean isNewerThan(Object other) {
        // Only a VFFeatureItem with a strictly lower version loses: version 5 against 4 gives
        // true, 4 against 4 gives false, and any other type or null gives false.
        return other instanceof VFFeatureItem && getVersion() > ((VFFeatureItem) other).getVersion();
    }

    @Override
    public void setDBIDVersionToken() {
        // For token abc, version 3 and language en the key is abc_v3_languageen; with the default
        // empty language it is abc_v3_language.
        this.DBIDVersionToken = getToken() + "_v" + getVersion() + "_language" + getLanguage();
    }

    public void setDBIDVersionToken(String str) {
        // Appends the given suffix with no separator, e.g. token abc, version 3 and suffix _x give
        // abc_v3_x; a null suffix is appended as the text null.
        this.DBIDVersionToken = getToken() + "_v" + getVersion() + str;
    }

    @Override
    public String getDBIDVersionToken() {
        // Derive the key from token and version when none has been set yet
        if (DBIDVersionToken == null) {
            // Concatenation turns a null token into the text null, giving null_v3 for version 3;
            // the result is kept, so later changes to token or version leave it unchanged until a
            // setter runs.
            DBIDVersionToken = getToken() + "_v" + getVersion();
        }

        return DBIDVersionToken;
    }

    public String getSidebar_behaviour() {
        return sidebar_behaviour;
    }

    public void setSidebar_behaviour(String sidebar_behaviour) {
        this.sidebar_behaviour = sidebar_behaviour;
    }

    /**
     * Hashes the token alone (0 for a null token). Items that differ only in version or language
     * share a hash, which equals still tells apart.
     */
    @Override
    public int hashCode() {
        return getToken() != null ? getToken().hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VFFeatureItem)) return false;

        VFFeatureItem item = (VFFeatureItem) obj;
        // With a token, equality rests on the keys alone; with a null token the other item must
        // also lack a token. Both key reads may fill an unset key on either object as a side
        // effect. For example abc_v3_languageen and abc_v3 are unequal although token and version
        // match.
        return getToken() != null ? getDBIDVersionToken().equals(item.getDBIDVersionToken()) : item.getToken() == null && getDBIDVersionToken().equals(item.getDBIDVersionToken());
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing the order on one side only shifts
     * every later value into the wrong field.
     */
    protected VFFeatureItem(Parcel in) {
        DBIDVersionToken = in.readString();
        platformVersion = in.readString();
        featureType = in.readString();
        featureTypeVersion = in.readString();
        token = in.readString();
        title = in.readString();
        version = in.readLong();
        inclusion = in.readString();
        fields = in.readString();
        initialFiles = in.readString();
        actions = in.readString();
        widgets = in.readString();
        previewImageUrlPath = in.readString();
        statusBar = in.readString();
        screenOrientation = in.readString();
        screenOrientationTablet = in.readString();
        password = in.readString();
        back_button_label = in.readString();
        extensions = in.readString();
        compatibility = in.readString();
        screenshotButtonStatus = in.readString();
        sidebar_behaviour = in.readString();
        featureDescription = in.readString();
        hashtags = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        hideWatermark = in.readByte() != 0;
        hideBranding = in.readByte() != 0;
        language = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the stored key field directly rather than through getDBIDVersionToken, so an
        // unset key travels as null and is derived again on the receiving side when first read.
        dest.writeString(DBIDVersionToken);
        dest.writeString(platformVersion);
        dest.writeString(featureType);
        dest.writeString(featureTypeVersion);
        dest.writeString(token);
        dest.writeString(title);
        dest.writeLong(version);
        dest.writeString(inclusion);
        dest.writeString(fields);
        dest.writeString(initialFiles);
        dest.writeString(actions);
        dest.writeString(widgets);
        dest.writeString(previewImageUrlPath);
        dest.writeString(statusBar);
        dest.writeString(screenOrientation);
        dest.writeString(screenOrientationTablet);
        dest.writeString(password);
        dest.writeString(back_button_label);
        dest.writeString(extensions);
        dest.writeString(compatibility);
        dest.writeString(screenshotButtonStatus);
        dest.writeString(sidebar_behaviour);
        dest.writeString(featureDescription);
        dest.writeString(hashtags);
        dest.writeByte((byte) (hideWatermark ? 1 : 0));
        dest.writeByte((byte) (hideBranding ? 1 : 0));
        dest.writeString(language);
    }

    /**
     * Android locates this field by its name to rebuild items; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VFFeatureItem> CREATOR = new Parcelable.Creator<VFFeatureItem>() {
        @Override
        public VFFeatureItem createFromParcel(Parcel in) {
            return new VFFeatureItem(in);
        }

        @Override
        public VFFeatureItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel to fill.
            return new VFFeatureItem[size];
        }
    };
}
