/*
 * Reads a virtual tour's settings from the feature's seed fields into flags, captions and an
 * ordered list of TourEntry scenes. It then carries them between activities as a Parcelable and
 * hands them to the 3D viewer through Standard3DConfig. mapFeatureFields fills every field,
 * including a background colour taken from the first entry's scene metadata. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. startFeature
 * launches VFVirtualTourStartupActivity with this object as its extra, and scene tokens and paths
 * come out in entry order.
 */
package com.lanmerix.virtualtour.config;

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
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.virtualtour.activity.VFVirtualTourStartupActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFVirtualTourFeature extends VFFeature implements Standard3DConfig {

    private boolean loop;
    private boolean autoplayEnabled;
    private boolean startInVR;
    private boolean disableVR;
    private String controlsType;
    private String completedCaption;
    private String helpImagePath;
    /**
     * Stays white when there are no entries or the first scene's metadata has no colour that can
     * be parsed.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Keeps the order of the seed's entries array, and getSceneTokens and getScenePaths return
     * their arrays in that same order.
     */
    private List<TourEntry> tourEntries;

    public VFVirtualTourFeature() {}

    @Override
    protected void mapFeatureFields() {
        // Every read names a field, an index and a key, and supplies a default for when the value
        // is absent.
        VFSeedJsonParserHelper assistant = new VFSeedJsonParserHelper(getFields());

        //iterate over fields and build custom feature settings
        loop = assistant.getBooleanOrDefaultValue("loop", 0, "value", false, true);
        autoplayEnabled = assistant.getBooleanOrDefaultValue("autoplay_enabled", 0,"value",false,true);
        startInVR = assistant.getBooleanOrDefaultValue("start_in_vr", 0,"value",false,true);
        disableVR = assistant.getBooleanOrDefaultValue("disable_vr", 0,"value",false,true);
        controlsType = assistant.getStringOrDefaultValue("controls_type", 0, "value", "simple",true);
        completedCaption = assistant.getStringOrDefaultValue("completed_caption", 0, "value", "",true);

        String imageToken = assistant.getStringOrDefaultValue("help_image", 0, "value", "",true);
        // Turns the help image token into a local image path.
        helpImagePath = VFPathUtil.imagePathFromToken(imageToken);

        tourEntries = new ArrayList<>();
        // Each element of the entries array becomes one TourEntry, and each of its values is read
        // by index i.
        JSONArray arr = assistant.getJsonArray("entries",true);
        for(int i=0; i<arr.length();i++){
            TourEntry item = new TourEntry();
            // The defaults are content_id "0", duration 60 and transition_speed 5.
            item.contentId= assistant.getStringOrDefaultValue("entries",i,"content_id", "0",true);
            // The long is narrowed to int by the cast, so a value above Integer.MAX_VALUE wraps to
            // a negative number.
            item.duration = (int)assistant.getLongOrDefaultValue("entries",i,"duration",60,true);
            item.transitionSpeed = (int)assistant.getLongOrDefaultValue("entries",i,"transition_speed",5,true);
            item.caption = assistant.getStringOrDefaultValue("entries",i,"caption","",true);
            item.subtitle = assistant.getStringOrDefaultValue("entries",i,"subtitle","",true);
            item.showLoader = assistant.getBooleanOrDefaultValue("entries",i,"show_loader",false,true);
            item.contentToken = assistant.getStringOrDefaultValue("entries",i,"content_token","",true);
            // Removes every "!action" marker from the setup actions, so "!actionopen" becomes
            // "open".
            item.startActions = assistant.getStringOrDefaultValue("entries",i,"setup_actions","",true).replace("!action","");

            // The triggers object is optional; when it is null the entry keeps its empty map.
            JSONObject triggers = assistant.getJsonObject("entries",i,"content_mapped_triggers",false);
            if(triggers!=null){
                Iterator<String> keys = triggers.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    // A key whose value can't be read as a string is logged and skipped, and the
                    // remaining keys are still copied.
                    try{
                        String val = triggers.getString(key);
                        item.contentMappedTriggers.put(key, val);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            tourEntries.add(item);
        }

        //we dont want ot grab the content for background color if there is no content
        if(tourEntries!=null && tourEntries.size()>0 && tourEntries.get(0).contentToken!=null) {
            JSONObject bObj = getMetaContentJSON(tourEntries.get(0).contentToken);
            try{
                // Any failure here falls back to white, whether the metadata is null, has no
                // background_color key, or holds a string Color.parseColor rejects; a value such
                // as "#FF0000" gives opaque red.
                backgroundColor = Color.parseColor(bObj.get("background_color").toString());
            }catch(Exception e){
                backgroundColor = Color.WHITE;
            }
        }
    }

    /**
     * Each boolean is one byte, and any nonzero byte reads as true.
     */
    protected VFVirtualTourFeature(Parcel in) {
        super(in);
        this.loop = in.readByte() != 0;
        this.autoplayEnabled = in.readByte()!=0;
        this.startInVR = in.readByte()!=0;
        this.disableVR = in.readByte()!=0;
        this.controlsType = in.readString();
        this.completedCaption = in.readString();
        this.helpImagePath = in.readString();
        this.backgroundColor = in.readInt();

        //deserialize children
        tourEntries = new ArrayList<>();
        // The entry count written by writeToParcel comes first, followed by each entry's fields in
        // the same order they were written.
        int childCount = in.readInt();
        for (int cnt=0;cnt<childCount;cnt++){
            TourEntry ni = new TourEntry();
            ni.duration = in.readInt();
            ni.transitionSpeed = in.readInt();
            ni.caption = in.readString();
            ni.subtitle = in.readString();
            ni.contentId = in.readString();
            ni.contentToken = in.readString();
            // Reads back the HashMap that writeToParcel wrote with writeSerializable; the cast is
            // unchecked.
            ni.contentMappedTriggers = (HashMap<String,String>)in.readSerializable();
            ni.startActions = in.readString();
            ni.showLoader = in.readByte() != 0;
            ni.menuAction = in.readString();
            ni.menuIconToken = in.readString();
            tourEntries.add(ni);
        }
    }

    /**
     * Because this is a non-static inner class, every entry holds a reference to its enclosing
     * feature. mapFeatureFields never sets menuAction or menuIconToken, so their only source here
     * is the parcel.
     */
    public class TourEntry{
        public int duration;
        public int transitionSpeed;
        public String caption;
        public String subtitle;
        public String contentId;
        public String contentToken;
        public HashMap<String, String> contentMappedTriggers = new HashMap<>();
        public String startActions;
        public boolean showLoader;
        public String menuAction;
        public String menuIconToken;
    }

    @Override
    public void startFeature(Activity activity) {
        // Passes this feature as the extra that VFVirtualTourStartupActivity reads in onCreate.
        Intent intent = new Intent(activity, VFVirtualTourStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview){
        Intent intent = new Intent(activity, VFVirtualTourStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        // Adds a preview flag alongside the same config extra.
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);
    }


    /**
     * Gives a JSON string of the settings and each entry's scalar fields, and returns "" on
     * JSONException. backgroundColor, the triggers and the menu fields are left out, and
     * content_token is the only snake_case key.
     */
    public String toJSON(){
        JSONObject root = new JSONObject();
        try {
            root.put("loop", loop);
            root.put("autoplayEnabled", autoplayEnabled);
            root.put("startInVR", startInVR);
            root.put("disableVR", disableVR);
            root.put("controlsType", controlsType);
            root.put("completedCaption", completedCaption);
            root.put("helpImagePath", helpImagePath);

            //lets build the tour entries and add them
            JSONArray arr = new JSONArray();
            for(int i=0; i<tourEntries.size();i++){
                TourEntry val = tourEntries.get(i);
                JSONObject row = new JSONObject();
                row.put("duration", val.duration);
                row.put("transitionSpeed", val.transitionSpeed);
                row.put("caption", val.caption);
                row.put("subtitle", val.subtitle);
                row.put("contentId", val.contentId);
                row.put("content_token", val.contentToken);
                row.put("startActions", val.startActions);
                row.put("showLoader", val.showLoader);
                arr.put(row);
            }
            root.put("tourEntries",arr);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isCardboardEnabled() {
        // Tablets never get Cardboard mode, whatever disable_vr says; on other devices it follows
        // the inverse of disableVR.
        if(VFDeviceUtil.isTablet()){
            return false;
        }
        return !disableVR;
    }

    @Override
    public int getBackgroundColor(){
        return backgroundColor;
    }

    @Override
    public int getMenuBackgroundColor() {
        return VFAppStyle.getForegroundColor();
    }

    @Override
    public int getMenuTintColor() {
        return VFAppStyle.getTintColor();
    }


    @Override
    public boolean isArEnabled() {
        return false;
    }

    @Override
    public String[] getSceneTokens(){
        List<String> tokens = new ArrayList<>();
        // Produces one token per entry, so duplicate tokens stay duplicated.
        for(TourEntry m: tourEntries){
            tokens.add(m.contentToken);
        }
        String[] result = new String[tokens.size()];
        return tokens.toArray(result);
    }

    @Override
    public String[] getScenePaths(){
        List<String> tokens = new ArrayList<>();
        for(TourEntry m: tourEntries){
            // Each path is derived from the token at the same position, so the paths line up index
            // for index with getSceneTokens.
            tokens.add(VFPathUtil.scenePathFromToken(m.contentToken));
        }
        String[] result = new String[tokens.size()];
        return tokens.toArray(result);
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public JSONObject getMetaContentJSON(String contentToken) {
        // Looks up the manifest item for the app token and the given content token, then reads
        // that item's meta file as JSON through the scene wrapper.
        Context context = VFStaticSetupHelper.applicationContext;
        String appKey = VFApi.getAppToken(context);
        VFManifestItem m = VFManifestItemQuery.getManifestItem(appKey, contentToken);
        JSONObject result = new VFAny3dSceneItemWrapper(m, VFApi.getAppToken(context), context).getJsonObjectFromMetaFile();
        return result;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    public boolean isStartInVR() {
        return startInVR;
    }

    public void setStartInVR(boolean startInVR) {
        this.startInVR = startInVR;
    }

    public boolean isDisableVR() {
        return disableVR;
    }

    public void setDisableVR(boolean disableVR) {
        this.disableVR = disableVR;
    }

    public String getControlsType() {
        return controlsType;
    }

    public void setControlsType(String controlsType) {
        this.controlsType = controlsType;
    }

    public String getCompletedCaption() {
        return completedCaption;
    }

    public void setCompletedCaption(String completedCaption) {
        this.completedCaption = completedCaption;
    }

    public String getHelpImagePath() {
        return helpImagePath;
    }

    public void setHelpImagePath(String helpImagePath) {
        this.helpImagePath = helpImagePath;
    }

    public List<TourEntry> getTourEntries() {
        return tourEntries;
    }

    public void setTourEntries(List<TourEntry> tourEntries) {
        this.tourEntries = tourEntries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, which matches super(in) reading first in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        // Each boolean goes in as one byte, 1 or 0.
        dest.writeByte(this.loop ? (byte)1 : (byte)0);
        dest.writeByte(this.autoplayEnabled ? (byte)1 : (byte)0);
        dest.writeByte(this.startInVR ? (byte)1 : (byte)0);
        dest.writeByte(this.disableVR ? (byte)1 : (byte)0);
        dest.writeString(this.controlsType);
        dest.writeString(this.completedCaption);
        dest.writeString(this.helpImagePath);
        dest.writeInt(this.backgroundColor);

        //write the children as well
        dest.writeInt(this.tourEntries.size());
        for(TourEntry val:tourEntries){
            dest.writeInt(val.duration);
            dest.writeInt(val.transitionSpeed);
            dest.writeString(val.caption);
            dest.writeString(val.subtitle);
            dest.writeString(val.contentId);
            dest.writeString(val.contentToken);
            // The trigger map goes through Java serialization, which matches the readSerializable
            // cast on the reading side.
            dest.writeSerializable(val.contentMappedTriggers);
            dest.writeString(val.startActions);
            dest.writeByte(val.showLoader ? (byte)1 : (byte)0);
            dest.writeString(val.menuAction);
            dest.writeString(val.menuIconToken);
        }
    }

    /**
     * Android uses this creator to rebuild the feature from the intent extra in
     * VFVirtualTourStartupActivity.
     */
    public static final Parcelable.Creator<VFVirtualTourFeature> CREATOR = new Parcelable.Creator<VFVirtualTourFeature>() {
        public VFVirtualTourFeature createFromParcel(Parcel source) {
            return new VFVirtualTourFeature(source);
        }

        public VFVirtualTourFeature[] newArray(int size) {
            return new VFVirtualTourFeature[size];
        }
    };
}
