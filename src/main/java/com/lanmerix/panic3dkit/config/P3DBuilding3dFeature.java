/*
 * Builds the fuller 3D viewer configuration from a feature's seed fields and launches the standard
 * startup activity with it. The configuration holds scene package paths with their tokens, the AR
 * flag, action buttons, background color, marker image paths and a start action. mapFeatureFields
 * fills scenePaths and sceneTokens as parallel arrays with the initial scene at index 0, and sets
 * the menu colors to transparent and white over the constructor defaults. getMetaContentJSON
 * resolves per-scene metadata by looking up a manifest item for a scene token. startFeature passes
 * this object as an Intent extra, and every field travels through writeToParcel and the Parcel
 * constructor in one shared order.
 */
package com.lanmerix.panic3dkit.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class P3DBuilding3dFeature extends VFFeature implements Standard3DConfig {
    private boolean cardboardEnabled;
    private String[] scenePaths;
    private String[] sceneTokens;
    private int backgroundColor;
    private int menuBackgroundColor;
    private int menuTintColor;
    /**
     * Null until mapFeatureFields parses buttons. On a fresh instance it stays null if that parse
     * throws JSONException, and getActionButtons returns it as is.
     */
    private List<VFActionButton> actionButtons;
    private boolean initialSceneStartsInAr;
    private boolean arEnabled;
    private String printMarkerImageFilePath;
    private String shareMarkerImageFilePath;
    private String startAction;

    public P3DBuilding3dFeature() {
        cardboardEnabled = true;
        scenePaths = new String[0];
        sceneTokens = new String[0];
        backgroundColor = Color.LTGRAY;
        menuBackgroundColor = Color.WHITE;
        menuTintColor = Color.BLACK;
        initialSceneStartsInAr = false;
        arEnabled = false;
        printMarkerImageFilePath = "";
        shareMarkerImageFilePath = "";
        startAction = "";
    }

    /**
     * Starts from the same defaults as the public constructor, then overwrites every field from
     * the Parcel once super(in) has read the VFFeature state. The reads mirror writeToParcel field
     * for field, and booleans come back as bytes where any non-zero byte means true.
     */
    protected P3DBuilding3dFeature(Parcel in) {
        super(in);
        cardboardEnabled = true;
        scenePaths = new String[0];
        sceneTokens = new String[0];
        backgroundColor = Color.LTGRAY;
        menuBackgroundColor = Color.WHITE;
        menuTintColor = Color.BLACK;
        initialSceneStartsInAr = false;
        arEnabled = false;
        printMarkerImageFilePath = "";
        shareMarkerImageFilePath = "";
        startAction = "";
        this.cardboardEnabled = in.readByte() != 0;
        this.scenePaths = in.createStringArray();
        this.sceneTokens = in.createStringArray();
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        // A null list is written by writeTypedList as a negative count, and createTypedArrayList
        // then returns null, so null survives the round trip.
        this.actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
        this.initialSceneStartsInAr = in.readByte() != 0;
        this.arEnabled = in.readByte() != 0;
        this.printMarkerImageFilePath = in.readString();
        this.shareMarkerImageFilePath = in.readString();
        this.startAction = in.readString();
    }

    @Override
    protected void mapFeatureFields() {
        // Slot 0 is reserved for initial_3d_scene, so having no additional scenes still gives one
        // path.
        scenePaths = new String[getValueArraySize("additional_3d_scenes") + 1];
        // sceneTokens gets the same length, so index i holds the token of the scene whose package
        // path is scenePaths[i].
        sceneTokens = new String[scenePaths.length];
        // One file manager serves every slot, and its folder path is fetched again for each scene.
        VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        scenePaths[0] = fileManager.getTargetSandboxContentFolderPath();
        String targetToken = getStringOrDefaultValue("initial_3d_scene", 0, "scene_token", "");
        scenePaths[0] += File.separator + targetToken + File.separator + "contents" + File.separator + "package.dat";
        // Example: an initial token abc gives a scenePaths[0] that ends in
        // /abc/contents/package.dat and a sceneTokens[0] of abc, which is the kind of key
        // getMetaContentJSON takes.
        sceneTokens[0] = targetToken;
        for (int i = 1; i < scenePaths.length; i++) {
            scenePaths[i] = fileManager.getTargetSandboxContentFolderPath();
            targetToken = getStringOrDefaultValue("additional_3d_scenes", i - 1, "scene_token", "");
            scenePaths[i] += File.separator + targetToken + File.separator + "contents" + File.separator + "package.dat";
            sceneTokens[i] = targetToken;
        }
        // AR start is fixed off here whatever the seed fields say, and the two menu colors below
        // replace the constructor's white and black.
        initialSceneStartsInAr = false;
        arEnabled = getBooleanOrDefaultValue("ar_enabled", 0, "value", false);
        menuBackgroundColor = Color.TRANSPARENT;
        menuTintColor = Color.WHITE;
        try {
            // The parser receives the whole field map, not one named field. On JSONException the
            // trace is printed, actionButtons keeps its previous value, and mapping goes on with
            // the color, markers and start action.
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When background_color is absent, the app-style background replaces the light gray
        // default.
        backgroundColor = getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor());
        // Both marker fields end up holding resolved image paths from VFPathUtil rather than raw
        // file tokens.
        printMarkerImageFilePath = VFPathUtil.imagePathFromToken(getStringOrDefaultValue("print_marker_image", 0, "file_token", ""));
        shareMarkerImageFilePath = VFPathUtil.imagePathFromToken(getStringOrDefaultValue("share_marker_image", 0, "file_token", ""));
        // Only the target sub-field of start_action is kept, with an empty default.
        startAction = getStringOrDefaultValue("start_action", 0, "target", "");
    }

    @Override
    public void startFeature(Activity sourceActivity) {
        // The startup activity gets a Parcel-rebuilt copy of this object, so any field left out of
        // writeToParcel would not reach it.
        Intent intent = new Intent(sourceActivity, P3DKStandardStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        sourceActivity.startActivity(intent);
    }

    public void startFeature(Activity sourceActivity, boolean finishActivityOnReturn) {
        startFeature(sourceActivity);
    }


    @Override
    public boolean isArEnabled() {
        return arEnabled;
    }

    @Override
    public String getScreenshotButtonStatus() {
        return null;
    }

    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }

    @Override
    public boolean isCardboardEnabled() {
        return cardboardEnabled;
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

    /**
     * Expects a scene token, such as an entry of getSceneTokens, and not a package path. The
     * manifest item is looked up under the current app token, and its wrapper reads that scene's
     * meta file into JSON.
     */
    @Override
    public JSONObject getMetaContentJSON(String sceneToken) {
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem selectedSceneUnit = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), sceneToken);
        VFAny3dSceneItemWrapper unitWrapper = new VFAny3dSceneItemWrapper(selectedSceneUnit, VFApi.getAppToken(context), context);
        return unitWrapper.getJsonObjectFromMetaFile();
    }

    @Override
    public String[] getSceneTokens() {
        return sceneTokens;
    }

    public String getPrintMarkerImageFilePath() {
        return printMarkerImageFilePath;
    }

    public void setPrintMarkerImageFilePath(String printMarkerImageFilePath) {
        this.printMarkerImageFilePath = printMarkerImageFilePath;
    }

    public String getShareMarkerImageFilePath() {
        return shareMarkerImageFilePath;
    }

    public void setShareMarkerImageFilePath(String shareMarkerImageFilePath) {
        this.shareMarkerImageFilePath = shareMarkerImageFilePath;
    }

    public String getStartAction() {
        return startAction;
    }

    public void setStartAction(String startAction) {
        this.startAction = startAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans go out as single bytes here, so the Parcel constructor must read them back with
        // readByte at the same positions.
        dest.writeByte(this.cardboardEnabled ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.scenePaths);
        dest.writeStringArray(this.sceneTokens);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        dest.writeTypedList(this.actionButtons);
        dest.writeByte(this.initialSceneStartsInAr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.arEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.printMarkerImageFilePath);
        dest.writeString(this.shareMarkerImageFilePath);
        dest.writeString(this.startAction);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays, as
     * Parcelable requires.
     */
    public static final Parcelable.Creator<P3DBuilding3dFeature> CREATOR = new Parcelable.Creator<P3DBuilding3dFeature>() {
        @Override
        public P3DBuilding3dFeature createFromParcel(Parcel source) {
            return new P3DBuilding3dFeature(source);
        }

        @Override
        public P3DBuilding3dFeature[] newArray(int size) {
            return new P3DBuilding3dFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
