/*
 * Holds the settings of one feature, fills them from a database VFFeatureItem and leaves launching
 * to subclasses through the abstract startFeature and mapFeatureFields. initFeature copies the
 * plain values, parses the actions, widgets and extensions JSON into lists, and indexes the field
 * definitions by key. It calls mapFeatureFields last, so a subclass can read fields through the
 * protected typed getters, which fall back to a default when a field, index or subKey is missing.
 * Instances also cross Activity boundaries as a Parcel, where writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lanmerix.atlasclient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.extension.VFExtensions;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every lookup helper loops over actions, widgets, fields or requiredFiles, so an instance must
 * first be filled by initFeature or the Parcel constructor; the no-argument constructor leaves
 * them null.
 */
public abstract class VFFeature implements Parcelable {

    private String title;

    private String token;

    private String appToken;

    private String type;

    private String sidebarBehavior;

    private String screenshotButtonStatus;

    private boolean hideWatermark;

    private boolean hideBranding;

    private String previewImageUrlPath;

    private String description;

    private String hashtags;

    private Map<String, VFFeatureField> fields;

    private VFManifestItem[] requiredFiles;

    private List<VFBaseAction> actions;

    private List<Widget> widgets;

    private String statusBar;

    private String password;

    private String screenOrientation;

    private String screenOrientationTablet;

    private String previousFeatureToken;

    private Map<String, String> compatibility;

    private List<VFExtension> extensions;

    private String DBIDVersionToken;

    //START - preview feature
    private boolean isPreviewSupported = false;
    //END - preview feature

    private String[] scenePaths = new String[0];


    public VFFeature() {

    }

    public void setPreviewSupported(boolean isPreviewSupported) {
        this.isPreviewSupported = isPreviewSupported;
    }

    public boolean isPreviewSupported() {
        return isPreviewSupported;
    }

