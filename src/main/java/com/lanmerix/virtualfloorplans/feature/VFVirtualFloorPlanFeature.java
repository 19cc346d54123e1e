/*
 * Holds the settings for a floor-plan 3D scene feature and hands them to the 3D kit through the
 * Standard3DConfig getters. mapFeatureFields turns the seed fields into the scene id, token and
 * path, the trigger mappings, the startup options and the action buttons. It then loads the
 * scene's meta file to pick the background colour, and derives a black or white menu tint from
 * that colour's brightness. startFeature sends the whole object as a parcel to the startup
 * activity. The Parcel constructor reads the fields back in the order writeToParcel wrote them.
 */
package com.lanmerix.virtualfloorplans.feature;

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
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.virtualfloorplans.activities.VFVirtualFloorPlanStartupActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFVirtualFloorPlanFeature extends VFFeature implements Standard3DConfig
{

    private String scene_token;
    private String scene_path;
    private long scene_id;
    private boolean launch_in_floorplan = false;
    private HashMap<String, String> scene_mapped_triggers;
    private String initial_poi_vr_id;
    /**
     * Starts as white; mapFeatureFields replaces it with the scene's meta colour whenever
     * scene_token is non-null.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * These start from the app style when the object is built, but mapFeatureFields overwrites
     * both: the background becomes transparent and the tint becomes black or white.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private List<VFActionButton> actionButtons;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMenuBackgroundColor(int menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
    }

    public void setMenuTintColor(int menuTintColor) {
        this.menuTintColor = menuTintColor;
    }

    /**
     * Always a one-element array, so a missing token gives {null} rather than an empty array.
     */
    @Override
    public String[] getSceneTokens() {
        return new String[]{scene_token};
    }


    public String getScene_token()
    {
        return scene_token;
    }

    public void setScene_token(String scene_token)
    {
        this.scene_token = scene_token;
    }

    public String getScene_path()
    {
        return scene_path;
    }

    public void setScene_path(String scene_path)
    {
        this.scene_path = scene_path;
    }

    public long getScene_id()
    {
        return scene_id;
    }

    public void setScene_id(long scene_id)
    {
        this.scene_id = scene_id;
    }

    public HashMap<String, String> getScene_mapped_triggers()
    {
        return scene_mapped_triggers;
    }

    public void setScene_mapped_triggers(HashMap<String, String> scene_mapped_triggers)
    {
        this.scene_mapped_triggers = scene_mapped_triggers;
    }

    public boolean isLaunch_in_floorplan()
    {
        return launch_in_floorplan;
    }

    public void setLaunch_in_floorplan(boolean launch_in_floorplan)
    {
        this.launch_in_floorplan = launch_in_floorplan;
    }

    public String getInitial_poi_vr_id()
    {
        return initial_poi_vr_id;
    }

    public void setInitial_poi_vr_id(String initial_poi_vr_id)
    {
        this.initial_poi_vr_id = initial_poi_vr_id;
    }


    @Override
    public boolean isArEnabled() {
        return false;
    }

    @Override
    public boolean isCardboardEnabled() {
        return true;
    }

    @Override
    public String[] getScenePaths() {
        return new String[] {scene_path};
    }

    /**
     * Only the first path is kept and any others are dropped; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setScenePaths(String[] scenePaths) {
        this.scene_path = scenePaths[0];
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
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    protected void mapFeatureFields()
    {
        VFSeedJsonParserHelper jsonfeed = new VFSeedJsonParserHelper(getFields());

        // Index 0 is used for every lookup below, so only the first reference of each seed field
        // is read.
        int referenceCounter = 0;

        // Missing values fall back to 0, "", false and "", so the token and POI id default to
        // empty strings.
        scene_id = jsonfeed.getLongOrDefaultValue("floorplan_scene", referenceCounter, "scene_id", 0L, true);
        scene_token = jsonfeed.getStringOrDefaultValue("floorplan_scene", referenceCounter, "scene_token", "", true);
        launch_in_floorplan = jsonfeed.getBooleanOrDefaultValue("launch_in_floorplan", referenceCounter, "value", false, true);
        initial_poi_vr_id = jsonfeed.getStringOrDefaultValue("initial_poi_for_vr_id", referenceCounter, "value", "", true);

        // The path is derived after the token is read, so the two always describe the same scene.
        scene_path = VFPathUtil.scenePathFromToken(scene_token);

        // A fresh map is made on each call, so mapping again drops entries from earlier runs.
        scene_mapped_triggers = new HashMap<String, String>();
        JSONObject trigger_mappings = jsonfeed.getJsonObject("floorplan_scene", referenceCounter, "scene_mapped_triggers", true);

        if(trigger_mappings != null){
            Iterator<String> keys = trigger_mappings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // If reading a key's value throws, the stack trace is printed, that key is skipped
                // and the loop goes on to the next key.
                try {
                    String value = trigger_mappings.getString(key);
                    // Both markers are removed wherever they occur in the value, e.g.
                    // "!actionopen_door" is stored as "open_door".
                    value = value.replace("!feature", "");
                    value = value.replace("!action", "");
                    scene_mapped_triggers.put(key, value);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(scene_token != null) {
            JSONObject metaContentJSON = getMetaContentJSON(scene_token);
            int bgColor;
            // Any failure here falls back to white, including a null meta JSON, a missing
            // "background_color" key or a string that Color.parseColor rejects.
            try {
                bgColor = Color.parseColor(metaContentJSON.get("background_color").toString());
            } catch (Exception e) {
                bgColor = Color.WHITE;
            }
            backgroundColor = bgColor;
        }

        // The menu background is always transparent after mapping, whatever setter was called
        // before.
        menuBackgroundColor = Color.TRANSPARENT;

        // The weighted RGB sum gives perceived brightness, and darkness is one minus it. White
        // (255,255,255) gives 0, so the tint is black. Pure red (255,0,0) gives 1 - 76.2/255 ≈
        // 0.70, so the tint is white.
        double darkness = 1 - (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor))/255;
        if(darkness < 0.5){
            menuTintColor = Color.BLACK; // It's a light color
        }else {
            menuTintColor = Color.WHITE; // It's a dark color
        }

        try {
            // If parsing throws, actionButtons keeps its earlier value, which is null on a fresh
            // object.
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the manifest item for the token under the current app token and returns the JSON in
     * that scene's meta file. It relies on VFStaticSetupHelper.applicationContext having been set.
     */
    @Override
    public JSONObject getMetaContentJSON(String contentToken) {
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), contentToken);
        VFAny3dSceneItemWrapper itemWrapper = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(context), context);
        return itemWrapper.getJsonObjectFromMetaFile();
    }

    /**
     * The whole config travels as a parcelable extra. The EGO context extra is added only when
     * launch_in_floorplan is true; otherwise the extra is absent.
     */
    @Override
    public void startFeature(Activity pActivity) {
        Intent intent = new Intent(pActivity, VFVirtualFloorPlanStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        if(launch_in_floorplan){
            intent.putExtra("P3DKContext", P3DKContext.EGO);
        }
        pActivity.startActivity(intent);
    }

    /**
     * Same launch as the overload above, plus an "isPreview" boolean extra.
     */
    @Override
    public void startFeature(Activity pActivity, boolean isPreview) {
        Intent intent = new Intent(pActivity, VFVirtualFloorPlanStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        if(launch_in_floorplan){
            intent.putExtra("P3DKContext", P3DKContext.EGO);
        }
        intent.putExtra("isPreview", isPreview);
        pActivity.startActivity(intent);
    }

    /**
     * Must read in exactly the order writeToParcel writes, because Parcel values carry no names.
     * The trigger map comes back through Java serialization, hence the cast.
     */
    protected VFVirtualFloorPlanFeature(Parcel in)
    {
        super(in);
        scene_token = in.readString();
        scene_path = in.readString();
        scene_id  = in.readLong();
        scene_mapped_triggers = (HashMap<String, String>) in.readSerializable();
        launch_in_floorplan = in.readByte() != 0;
        initial_poi_vr_id = in.readString();
        backgroundColor = in.readInt();
        menuBackgroundColor = in.readInt();
        menuTintColor = in.readInt();
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
    }

    /**
     * Leaves every field at its default until the setters or mapFeatureFields fill it.
     */
    public VFVirtualFloorPlanFeature()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(scene_token);
        dest.writeString(scene_path);
        dest.writeLong(scene_id);
        dest.writeSerializable(scene_mapped_triggers);
        // Parcel has no boolean writer here, so true is stored as byte 1 and false as 0.
        dest.writeByte((byte) (launch_in_floorplan ? 1 : 0));
        dest.writeString(initial_poi_vr_id);
        dest.writeInt(backgroundColor);
        dest.writeInt(menuBackgroundColor);
        dest.writeInt(menuTintColor);
        dest.writeTypedList(actionButtons);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android calls this to rebuild the object from a parcel, e.g. when the startup activity reads
     * the "CONFIG_OBJECT_EXTRA" extra.
     */
    public static final Parcelable.Creator<VFVirtualFloorPlanFeature> CREATOR = new Parcelable.Creator<VFVirtualFloorPlanFeature>()
    {
        @Override
        public VFVirtualFloorPlanFeature createFromParcel(Parcel source)
        {
            return new VFVirtualFloorPlanFeature(source);
        }

        @Override
        public VFVirtualFloorPlanFeature[] newArray(int size)
        {
            return new VFVirtualFloorPlanFeature[size];
        }
    };

}
