/*
 * Turns the feature's seed JSON into three lists (properties, options and categories) plus an AR
 * flag, and launches a startup activity with the whole object attached to the Intent as a
 * Parcelable. Once mapFeatureFields has filled the lists, the scene token and path methods read
 * the options in list order. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: the base fields, then the three typed lists, then one AR byte. Menu
 * colours come from the app-style background, tested for darkness by weighted brightness.
 */
package com.lanmerix.configurator.feature;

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
import com.lanmerix.configurator.activity.VFConfiguratorStartupActivity;
import com.lanmerix.configurator.model.ConfigCategories;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.configurator.model.ConfigProperties;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFConfiguratorFeature extends VFFeature implements Standard3DConfig {

    /**
     * These three lists are null until mapFeatureFields or the Parcel constructor sets them, and
     * getSceneTokens and getScenePaths iterate configOptions directly, so one of those must run
     * first.
     */
    private List<ConfigProperties> configProps;
    private List<ConfigOptions> configOptions;
    private List<ConfigCategories> configCategories;
    /**
     * Stays false unless the seed's enable_ar entry or a parcel sets it.
     */
    private boolean enable_ar = false;


    public VFConfiguratorFeature() {

        setPreviewSupported(true);
    }

    @Override
    protected void mapFeatureFields() {
        // Fresh lists on each call mean a repeated mapping replaces the earlier contents instead
        // of appending to them.
        configProps = new ArrayList<>();
        configOptions = new ArrayList<>();
        configCategories = new ArrayList<>();
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());

        // The array length drives the loop, and each field is read by index with an empty-string
        // default, so a missing key yields "" rather than failing the entry.
        int propslength = helper.getJsonArray("configurator_properties",true).length();
        for(int i =0;i<propslength;i++){
            ConfigProperties props = new ConfigProperties();
            props.title =  helper.getStringOrDefaultValue("configurator_properties", i,"title", "", true);
            props.identifier =  helper.getStringOrDefaultValue("configurator_properties", i,"identifier", "", true);
            props.initial_option =  helper.getStringOrDefaultValue("configurator_properties", i,"initial_option", "", true);
            configProps.add(props);
        }

        int opt_length = helper.getJsonArray("configurator_options",true).length();
        for(int i = 0 ;i <  opt_length;i++){
            ConfigOptions options = new ConfigOptions();
            options.title = helper.getStringOrDefaultValue("configurator_options", i,"title", "", true);
            options.subtitle = helper.getStringOrDefaultValue("configurator_options", i,"subtitle", "", true);
            options.identifier = helper.getStringOrDefaultValue("configurator_options", i,"identifier", "", true);
            // The value is read as a long and narrowed to int, so a value outside the int range
            // wraps around.
            options.content_id = (int) helper.getLongOrDefaultValue("configurator_options", i,"content_id", 0, true);

            // Any failure while reading the trigger object leaves this option with an empty map,
            // and parsing continues with the remaining fields.
            try {
                HashMap<String, String> mapVal = new HashMap<>();
                JSONObject jsonObject =   helper.getJsonObject("configurator_options", i,"content_mapped_triggers",true);
                  if(jsonObject != null){
                      Iterator<String> iterator = jsonObject.keys();

                      while (iterator.hasNext()) {
                          String key = iterator.next();
                          try {
                              // Removes every "!feature" and "!action" marker from the value, so
                              // "!actionopenDoor" is stored as "openDoor".
                              String value = jsonObject.getString(key).replace("!feature","").replace("!action","");
                              mapVal.put(key, value);

                          } catch (JSONException e) {

                              // A key whose value can't be read as a string is skipped; the other
                              // keys of the same object are still kept.
                              e.printStackTrace();
                          }
                      }
                  }
                options.content_mapped_triggers = mapVal;
            }catch(Exception e){
                options.content_mapped_triggers = new HashMap<>();
            }

            // The action strings get the same "!action" removal as the trigger values, so both
            // hold bare names.
            options.setup_actions =  helper.getStringOrDefaultValue("configurator_options", i,"setup_actions", "", true).replace("!action","");
            options.on_select_action =  helper.getStringOrDefaultValue("configurator_options", i,"on_select_action", "", true).replace("!action","");
            options.property_id =  helper.getStringOrDefaultValue("configurator_options", i,"property_id", "", true);
            options.category_id =  helper.getStringOrDefaultValue("configurator_options", i,"category_id", "", true);

            options.preview_icon_id =  (int)helper.getLongOrDefaultValue("configurator_options", i,"preview_icon_id",0, true);
            // The default 0 is the colour int with every channel zero, which is fully transparent.
            options.preview_color =  helper.getColorOrDefaultValue("configurator_options", i,"preview_color",0, true);
            options.preview_text =  helper.getStringOrDefaultValue("configurator_options", i,"preview_text", "", true);
            options.content_token =  helper.getStringOrDefaultValue("configurator_options", i,"content_token", "", true);
            options.preview_icon_token =  helper.getStringOrDefaultValue("configurator_options", i,"preview_icon_token", "", true);

            configOptions.add(options);
        }

        int cats_length = helper.getJsonArray("option_categories",true).length();
        for(int i =0;i<cats_length;i++){
            ConfigCategories props = new ConfigCategories();
            props.title =  helper.getStringOrDefaultValue("option_categories", i,"title", "", true);
            props.identifier =  helper.getStringOrDefaultValue("option_categories", i,"identifier", "", true);

            configCategories.add(props);
        }
        // The flag is read the same way as the array fields, from the "value" field of entry 0
        // under "enable_ar", and is false when that is absent.
        enable_ar = helper.getBooleanOrDefaultValue("enable_ar",0,"value",false,true);
    }

    @Override
    public boolean isCardboardEnabled() {
        return false;
    }

    @Override
    public void startFeature(Activity activity) {
        // The object travels as a Parcelable extra under "CONFIG_OBJECT_EXTRA", so the activity
        // reading it back gets an instance rebuilt through CREATOR rather than this one.
        activity.startActivity(new Intent(activity, VFConfiguratorStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", VFConfiguratorFeature.this));
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent intent = new Intent(activity, VFConfiguratorStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", VFConfiguratorFeature.this);
        // Apart from this extra, the launch matches the one-argument startFeature.
        intent.putExtra("isPreview",isPreview);
        activity.startActivity(intent);
    }

    public List<ConfigProperties> getConfigProps() {
        return configProps;
    }

    public void setConfigProps(List<ConfigProperties> configProps) {
        this.configProps = configProps;
    }

    public List<ConfigOptions> getConfigOptions() {
        return configOptions;
    }

    public void setConfigOptions(List<ConfigOptions> configOptions) {
        this.configOptions = configOptions;
    }

    public List<ConfigCategories> getConfigCategories() {
        return configCategories;
    }

    public void setConfigCategories(List<ConfigCategories> configCategories) {
        this.configCategories = configCategories;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public String[] getSceneTokens() {
        // Adds one token per option, empty ones included, so index i matches option i;
        // getScenePaths builds its array in the same order, so the two arrays line up index for
        // index.
        ArrayList<String> tokens = new ArrayList<>();
        for(ConfigOptions option : configOptions){
            tokens.add(option.content_token);
        }

        return tokens.toArray(new String[tokens.size()]);
    }

    @Override
    public String[] getScenePaths() {
        ArrayList<String> scenepaths = new ArrayList<>();
        for(ConfigOptions option : configOptions){
            scenepaths.add(VFPathUtil.scenePathFromToken(option.content_token));
        }
        return scenepaths.toArray(new String[scenepaths.size()]);

    }



    @Override
    public boolean isArEnabled() {
        return enable_ar;
    }

    @Override
    public JSONObject getMetaContentJSON(String token) {
        // Uses the static application context instead of a caller's. It looks up the manifest item
        // for this token under the current app token, wraps it, and returns the JSON parsed from
        // its meta file.
        Context ctx = VFStaticSetupHelper.applicationContext;
        VFManifestItem objItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(ctx), token);
        VFAny3dSceneItemWrapper wrapper = new VFAny3dSceneItemWrapper(objItem, VFApi.getAppToken(ctx),ctx );

        return wrapper.getJsonObjectFromMetaFile();
    }

    @Override
    public int getMenuBackgroundColor(){
        int color =  getBackgroundColor();
        // A dark background gets the style's foreground colour; a light one gets black.
        return (isColorDark(color) ? VFAppStyle.getForegroundColor() : Color.BLACK);
    }

    private static boolean isColorDark(int color){
        // Weights red, green and blue by perceived brightness and inverts the result. For example,
        // white (255,255,255) gives 0, which is light; pure red (255,0,0) gives 1-0.299 = 0.701,
        // which is dark; grey 128 gives about 0.498, which is light. A value of exactly 0.5 counts
        // as dark.
        double darkness = 1-(0.299*Color.red(color)+0.587*Color.green(color)+0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    @Override
    public int getMenuTintColor(){
        int color =  getBackgroundColor();
        // Uses the same darkness test as the menu background, so the two colours switch together.
        return (isColorDark(color) ? VFAppStyle.getTintColor() : Color.BLACK);
    }
    /**
     * Must read in exactly the order writeToParcel writes: the base fields, properties, options,
     * categories, then the AR byte. Reordering either side shifts every later read.
     */
    protected VFConfiguratorFeature(Parcel in) {
        super(in);

        configProps = in.createTypedArrayList(ConfigProperties.CREATOR);
        configOptions = in.createTypedArrayList(ConfigOptions.CREATOR);
        configCategories = in.createTypedArrayList(ConfigCategories.CREATOR);
        // The boolean travels as a byte, and any nonzero value reads back as true.
        enable_ar = in.readByte() != 0;
    }
    // Parcelling part
    public static final Parcelable.Creator<VFConfiguratorFeature> CREATOR = new Parcelable.Creator<VFConfiguratorFeature>() {
        @Override
        public VFConfiguratorFeature createFromParcel(Parcel source) {
            return new VFConfiguratorFeature(source);
        }

        @Override
        public VFConfiguratorFeature[] newArray(int size) {
            return new VFConfiguratorFeature[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields need special marshalling flags such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(configProps);
        dest.writeTypedList(configOptions);
        dest.writeTypedList(configCategories);
        // Writes the byte as 1 for true and 0 for false, matching the nonzero check on the reading
        // side.
        dest.writeByte(enable_ar ? (byte) 1 : (byte) 0);
    }

    @Override
    public int getBackgroundColor() {
        // The background comes from the global app style, so the menu colours derived from it
        // follow the app's theme.
        return VFAppStyle.getBackgroundColor();
    }

    public boolean isEnable_ar() {
        return enable_ar;
    }

    public void setEnable_ar(boolean enable_ar) {
        this.enable_ar = enable_ar;
    }
}