    /**
     * Steps run in a fixed order: the plain values and fields map are set first, then the lists,
     * and mapFeatureFields runs only at the end, when everything it may read is populated.
     */
    public void initFeature(VFFeatureItem featureItem) {
        DBIDVersionToken = featureItem.getDBIDVersionToken();
        title = featureItem.getTitle();
        token = featureItem.getToken();
        description = featureItem.getFeatureDescription();
        hashtags = featureItem.getHashtags();
        screenshotButtonStatus = featureItem.getScreenshotButtonStatus();
        sidebarBehavior = featureItem.getSidebar_behaviour();
        // Only filled when still null, so a token set earlier by initFeature(item, appToken) is
        // kept rather than replaced by the one from VFApi.
        if (appToken == null) {
            appToken = VFApi.getAppToken(VFStaticSetupHelper.applicationContext);
        }
        type = featureItem.getFeatureType();

        this.type = featureItem.getFeatureType();
        this.fields = loadFields(featureItem);
        this.requiredFiles = loadRequiredFiles(featureItem);
        statusBar = featureItem.getStatusBar();
        // A missing value becomes "app_default", so getStatusBar never returns null after
        // initFeature; the two orientation values below get the same default.
        if ( statusBar == null )
            statusBar = "app_default";

        screenOrientation = featureItem.getScreenOrientation();
        if ( screenOrientation == null )
            screenOrientation = "app_default";

        hideWatermark = featureItem.getHideWatermark();

        hideBranding = featureItem.getHideBranding();

        previewImageUrlPath = featureItem.getPreviewImageUrlPath();

        screenOrientationTablet = featureItem.getScreenOrientationTablet();
        if ( screenOrientationTablet == null )
            screenOrientationTablet = "app_default";

        password = featureItem.getPassword();

        String actionsString = featureItem.getActionsString();

        // If the actions JSON is malformed, the trace is printed and actions keeps its previous
        // value, or becomes an empty list if it had none. The same holds for widgets and extensions
        // below.
        try {
            JSONArray jsonArray = new JSONArray(actionsString);
            actions = VFBaseAction.createActionsFromJson(jsonArray, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Covers both a parse failure and a factory that returns null, so getActions,
        // getActionWithIdentifier and getActionsWithActionType can loop without a null check.
        if (actions == null) {
            actions = new ArrayList<>();
        }

        String widgetsString = featureItem.getWidgetsString();

        try {
            JSONArray jsonArray = new JSONArray(widgetsString);
            widgets = Widgets.createWidgetsFromJson(jsonArray, token );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (widgets == null) {
            widgets = new ArrayList<>();
        }

        String extensions = featureItem.getExtensions();

        try {
            JSONArray jsonArray = new JSONArray(extensions);
            this.extensions = VFExtensions.createExtensionsFromJson(jsonArray, token );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.extensions == null) {
            this.extensions = new ArrayList<>();
        }

        Gson gson = new Gson();

        Type compatibilityType = new TypeToken<Map<String, String>>(){}.getType();
        // Gson turns a JSON object such as {"a":"1"} into a map of string to string; a null source
        // string gives a null map, which getCompatibility then returns as is.
        compatibility = gson.fromJson( featureItem.getCompatibilityString(), compatibilityType);

        mapFeatureFields();
    }

    /**
     * The previous token is stored before initFeature runs, so mapFeatureFields in a subclass can
     * already see it.
     */
    public void initFeatureWithPrevious(VFFeatureItem item, String previousFeatureToken ) {
        this.previousFeatureToken = previousFeatureToken;
        initFeature(item);
    }

    /**
     * Setting appToken first makes the null check inside initFeature skip the VFApi lookup.
     */
    public void initFeature(VFFeatureItem item, String appToken) {
        this.appToken = appToken;
        initFeature(item);
    }

    public List<VFExtension> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<VFExtension> extensions) {
        this.extensions = extensions;
    }

    /**
     * Returns the first action whose identifier equals the argument, in list order, or null when
     * none matches.
     */
    public VFBaseAction getActionWithIdentifier(String actionIdentifier) {
        for(VFBaseAction action : actions){
            if (action.getIdentifier().equals(actionIdentifier)){
                return action;
            }
        }

        return null;
    }

    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    /**
     * Comparison is exact and case-sensitive; with no match the result is an empty list, never
     * null.
     */
    public List<VFBaseAction> getActionsWithActionType( String actionType){

        List<VFBaseAction> result = new ArrayList<>();

        for(VFBaseAction action : actions){
            String actionTypeInAction = action.getActionType();
            if (actionTypeInAction.equals(actionType)){
                result.add(action);
            }
        }

        return result;
    }

    /**
     * Same first-match rule as getActionWithIdentifier, applied to widget ids.
     */
    public Widget getWidgetsWithIdentifier( String identifierA){

        for(Widget widget : widgets){
            String identifierB = widget.getId();
            if (identifierB.equals(identifierA)){
                return widget;
            }
        }

        return null;
    }

    public List<Widget> getWidgetsWithWidgetType( String widgetTypeA ){

        List<Widget> result = new ArrayList<>();

        for(Widget widget : widgets){
            String widgetTypeB = widget.getWidgetType();
            if (widgetTypeB.equals(widgetTypeA)){
                result.add(widget);
            }
        }

        return result;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    /**
     * Reads the token from VFApi on each call rather than returning the stored appToken field, so
     * a token passed to initFeature(item, appToken) or read from a Parcel is not what this
     * returns.
     */
    public String getAppToken() {
        return VFApi.getAppToken(VFStaticSetupHelper.applicationContext);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSidebarBehavior() {
        return sidebarBehavior;
    }

    public void setSidebarBehavior(String sidebarBehavior) {
        this.sidebarBehavior = sidebarBehavior;
    }

    public String getScreenshotButtonStatus() {
        return screenshotButtonStatus;
    }

    public void setScreenshotButtonStatus(String screenshotButtonStatus) {
        this.screenshotButtonStatus = screenshotButtonStatus;
    }

    public void setHideWatermark( boolean hideWatermark ) {
        this.hideWatermark = hideWatermark;
    }

    public boolean getHideWatermark() {
        return hideWatermark;
    }

    public void setHideBranding( boolean hideBranding ) {
        this.hideBranding = hideBranding;
    }

    public boolean getHideBranding() {
        return hideBranding;
    }

    public String getPreviewImageUrlPath() { return previewImageUrlPath; }

    public void setPreviewImageUrlPath( String previewImageUrlPath ) { this.previewImageUrlPath = previewImageUrlPath; }

    /**
     * Throws a NullPointerException if fields was never set; a key that is not in the map gives
     * null.
     */
    public VFFeatureField getFieldWithKey(String key) {
        return fields.get(key);
    }

    public VFManifestItem[] getRequiredFiles() {
        return requiredFiles;
    }

    public List<VFBaseAction> getActions() {
        return actions;
    }

    public Map<String, VFFeatureField> getFields() {
        return fields;
    }

    public Map<String, String> getCompatibility() {
        return compatibility;
    }

    /**
     * Gson reads a JSON array of field objects; a null or empty source string gives null, which
     * becomes an empty map below.
     */
    private Map<String, VFFeatureField> loadFields(VFFeatureItem featureItem) {
        Gson gson = new GsonBuilder().create();
        Type arrayListType = new TypeToken<ArrayList<VFFeatureField>>() {
        }.getType();
        ArrayList<VFFeatureField> result = gson.fromJson(featureItem.getFieldsJson(), arrayListType);

        // index the fields by their key
        HashMap<String, VFFeatureField> dictionaryResult = new HashMap<>();

        if (result == null) {
            return dictionaryResult;
        }

        // A key that appears twice keeps the later entry, since put replaces the earlier value.
        for (VFFeatureField vfFeatureField : result) {
            dictionaryResult.put(vfFeatureField.key, vfFeatureField);
        }

        return dictionaryResult;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    /**
     * A missing field counts as size 0, so a caller looping from 0 to this size reads no entries.
     */
    protected int getValueArraySize(String key) {
        VFFeatureField field = getFieldWithKey(key);

        if (field == null) {
            return 0;
        }

        return field.getValue().size();
    }

    /**
     * Returns null when the field is absent, the index is past the end, or the entry has no
     * subKey or holds an explicit JSON null there, so the typed getters below use their default.
     */
    protected JsonElement getJsonElement(String key, int index, String subKey) {
        VFFeatureField field = getFieldWithKey(key);

        if (field == null) {
            return null;
        }
        // Guards indexes past the end: with a value array of size 2, index 2 returns null instead
        // of throwing; a negative index is not guarded.
        if (field.getValue().size() <= index) {
            return null;
        }

        // Each entry of the value array must be a JSON object, since getAsJsonObject throws an
        // IllegalStateException for any other element.
        JsonElement element = field.getValue().get(index).getAsJsonObject().get(subKey);

        return element == null || element.isJsonNull() ? null : element;
    }

    protected JsonArray getJsonArray(String key) {

        VFFeatureField field = getFieldWithKey(key);

        if (field == null) {
            return null;
        }

        return field.getValue();
    }

    protected String getStringOrDefaultValue(String key, int index, String subKey, String defaultValue) {
        JsonElement element = getJsonElement(key, index, subKey);

        if (element == null) {
            return defaultValue;
        }

        // A number or boolean primitive is turned into its text, so a stored 5 comes back as "5".
        String value = element.getAsString();

        return value;
    }


    /**
     * Only a missing or null value gets the default; a value Color.parseColor cannot read, such as
     * "red-ish", throws an IllegalArgumentException. Example: "#FF0000" gives 0xFFFF0000, and
     * "#80FF0000" keeps alpha 0x80.
     */
    protected int getColorOrDefaultValue(String key, int index, String subKey, int defaultValue) {
        JsonElement element = getJsonElement(key, index, subKey);

        if (element == null) {
            return defaultValue;
        }

        String value = element.getAsString();

        return Color.parseColor(value);
    }

    protected long getLongOrDefaultValue(String key, int index, String subKey, long defaultValue) {
        JsonElement element = getJsonElement(key, index, subKey);

        if (element == null) {
            return defaultValue;
        }

        // Gson also parses numeric strings here, so "42" and 42 both give 42L; non-numeric text
        // throws a NumberFormatException.
        long value = element.getAsLong();

        return value;
    }

    protected boolean getBooleanOrDefaultValue(String key, int index, String subKey, boolean defaultValue) {
        JsonElement element = getJsonElement(key, index, subKey);

        if (element == null) {
            return defaultValue;
        }

        // A string primitive is read with Boolean.parseBoolean, so "true" in any case gives true
        // and any other text gives false.
        boolean value = element.getAsBoolean();

        return value;
    }



    /**
     * As with the long getter, "1.5" and 1.5 both give 1.5; non-numeric text throws a
     * NumberFormatException.
     */
    protected double getDoubleOrDefaultValue(String key, int index, String subKey, double defaultValue) {
        JsonElement element = getJsonElement(key, index, subKey);

        if (element == null) {
            return defaultValue;
        }

        double value = element.getAsDouble();

        return value;
    }

    //############ ABSTRACT METHODS ###############
    public abstract void startFeature(Activity activity);

    /**
     * The animate flag lets the caller choose whether the launch uses a transition; the
     * single-argument form leaves that choice to the subclass.
     */
    public abstract void startFeature(Activity activity, boolean animate);

    //############# ABSTRACT METHODS END ##############

    private VFManifestItem[] loadRequiredFiles(VFFeatureItem featureItem) {
        // Ignores its argument and always returns an empty array, so after initFeature the
        // requiredFiles array holds no items.
        return new VFManifestItem[0];
    }

    /**
     * Throws if requiredFiles is null; after initFeature the array is empty, so this returns null
     * unless items came in through the Parcel constructor.
     */
    protected VFManifestItem getAtlasItemWithToken(String token) {
        for (VFManifestItem item : requiredFiles) {
            if (item.getToken().equals(token)) {
                return item;
            }
        }

        return null;
    }

    public String getPreviousFeatureToken() {
        return previousFeatureToken;
    }

    public String getStatusBar() {
        return statusBar;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public String getPassword() {
        return password;
    }

    public String getScreenOrientationTablet() {
        return screenOrientationTablet;
    }

    public void setScreenOrientationTablet( String screenOrientationTablet ) {
        this.screenOrientationTablet = screenOrientationTablet;
    }

    public void setStatusBar( String statusBar ) {
        this.statusBar = statusBar;
    }

    public void setScreenOrientation( String screenOrientation ) {
        this.screenOrientation = screenOrientation;
    }

    public void setPassword( String password ) {
        this.password = password;
    }

    /**
     * Hook for subclasses to copy values out of fields into their own members; initFeature calls
     * it, but the Parcel constructor does not.
     */
    protected abstract void mapFeatureFields();

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor one to one;
        // adding, removing or moving a write without the matching read shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.token);
        dest.writeString(this.appToken);
        dest.writeString(this.type);
        Gson gson = new GsonBuilder().create();
        // The fields map and, below, the compatibility map go as Gson JSON strings rather than
        // Parcelables; a null map is written as the text "null" and reads back as null.
        dest.writeString(gson.toJson(fields));
        dest.writeTypedArray(this.requiredFiles, flags);
        // writeList needs every element to be a type Parcel can write, such as Parcelable or
        // Serializable, or it throws at runtime.
        dest.writeList(this.actions);
        dest.writeList(this.widgets);
        dest.writeString(this.previousFeatureToken);
        dest.writeString(this.statusBar);
        dest.writeString(this.screenOrientation);
        dest.writeString(this.screenOrientationTablet);
        dest.writeString(this.password);
        dest.writeList(this.extensions);
        dest.writeString(gson.toJson(compatibility));
        dest.writeString(this.sidebarBehavior);
        dest.writeString(this.screenshotButtonStatus);
        dest.writeString(this.description);
        dest.writeString(this.hashtags);
        // Booleans are stored as one byte each, 1 for true and 0 for false; isPreviewSupported and
        // scenePaths are not written, so a restored instance has their defaults.
        dest.writeByte(this.hideWatermark ? (byte) 1 : (byte) 0);
        dest.writeByte(hideBranding ? (byte) 1 : (byte) 0);
        dest.writeString(this.DBIDVersionToken);
    }

    /**
     * Rebuilds the same state written by writeToParcel, reading values in that exact order;
     * mapFeatureFields is not called here.
     */
    protected VFFeature(Parcel in) {
        this.title = in.readString();
        this.token = in.readString();
        this.appToken = in.readString();
        this.type = in.readString();

        Gson gson = new GsonBuilder().create();
        Type fieldsType = new TypeToken<Map<String, VFFeatureField>>(){}.getType();
        fields = gson.fromJson(in.readString(), fieldsType);

        this.requiredFiles = in.createTypedArray(VFManifestItem.CREATOR);
        // Lists are created empty before readList fills them, since readList adds to an existing
        // list; the class loaders let Parcel find the concrete element classes.
        this.actions = new ArrayList<>();
        in.readList(this.actions, VFBaseAction.class.getClassLoader());
        this.widgets = new ArrayList<>();
        in.readList(this.widgets, Widget.class.getClassLoader());
        this.previousFeatureToken = in.readString();
        this.statusBar = in.readString();
        this.screenOrientation = in.readString();
        this.screenOrientationTablet = in.readString();
        this.password = in.readString();
        this.extensions = new ArrayList<>();
        in.readList(this.extensions, VFExtension.class.getClassLoader());
        Type compatibilityType = new TypeToken<Map<String, String>>(){}.getType();
        compatibility = gson.fromJson(in.readString(), compatibilityType);
        this.sidebarBehavior = in.readString();
        this.screenshotButtonStatus = in.readString();
        this.description = in.readString();
        this.hashtags = in.readString();
        // Any non-zero byte reads as true, mirroring the 1 or 0 written for each flag.
        this.hideWatermark = in.readByte() != 0;
        this.hideBranding = in.readByte() != 0;
        this.DBIDVersionToken = in.readString();
    }

    /**
     * The base version always returns null, so callers must handle a null result.
     */
    public List<VFBookmarkableItem> getBookmarkables() {
        return null;
    }

    /**
     * Always returns null here, not the empty scenePaths array set on the field.
     */
    public String[] getScenePaths() {
        return null;
    }

    /**
     * The base version ignores its argument and leaves scenePaths unchanged.
     */
    public void setScenePaths(String[] scenePaths) {}
}
