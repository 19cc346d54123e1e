/*
 * Holds the configuration of an image-target AR browser feature, parsed from seed JSON fields and
 * passed to a startup activity. mapFeatureFields reads the target collection into a marker file
 * path and a list of TargetMapping entries, one per image target, and derives the background and
 * menu colors; until it runs, the getters return the field defaults. startFeature puts the whole
 * object into an Intent as a Parcelable, so this class and TargetMapping each write and read their
 * fields in one fixed order. getScenePaths and setScenePaths exchange scene tokens with the 3D
 * config caller, pairing entries by position among the targets that have a token.
 */
package com.lanmerix.smartview_browser.config;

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
import com.lanmerix.smartview_browser.activities.SmartViewBrowserStartupActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VFSmartViewBrowserFeature extends VFFeature implements Standard3DConfig {

    public VFSmartViewBrowserFeature() {
    }

    /**
     * Empty until mapFeatureFields derives it. It is also replaced by setMarkerFilePath and
     * restored from a Parcel.
     */
    String markerFilePath = "";

    /**
     * Settings for one image target: the scene or action it shows, scale, rotation, position
     * offset, detail-button data and two string maps. A key missing from the JSON keeps the
     * default here, such as size 1 and zero offsets.
     */
    public static class TargetMapping implements Parcelable{
        public String target_id = "";
        public String scene_token = null;
        public String action_id = null;
        public float size = 1;
        public float rotation = 0;
        public float posx = 0;
        public float posy = 0;
        public float posz = 0;
        public String detail_button_action = null;
        public String detail_button_title = null;
        public Map<String, String> sceneMappedTriggers = new HashMap<>();
        public Map<String, String> sceneTextureSlots = new HashMap<>();

        /**
         * Reads fields in exactly the order writeToParcel writes them. Each map arrives as a count
         * followed by that many key/value string pairs, so changing one side without the other
         * misreads every later value.
         */
        protected TargetMapping(Parcel in) {
            target_id = in.readString();
            scene_token = in.readString();
            action_id = in.readString();

            size = in.readFloat();
            rotation = in.readFloat();
            posx = in.readFloat();
            posy = in.readFloat();
            posz = in.readFloat();
            detail_button_action = in.readString();
            detail_button_title = in.readString();

            int mapsize = in.readInt();
            sceneMappedTriggers = new HashMap<>(mapsize);

            for (int i = 0; i < mapsize; i++) {
                String key = in.readString();
                String val = in.readString();
                sceneMappedTriggers.put(key, val);
            }

            mapsize = in.readInt();
            sceneTextureSlots  = new HashMap<>(mapsize);

            for (int i = 0; i < mapsize; i++) {
                String key = in.readString();
                String val = in.readString();
                sceneTextureSlots.put(key, val);
            }

        }
        public TargetMapping() {

        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(target_id);
            dest.writeString(scene_token);
            dest.writeString(action_id);
            dest.writeFloat(size);
            dest.writeFloat(rotation);
            dest.writeFloat(posx);
            dest.writeFloat(posy);
            dest.writeFloat(posz);
            dest.writeString(detail_button_action);
            dest.writeString(detail_button_title);
            // The count prefix tells the Parcel constructor how many key/value pairs to read back
            // before the next map starts.
            dest.writeInt(sceneMappedTriggers.size());

            for (Map.Entry<String, String> entry : sceneMappedTriggers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());

            }

            dest.writeInt(sceneTextureSlots.size());

            for (Map.Entry<String, String> entry : sceneTextureSlots.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());

            }
        }

        /**
         * Lets Parcel.readList in the outer Parcel constructor rebuild each element of the target
         * list.
         */
        public static final Parcelable.Creator<TargetMapping> CREATOR = new Parcelable.Creator<TargetMapping>() {

            @Override
            public TargetMapping createFromParcel(Parcel source) {
                return new TargetMapping(source);
            }
            @Override
            public TargetMapping[] newArray(int size) {
                return new TargetMapping[size];
            }
        };
    }

    /**
     * Filled in the key order of image_target_mapping. That order decides which path setScenePaths
     * gives to each target.
     */
    List<TargetMapping> targetMappings = new ArrayList<TargetMapping>();


    private int backgroundColor = Color.WHITE;
    /**
     * Both start from the app style, but mapFeatureFields sets menuBackgroundColor to transparent
     * and chooses menuTintColor by the darkness rule.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor= VFAppStyle.getTintColor();


    @Override
    protected void mapFeatureFields() {

        VFSeedJsonParserHelper configParser = new VFSeedJsonParserHelper(getFields());

        // Token of the first target_collection entry, or "" when it is absent.
        markerFilePath = configParser.getStringOrDefaultValue("target_collection",0, "file_token", "", false);
        markerFilePath = VFPathUtil.scenePathFromToken(markerFilePath);
        // For example, a path ending in "/contents/package.dat" becomes one ending in
        // "/tracker.wtc". A path without that part is left as it is.
        markerFilePath = markerFilePath.replace("/contents/package.dat", "/tracker.wtc");

        JSONObject imageTargetMappings = configParser.getJsonObject("target_collection", 0, "image_target_mapping", false);

        Iterator<String> iter = imageTargetMappings.keys();
        // Clearing first means a repeated call does not append duplicate targets.
        targetMappings.clear();

        while (iter.hasNext()) {
            String targetId = iter.next();
            TargetMapping tm = new TargetMapping();
            tm.target_id = targetId;
            // A JSONException anywhere in one target drops that target, which is never added, and
            // the loop moves on. Targets already added stay in the list.
            try {
                JSONObject tJson = imageTargetMappings.getJSONObject(targetId);
                // Each optional key is read only when it is present and not JSON null. Otherwise
                // the TargetMapping default remains.
                if (tJson.has("scene_token")) {
                    if(!tJson.isNull("scene_token")) {
                        tm.scene_token = tJson.getString("scene_token");
                    }
                }

                if (tJson.has("action_id")) {
                    if(!tJson.isNull("action_id")) {
                       tm.action_id = tJson.getString("action_id");
                    }
                }

                if (tJson.has("scale")) {
                    if(!tJson.isNull("scale")) {
                        tm.size = (float)tJson.getDouble("scale");
                    }
                }

                if (tJson.has("rotation")) {
                    if(!tJson.isNull("rotation")) {
                        tm.rotation = (float)tJson.getDouble("rotation");
                    }
                }

                if (tJson.has("rotation")) {
                    if(!tJson.isNull("rotation")) {
                        tm.rotation = (float)tJson.getDouble("rotation");
                    }
                }
                if (tJson.has("position")) {
                    if(!tJson.isNull("position")) {
                        // x, y and z must all be present. A missing one throws, and the whole
                        // target is dropped.
                        tm.posx = (float)tJson.getJSONObject("position").getDouble("x");
                        tm.posy = (float)tJson.getJSONObject("position").getDouble("y");
                        tm.posz = (float)tJson.getJSONObject("position").getDouble("z");

                    }
                }
                if (tJson.has("detail_button_action")) {
                    if(!tJson.isNull("detail_button_action")) {
                        tm.detail_button_action = tJson.getString("detail_button_action");
                    }
                }
                if (tJson.has("detail_button_title")) {
                    if(!tJson.isNull("detail_button_title")) {
                        tm.detail_button_title = tJson.getString("detail_button_title");
                    }
                }
                if (tJson.has("scene_texture_slots")) {
                    if(!tJson.isNull("scene_texture_slots")) {
                        // Each slot name maps to its value read as a string. The map starts empty,
                        // so a target without this key ends up with an empty map.
                        JSONObject stsJson = tJson.getJSONObject("scene_texture_slots");
                        Iterator<String> ssiter = stsJson.keys();
                        while (ssiter.hasNext()) {
                            String textureSlot = ssiter.next();
                            String textureSlotValue = stsJson.getString(textureSlot);
                            tm.sceneTextureSlots.put(textureSlot, textureSlotValue);

                        }
                    }
                }
                if (tJson.has("scene_mapped_triggers")) {
                    if (!tJson.isNull("scene_mapped_triggers")) {
                        JSONObject smtJson = tJson.getJSONObject("scene_mapped_triggers");
                        Iterator<String> smiter = smtJson.keys();
                        while (smiter.hasNext()) {
                            String stringTrigger = smiter.next();
                            String stringTriggerValue = smtJson.getString(stringTrigger);
                            tm.sceneMappedTriggers.put(stringTrigger,stringTriggerValue);

                        }
                    }
                }


                targetMappings.add(tm);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Set the colors.
        backgroundColor = configParser.getColorOrDefaultValue( "background_color", 0, "value", Color.WHITE, false);
        menuBackgroundColor = Color.TRANSPARENT;
        // Perceived darkness of the background decides the tint color.
        double darkness = 1 - (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor)) / 255;
        // White (255,255,255) gives darkness 0, so the tint is black. Pure red (255,0,0) gives 1 -
        // 0.299 = 0.701, so the tint is white.
        if(darkness < 0.5){
            menuTintColor = Color.BLACK;
        } else{
            menuTintColor = Color.WHITE;
        }
    }

    @Override
    public void startFeature(final Activity activity) {
        // The activity receives this configuration through the Parcelable extra. Any new field
        // therefore needs matching code in writeToParcel and in the Parcel constructor.
        activity.startActivity(new Intent(activity, SmartViewBrowserStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", VFSmartViewBrowserFeature.this));

    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent in = new Intent(activity, SmartViewBrowserStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", VFSmartViewBrowserFeature.this);
        // The isPreview flag is sent as a separate boolean extra, and only by this overload.
        in.putExtra("isPreview", isPreview);
        activity.startActivity(in);

    }

    @Override
    public boolean isArEnabled() {
        return true;
    }

    @Override
    public boolean isCardboardEnabled() {
        return false;
    }

    @Override
    public String[] getScenePaths() {
        // Only targets with a non-null scene_token contribute, in list order. For example, tokens
        // [A, null, B] give [A, B].
        List<String> tokens = new ArrayList<String>();
        for (VFSmartViewBrowserFeature.TargetMapping tm:this.targetMappings) {
            if (tm.scene_token != null) {
                tokens.add(tm.scene_token);
            }
        }
        return tokens.toArray(new String[0]);
    }


    @Override
    public String[] getSceneTokens() {
        return new String[0];
    }

    @Override
    public void setScenePaths(String[] scenePaths) {
        // Assigned in order to the targets that have a scene token, as in getScenePaths.
        // scenePaths must hold at least that many entries, or this throws
        // ArrayIndexOutOfBoundsException.
        int j = 0;
        for (int i=0; i<this.targetMappings.size(); i++ ) {
            if (this.targetMappings.get(i).scene_token != null) {
                // Continuing the example, paths [P, Q] turn A into P and B into Q, while the
                // middle target stays null.
                this.targetMappings.get(i).scene_token = scenePaths[j++];
            }
        }
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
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
    public JSONObject getMetaContentJSON(String contentToken) {
        Context ctx = VFStaticSetupHelper.applicationContext;
        // The content token is looked up under the current app token, and the same app token is
        // passed to the wrapper that reads the meta file.
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(ctx), contentToken);
        String mdToken = VFApi.getAppToken(ctx);
        VFAny3dSceneItemWrapper sceneItemWrapper = new VFAny3dSceneItemWrapper(manifestItem, mdToken, ctx);
        return sceneItemWrapper.getJsonObjectFromMetaFile();

    }

    public String getMarkerFilePath() {
        return markerFilePath;
    }

    public void setMarkerFilePath(String markerFilePath) {
        this.markerFilePath = markerFilePath;
    }



    /**
     * Returns the live list, so changes made by callers change this feature and what it later
     * writes to a Parcel.
     */
    public List<TargetMapping> getTargetMappings() {
        return targetMappings;
    }

    public void setTargetMappings(List<TargetMapping> targetMappings) {
        this.targetMappings = targetMappings;
    }

    //PARCELABLE
    protected VFSmartViewBrowserFeature(Parcel in) {
        // super(in) must come first because writeToParcel writes the superclass state ahead of
        // this class's fields.
        super(in);
        this.markerFilePath = in.readString();
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        targetMappings = new ArrayList<TargetMapping>();
        // The class loader lets readList find TargetMapping.CREATOR for each element.
        in.readList(targetMappings, TargetMapping.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // markerFilePath, the three colors and the target list follow the superclass state.
        super.writeToParcel(dest,flags);
        dest.writeString(this.markerFilePath);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        // Each element is written through its own writeToParcel, since TargetMapping implements
        // Parcelable.
        dest.writeList(this.targetMappings);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<VFSmartViewBrowserFeature> CREATOR = new Parcelable.Creator<VFSmartViewBrowserFeature>() {

        @Override
        public VFSmartViewBrowserFeature createFromParcel(Parcel source) {
            return new VFSmartViewBrowserFeature(source);
        }
        @Override
        public VFSmartViewBrowserFeature[] newArray(int size) {
            return new VFSmartViewBrowserFeature[size];
        }
    };
    //END PARCELABLE

}
