/*
 * Configures the virtual showcase from its seed JSON and serves that configuration to the 3D
 * viewer through the Standard3DConfig getters. mapFeatureFields reads the VR and AR flags and the
 * help image, and builds one VFVirtualShowcaseEntry per element of "entries". It also takes the
 * background colour from the first entry's meta file, derives one scene path per entry, and picks
 * a black or white menu tint from the background's brightness. startFeature hands the object to
 * VFVirtualShowcaseStartupActivity as a Parcelable extra, so only what writeToParcel writes
 * reaches that activity. The getters depend on mapFeatureFields or the Parcel constructor having
 * filled the fields first.
 */
package com.lanmerix.virtualshowcase.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.virtualshowcase.activities.VFVirtualShowcaseStartupActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFVirtualShowcaseFeature extends VFFeature implements Standard3DConfig {

    private boolean disable_vr;
    private boolean start_in_vr;
    private boolean disable_ar;
    private String  help_image;
    /**
     * Stays white unless the first entry's meta file supplies a background_color that
     * Color.parseColor accepts.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * These start from the app style, but mapFeatureFields always replaces them:
     * menuBackgroundColor becomes transparent and menuTintColor becomes black or white.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();

    /**
     * Holds one path per entry, in the same order as entries; it is null until mapFeatureFields or
     * the Parcel constructor sets it.
     */
    private String[] scenePaths;

    /**
     * Starts empty, and mapFeatureFields appends to whatever the list already holds.
     */
    private List<VFVirtualShowcaseEntry> entries = new ArrayList<>();

    public VFVirtualShowcaseFeature() {
    }

    @Override
    protected void mapFeatureFields(){
        // Each config flag lives in element 0 of its own named array under "value", while
        // help_image comes from "image_token"; the defaults are false and "".
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        //Map config fields
        disable_vr = parser.getBooleanOrDefaultValue("disable_vr", 0, "value", false, false);
        start_in_vr = parser.getBooleanOrDefaultValue("start_in_vr", 0, "value", false, false);
        disable_ar = parser.getBooleanOrDefaultValue("disable_ar", 0, "value", false, false);
        help_image = parser.getStringOrDefaultValue("help_image", 0, "image_token", "", false);

        //Map entry array
        JSONArray jentries = parser.getJsonArray("entries", false);
        // Each entry gets the same parser and its index, so element i of "entries" becomes
        // entries.get(i); a null array leaves the list empty.
        if(jentries != null){
            for(int i=0; i< jentries.length(); i++){
                VFVirtualShowcaseEntry newEntry = new VFVirtualShowcaseEntry(parser, i);
                this.entries.add(newEntry);
            }
        }

        //Map background color from the first scenes meta content
        if (this.entries != null && this.entries.size() > 0 && this.entries.get(0).getContent_token() != null) {
            // Only the first entry's meta file is consulted. Any exception resets the colour to
            // white: a null meta JSON, a missing background_color key, or a string that parseColor
            // rejects. With no entries, the initial white remains.
            JSONObject jobj = getMetaContentJSON(this.entries.get(0).getContent_token());
            try {
                backgroundColor = Color.parseColor(jobj.get("background_color").toString());
            } catch (Exception e) {
                backgroundColor = Color.WHITE;
            }
        }

        //Create array of scene paths
        scenePaths = new String[this.entries.size()];
        // scenePaths is sized from entries, so the two line up index for index, each path derived
        // from that entry's content token.
        for(int i =0;i<this.entries.size();i++){
            scenePaths[i] = VFPathUtil.scenePathFromToken(this.entries.get(i).getContent_token());
        }

        // Always transparent here, overriding the app-style foreground colour set when the field
        // was initialised.
        menuBackgroundColor = Color.TRANSPARENT;

        //Decide which color menu items will tint
        double darkness = 1-(0.299*Color.red(backgroundColor) + 0.587*Color.green(backgroundColor) + 0.114*Color.blue(backgroundColor))/255;
        // Darkness is 1 minus the weighted luma (0.299 R + 0.587 G + 0.114 B) divided by 255.
        // White gives 0, so the tint is black; black gives 1, so the tint is white. Mid grey
        // 128,128,128 gives 1 - 128/255 ≈ 0.498, which is still below 0.5, so the tint is black.
        if(darkness < 0.5){
            menuTintColor = Color.BLACK;
        }else{
            menuTintColor = Color.WHITE;
        }
    }

    @Override
    public void startFeature(Activity activity) {
        // The activity receives a parcelled copy of this object, so changes made there do not
        // reach this instance.
        Intent vsIntent = new Intent(activity, VFVirtualShowcaseStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(vsIntent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent configIntent = new Intent(activity, VFVirtualShowcaseStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same launch as the one-argument form plus the isPreview extra, which that form never
        // sets.
        configIntent.putExtra("isPreview", isPreview);
        activity.startActivity(configIntent);
    }

    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }

    @Override
    public void setScenePaths(String[] scenePaths) {
        // Copies into the existing array, so its length decides how many elements are taken. The
        // argument needs at least that many elements, and any beyond are ignored.
        for (int i = 0; i < this.scenePaths.length; i++) {
            this.scenePaths[i] = scenePaths[i];
        }
    }

    @Override
    public boolean isCardboardEnabled() {
        // The flags are stored as "disable" values, so true means off and these getters invert
        // them.
        return !disable_vr;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public boolean isArEnabled() {
        return !disable_ar;
    }

    @Override
    public JSONObject getMetaContentJSON(String contentToken) {
        // Looks up the manifest item for contentToken under the app token from the static
        // application context, then reads its meta file through the scene wrapper;
        // mapFeatureFields uses this for the background colour.
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context),
                contentToken);
        VFAny3dSceneItemWrapper wrapper = new VFAny3dSceneItemWrapper(manifestItem,
                VFApi.getAppToken(context), context);
        return wrapper.getJsonObjectFromMetaFile();
    }

    @Override
    public String[] getSceneTokens() {
        // Returns one token per entry, in entries order, matching scenePaths index for index.
        List<String> toReturn = new ArrayList<>();
        for(VFVirtualShowcaseEntry entry : this.entries){
            toReturn.add(entry.getContent_token());
        }
        return toReturn.toArray(new String[toReturn.size()]);
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    public boolean isDisable_vr() {
        return disable_vr;
    }

    public void setDisable_vr(boolean disable_vr) {
        this.disable_vr = disable_vr;
    }

    public boolean isStart_in_vr() {
        return start_in_vr;
    }

    public void setStart_in_vr(boolean start_in_vr) {
        this.start_in_vr = start_in_vr;
    }

    public boolean isDisable_ar() {
        return disable_ar;
    }

    public void setDisable_ar(boolean disable_ar) {
        this.disable_ar = disable_ar;
    }

    public String getHelp_image() {
        return help_image;
    }

    public void setHelp_image(String help_image) {
        this.help_image = help_image;
    }

    public List<VFVirtualShowcaseEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<VFVirtualShowcaseEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        // Everything after the superclass part must keep this order to match the reads that follow
        // super(in) in the Parcel constructor.
        dest.writeStringArray(this.scenePaths);
        dest.writeByte(this.disable_vr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.start_in_vr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disable_ar ? (byte) 1 : (byte) 0);
        dest.writeString(this.help_image);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        // Each entry is written by its own writeToParcel and read back through
        // VFVirtualShowcaseEntry.CREATOR.
        dest.writeTypedList(this.entries);
    }

    /**
     * Restores the values mapFeatureFields computed, including colours and scene paths, without
     * reparsing JSON or reading meta files.
     */
    protected VFVirtualShowcaseFeature(Parcel in) {
        super(in);
        this.scenePaths = in.createStringArray();
        this.disable_vr = in.readByte() != 0;
        this.start_in_vr = in.readByte() != 0;
        this.disable_ar = in.readByte() != 0;
        this.help_image = in.readString();
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        this.entries = in.createTypedArrayList(VFVirtualShowcaseEntry.CREATOR);
    }

    /**
     * Lets Parcel rebuild the feature, as happens to the extra that startFeature attaches.
     */
    public static final Parcelable.Creator<VFVirtualShowcaseFeature> CREATOR = new Parcelable.Creator<VFVirtualShowcaseFeature>() {
        @Override
        public VFVirtualShowcaseFeature createFromParcel(Parcel source) {
            return new VFVirtualShowcaseFeature(source);
        }

        @Override
        public VFVirtualShowcaseFeature[] newArray(int size) {
            return new VFVirtualShowcaseFeature[size];
        }
    };
}
