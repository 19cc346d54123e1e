/*
 * Holds the 360 tour configuration. mapFeatureFields parses the seed fields into a list of 360
 * files with their annotation mappings, then builds from the manifest a Basic360UnityFeature with
 * one stop per file token, which toJSON turns into the JSON handed to Unity. startFeature launches
 * the startup activity with this object as a Parcelable extra, so the order written by
 * writeToParcel must match the order read by the Parcel constructor. The Standard3DConfig methods
 * return fixed values: white background, transparent menu, white tint, no AR, cardboard allowed,
 * and no action buttons or meta content.
 */
package com.lanmerix.basic360feature.feature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.basic360feature.activity.VFBasic360StartupActivity;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Basic360Feature extends VFFeature implements Standard3DConfig
{
    /**
     * Files in seed order. VFBasic360Activty scans them in this order to resolve a tapped
     * annotation, so the first file that maps a key wins.
     */
    List<JSONFile360> json_file360s_ = new ArrayList<>();
    /**
     * Unity-side config filled by mapFeatureFields. It travels through parcels as a Gson JSON
     * string rather than through its own Parcelable code.
     */
    Basic360UnityFeature basic_360_unity_feature = new Basic360UnityFeature();

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        JSONArray fileArray = parser.getJsonArray("files_360", false);
        // Each element of files_360 becomes one JSONFile360. A missing file token defaults to an
        // empty string and a missing start angle to 0.
        for (int j = 0; j < fileArray.length(); j++) {
            JSONFile360 file360jsonObject = new JSONFile360();

            file360jsonObject.file_token = parser.getStringOrDefaultValue("files_360", j, "file_token", "", false);
            // file_mapped_annotations
            JSONObject fileMappedAnnotations = parser.getJsonObject("files_360", j, "file_mapped_annotations", false);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // A missing annotation object becomes an empty map, so writeToParcel, which reads the
            // map's size, has a map to work with.
            if (fileMappedAnnotations == null){
                file360jsonObject.file_mapped_annotations = new HashMap<>();
            } else {
                // Gson builds a string-to-string map from annotation key to the token that the
                // activity matches against transition action identifiers.
                file360jsonObject.file_mapped_annotations = new Gson().fromJson(fileMappedAnnotations.toString(), type);
            }
            file360jsonObject.start_angle = parser.getDoubleOrDefaultValue("files_360", j, "start_angle", 0, false);

            json_file360s_.add(file360jsonObject);
        }


        // build a unity stop for every 360 file
        for (JSONFile360 file360jsonObject : json_file360s_){
            Basic360UnityFeature.Basic360Stop basic360Stop = new Basic360UnityFeature.Basic360Stop();

            VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), file360jsonObject.file_token);

            // The manifest item type picks the image layout. Only image_360 and image_360_cube are
            // accepted; any other type throws and aborts the mapping.
            if (manifestItem.getItemType().equals("image_360")){
                basic360Stop.isEquirectangular = true;

                // set the equiPath
                basic360Stop.equirectangularImage = new VFSingleFileAtlasItemWrapper(manifestItem, VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).getAbsoluteSingleFilePath();

                // Cube faces are set to null rather than left as empty strings. Gson omits null
                // fields by default, so these stops reach Unity without cube keys.
                basic360Stop.cubeFront = null;
                basic360Stop.cubeRight = null;
                basic360Stop.cubeBack = null;
                basic360Stop.cubeLeft = null;
                basic360Stop.cubeUp = null;
                basic360Stop.cubeDown = null;
            } else if
            (manifestItem.getItemType().equals("image_360_cube")){
                basic360Stop.isEquirectangular = false;

                String rootPath = new VFSingleFileAtlasItemWrapper(manifestItem, VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).getAbsoluteItemRootPath();
                // Faces are read as six numbered files under the item root: 0 front, 1 right, 2
                // back, 3 left, 4 up, 5 down. The equirectangular path keeps its empty default.
                basic360Stop.cubeFront = rootPath + "0.jpg";
                basic360Stop.cubeRight = rootPath + "1.jpg";
                basic360Stop.cubeBack = rootPath + "2.jpg";
                basic360Stop.cubeLeft = rootPath + "3.jpg";
                basic360Stop.cubeUp = rootPath + "4.jpg";
                basic360Stop.cubeDown = rootPath + "5.jpg";

            } else {
                throw new RuntimeException("There is something horribly wrong our backend. Probably... Call the shitty webdev first...");
            }

            try {
                // Annotations are parsed from the manifest item's properties. A
                // NullPointerException during parsing leaves the stop with an empty list.
                basic360Stop.annotations = new ArrayList<>(JSONHelper.parseItems(manifestItem.getProperties(), Basic360UnityFeature.Basic360Annotation.class));
            } catch (NullPointerException ex){
                basic360Stop.annotations = new ArrayList<>();
            }

            basic_360_unity_feature.availableStops.put(file360jsonObject.file_token, basic360Stop);
        }


        // The file token of the first hotspot_image entry is turned into the custom annotation
        // image path.
        basic_360_unity_feature.customAnnotationImagePath = VFPathUtil.imagePathFromToken(parser.getStringOrDefaultValue("hotspot_image", 0, "file_token", "", false));

        basic_360_unity_feature.cacheOldTextures = true;
        // Titles stay visible unless the first value of hide_hotspot_title is true.
        basic_360_unity_feature.hideHotspotTitles = parser.getBooleanOrDefaultValue("hide_hotspot_title", 0, "value", false, false);

    }

    @Override
    public void startFeature(Activity ctx) {
        // The whole feature is placed in the intent as a Parcelable, which is why writeToParcel
        // has to carry the Unity config and the file list.
        final Intent intent = new Intent(ctx, VFBasic360StartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        ctx.startActivity(intent);
    }

    @Override
    public void startFeature(Activity ctx, boolean additionalActions) {
        // The additionalActions flag has no effect; both overloads launch the same way.
        startFeature(ctx);
    }

    /**
     * Reads in the order writeToParcel writes: superclass fields, then the Unity config as a JSON
     * string, then the file list.
     */
    protected Basic360Feature(Parcel in) {
        super(in);


        // Gson rebuilds the config, including its stops and annotations, from the string toJSON
        // produced.
        Type type = new TypeToken<Basic360UnityFeature>(){}.getType();
        this.basic_360_unity_feature = new Gson().fromJson(in.readString(), type);

        List<JSONFile360> jsonFile360s = new ArrayList<>();
        // readList needs JSONFile360's class loader to recreate each element through its CREATOR.
        in.readList(jsonFile360s, JSONFile360.class.getClassLoader());
        json_file360s_ = jsonFile360s;

    }

    public static final Parcelable.Creator<Basic360Feature> CREATOR = new Parcelable.Creator<Basic360Feature>() {
        @Override
        public Basic360Feature createFromParcel(Parcel in) {
            return new Basic360Feature(in);
        }

        @Override
        public Basic360Feature[] newArray(int size) {
            return new Basic360Feature[size];
        }
    };

    public Basic360Feature() {}

    /**
     * Serializes the unity configuration of this feature to a json string.
     * @return json string of the config values for the unity framework.
     */
    public String toJSON(){
        // Gson serializes the public fields of Basic360UnityFeature and its nested stops and
        // annotations. The same string feeds both the Unity start command and the parcel.
        Type type = new TypeToken<Basic360UnityFeature>(){}.getType();
        return new Gson().toJson(basic_360_unity_feature, type);
    }


    @Override
    public String[] getScenePaths() {
        return new String[]{""};
    }

    @Override
    public String[] getSceneTokens() {
        return new String[]{""};
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        // null here means no action buttons are offered.
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getMenuBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getMenuTintColor() {
        return Color.WHITE;
    }

    @Override
    public JSONObject getMetaContentJSON(String tokenOfJSONContent) {
        return null;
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.toJSON());
        // writeList stores each JSONFile360 as a Parcelable, so every element's annotation map
        // must be non-null.
        dest.writeList(json_file360s_);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Basic360UnityFeature getBasic_360_unity_feature() {
        return basic_360_unity_feature;
    }

    public void setBasic_360_unity_feature(Basic360UnityFeature basic_360_unity_feature) {
        this.basic_360_unity_feature = basic_360_unity_feature;
    }

    public List<JSONFile360> getJson_file360s_() {
        return json_file360s_;
    }

    public void setJson_file360s_(List<JSONFile360> json_file360s_) {
        this.json_file360s_ = json_file360s_;
    }

    /**
     * One entry of files_360: the file token, the map from annotation key to target token, and the
     * starting view angle.
     */
    public static class JSONFile360 implements Parcelable {
        public String file_token;
        public Map<String, String> file_mapped_annotations;
        public double start_angle;

        /**
         * Parcel layout: token, entry count, then a key and a value for each entry, then the start
         * angle. writeToParcel must keep this order.
         */
        protected JSONFile360(Parcel in) {
            file_token = in.readString();
            int size = in.readInt();
            file_mapped_annotations = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                file_mapped_annotations.put(key, value);
            }
            start_angle = in.readDouble();
        }

        public JSONFile360(){

        }

        public static final Creator<JSONFile360> CREATOR = new Creator<JSONFile360>() {
            @Override
            public JSONFile360 createFromParcel(Parcel in) {
                return new JSONFile360(in);
            }

            @Override
            public JSONFile360[] newArray(int size) {
                return new JSONFile360[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(file_token);
            // Requires a non-null map; mapFeatureFields sets one for every entry it creates.
            dest.writeInt(file_mapped_annotations.size());
            for (Map.Entry<String, String> entry : file_mapped_annotations.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
            dest.writeDouble(start_angle);
        }
    }

}
