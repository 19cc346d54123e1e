/*
 * Configures an AR browser feature from its seed fields and carries that configuration to the
 * startup activity. mapFeatureFields fills the file-to-trackable map, the trackable size map and
 * the UI params from the fields. It then matches the app's atlas manifest items against the first
 * preload scene token and the first trackable set file token, and stores the absolute paths of the
 * matches. initFeature separately picks up a bookmark action from the feature item's actions.
 * startFeature puts this object into the Intent as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.lanmerix.arbrowser.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.arbrowser.VFARBrowserStartupActivity;
import com.lanmerix.arbrowser.models.ARBrowserUIParams;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.actions.VFBookmarkAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFARBrowserFeature extends VFFeature implements Standard3DConfig {

    /**
     * Keyed by file name; the values are the trackable entries with every "!feature" and "!action"
     * marker removed.
     */
    private Map<String, String> fileTrackableMap;
    private Map<String, Float> fileTrackableSizeMap;
    /**
     * Both arrays start empty so their getters return a non-null array before mapFeatureFields
     * runs.
     */
    private String[] trackableSetPath = new String[]{};
    private String[] scenePaths = new String[]{};
    private ARBrowserUIParams uiParams;
    private VFBookmarkAction bookmarkAction;

    public final static String VFBookmarkIdentifier = "VFARBrowserFeature.BookmarkIdentifier";

    /**
     * Parcelable Creator for VFARBrowserFeature.
     */
    public static final Parcelable.Creator<VFARBrowserFeature> CREATOR = new Parcelable.Creator<VFARBrowserFeature>() {
        @Override
        public VFARBrowserFeature createFromParcel(Parcel source) {
            return new VFARBrowserFeature(source);
        }

        @Override
        public VFARBrowserFeature[] newArray(int size) {
            return new VFARBrowserFeature[size];
        }
    };

    /**
     * Standard empty constructor for VFARBrowserFeature.
     */
    public VFARBrowserFeature() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them: each map as a count followed by
     * key and value pairs, then the two path arrays, the UI params and the bookmark action.
     */
    protected VFARBrowserFeature(Parcel in) {
        super(in);
        int size = in.readInt();
        fileTrackableMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            fileTrackableMap.put(key, value);
        }

        int sizes = in.readInt();
        fileTrackableSizeMap = new HashMap<>(sizes);
        for (int i = 0; i < sizes; i++) {
            String key = in.readString();
            // Sizes are read with readValue to match writeValue, so a null Float survives the
            // round trip.
            Float value = (Float) in.readValue(Float.class.getClassLoader());
            fileTrackableSizeMap.put(key, value);
        }
        trackableSetPath = in.createStringArray();
        scenePaths = in.createStringArray();
        uiParams = in.readParcelable(ARBrowserUIParams.class.getClassLoader());
        bookmarkAction = in.readParcelable(VFBookmarkAction.class.getClassLoader());

    }

    /**
     * Maps the feature fields and resolves the scene and trackable set paths
     * from the atlas items.
     */
    @Override
    protected void mapFeatureFields() {
        mapFileTrackableMap();
        mapFileTrackableSizeMap();
        mapUIParams();

        // All atlas manifest items for this app's token; a null or empty list leaves both path
        // arrays empty.
        List<VFManifestItem> atlasItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        //also do lookup for preload item
        List<VFManifestItem> sceneItems = new ArrayList<>();
        List<VFManifestItem> trackables = new ArrayList<>();

        //get the scene item token
        String sceneToken = getStringOrDefaultValue("preload_scenes", 0, "scene_token", "");
        String trackableSetToken = getStringOrDefaultValue("trackable_set", 0, "file_token", "");

        System.out.println("filename: " + sceneToken);
        if (atlasItems != null && atlasItems.size() > 0) {
            // Each item is checked against both tokens independently, so one item can land in both
            // lists and every item sharing a token is kept. Two items with the scene token give
            // scenePaths two entries.
            for (VFManifestItem item : atlasItems) {
                if (item.getToken().equals(sceneToken)) {
                    sceneItems.add(item);
                    System.out.println("Found scene item");
                }

                if (item.getToken().equals(trackableSetToken)) {
                    trackables.add(item);
                    System.out.println("Found trackable item");
                }
            }
        }

        scenePaths = new String[sceneItems.size()];
        //create scene paths
        for (int i = 0; i < sceneItems.size(); i++) {
            // The cast assumes the factory returns a VFAny3dSceneItemWrapper for a scene item; any
            // other wrapper type throws ClassCastException here.
            VFAny3dSceneItemWrapper wrapper = (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), sceneItems.get(i), VFStaticSetupHelper.applicationContext);
            scenePaths[i] = wrapper.getAbsoluteItemRootPath();
        }


        trackableSetPath = new String[trackables.size()];
        //create trackables
        for (int i = 0; i < trackables.size(); i++) {
            VFBaseAtlasItemWrapper wrapper = new VFSingleFileAtlasItemWrapper(trackables.get(i), VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
            trackableSetPath[i] = wrapper.getAbsoluteItemRootPath();
            // Appends the item title as an XML file name inside the item's root, using the
            // platform separator: root R and title T give R/T.xml.
            trackableSetPath[i] = trackableSetPath[i].concat(File.separator + trackables.get(i).getTitle() + ".xml");

        }

    }

    /**
     * Parses & assigns Map of filename to trackableSet ID found in fields.
     */
    public void mapFileTrackableMap() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(this.getFields());
        // Rebuilt on every call, so entries from an earlier mapping are dropped.
        fileTrackableMap = new HashMap<>();
        JSONObject fileMappedTrackables = parser.getJsonObject("trackable_set", 0, "file_mapped_trackables", true);
        Iterator<String> keys = fileMappedTrackables.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                String value = fileMappedTrackables.getString(key);
                // replace removes every occurrence, not just a suffix: a value "t1!feature"
                // becomes "t1".
                value = value.replace("!feature", "");
                value = value.replace("!action", "");
                fileTrackableMap.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses & assigns Map of trackable sizes found in fields.
     */
    public void mapFileTrackableSizeMap() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(this.getFields());
        fileTrackableSizeMap = new HashMap<>();
        JSONObject fileTrackableSizes = parser.getJsonObject("trackable_set", 0, "file_trackable_sizes", true);
        Iterator<String> keys = fileTrackableSizes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // The JSON number is read as a double and narrowed to float, so values keep only
                // float precision. A value that cannot be read as a number throws, and the catch
                // below logs and skips it.
                Float value = (float) fileTrackableSizes.getDouble(key);
                fileTrackableSizeMap.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses & assigns ARBrowserUIParams found in fields.
     */
    public void mapUIParams() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(this.getFields());
        // A new ARBrowserUIParams is built from a parser over the current fields, replacing any
        // earlier one.
        uiParams = new ARBrowserUIParams(parser);
    }

    /**
     * Fixed answers for Standard3DConfig: AR on, cardboard off and all three colors 0. No action
     * buttons or meta content are supplied; both of those methods return null.
     */
    @Override
    public boolean isArEnabled() {
        return true;
    }

    @Override
    public boolean isCardboardEnabled() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public int getMenuBackgroundColor() {
        return 0;
    }

    @Override
    public int getMenuTintColor() {
        return 0;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public JSONObject getMetaContentJSON(String contentToken) {
        return null;
    }

    /**
     * Returns no tokens; the scenes matched by token in mapFeatureFields are exposed as paths
     * through getScenePaths.
     */
    @Override
    public String[] getSceneTokens() {
        return new String[]{};
    }

    @Override
    public void startFeature(Activity activity) {
        // The feature itself goes in as a Parcelable extra along with the TOUCH context. The
        // activity therefore receives a copy rebuilt through CREATOR, holding only what
        // writeToParcel writes.
        Intent browseIntent = new Intent(activity, VFARBrowserStartupActivity.class);
        browseIntent.putExtra("CONFIG_OBJECT_EXTRA", this);
        browseIntent.putExtra("P3DKContext", P3DKContext.TOUCH);
        activity.startActivity(browseIntent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent browseIntent = new Intent(activity, VFARBrowserStartupActivity.class);
        browseIntent.putExtra("CONFIG_OBJECT_EXTRA", this);
        browseIntent.putExtra("P3DKContext", P3DKContext.TOUCH);
        // Same launch as the one-argument form, plus the isPreview flag.
        browseIntent.putExtra("isPreview", isPreview);
        activity.startActivity(browseIntent);
    }

    /**
     * Getter for fileTrackableMap.
     *
     * @return Map<String, String> containing file to trackable lookups.
     */
    public Map<String, String> getFileTrackableMap() {
        return fileTrackableMap;
    }

    /**
     * Setter for fileTrackableMap.
     *
     * @param fileTrackableMap containing file to trackable lookups.
     */
    public void setFileTrackableMap(Map<String, String> fileTrackableMap) {
        this.fileTrackableMap = fileTrackableMap;
    }

    /**
     * Getter for fileTrackableSizeMap.
     *
     * @return Map<String, Float> containing trackable sizes.
     */
    public Map<String, Float> getFileTrackableSizeMap() {
        return fileTrackableSizeMap;
    }

    /**
     * Setter for fileTrackableSizeMap.
     *
     * @param fileTrackableSizeMap containing trackable size lookups.
     */
    public void setFileTrackableSizeMap(Map<String, Float> fileTrackableSizeMap) {
        this.fileTrackableSizeMap = fileTrackableSizeMap;
    }

    /**
     * Getter for TrackableSetPath
     *
     * @return String[] of trackable set paths
     */
    public String[] getTrackableSetPaths() {
        return trackableSetPath;
    }

    /**
     * Setter for TrackableSetPath
     *
     * @param trackableSetPath trackable set paths
     */

    public void setTrackableSetPaths(String[] trackableSetPath) {
        this.trackableSetPath = trackableSetPath;
    }

    /**
     * Getter for UI Params
     */
    public ARBrowserUIParams getUiParams() {
        return uiParams;
    }

    /**
     * Setter for UI Params
     *
     * @param uiParams UI params
     */
    public void setUiParams(ARBrowserUIParams uiParams) {
        this.uiParams = uiParams;
    }

    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }


    /**
     * Stays null unless initFeature found a bookmark action or one was restored from a Parcel.
     */
    public VFBookmarkAction getBookmarkAction() {
        return bookmarkAction;
    }

    @Override
    public List<VFBookmarkableItem> getBookmarkables() {
        return super.getBookmarkables();
    }

    @Override
    public void initFeature(VFFeatureItem vfFeatureItem) {
        super.initFeature(vfFeatureItem);
        // Scans the feature item's actions. Only entries whose action_type is "bookmark" are used,
        // and a later one replaces an earlier one.
        String actionsJSON = vfFeatureItem.getActionsString();

        // The try wraps the whole loop, so bad JSON or an action without action_type ends the scan
        // there, keeping any bookmark already found.
        try {
            JSONArray actions = new JSONArray(actionsJSON);

            for (int i = 0; i < actions.length(); i++) {
                JSONObject jsonObject = actions.getJSONObject(i);

                String actionType = jsonObject.getString("action_type");
                if (actionType.equals("bookmark")) {
                    this.bookmarkAction = new VFBookmarkAction(jsonObject, vfFeatureItem.getToken());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // size() is called on both maps, so they must be set by mapFeatureFields, the Parcel
        // constructor or the setters before the feature is written.
        dest.writeInt(fileTrackableMap.size());
        for (Map.Entry<String, String> entry : fileTrackableMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(fileTrackableSizeMap.size());
        for (Map.Entry<String, Float> entry : fileTrackableSizeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        // The order here must match the Parcel constructor exactly; a new field has to be written
        // and read at the same point in both.
        dest.writeStringArray(trackableSetPath);
        dest.writeStringArray(scenePaths);
        dest.writeParcelable(uiParams, flags);
        dest.writeParcelable(bookmarkAction, flags);

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
