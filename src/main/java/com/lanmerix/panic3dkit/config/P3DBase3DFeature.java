/*
 * Builds a 3D viewer configuration from a feature's seed fields and launches the standard startup
 * activity with it. After mapFeatureFields runs, scenePaths holds one package.dat path per scene
 * with the initial scene first, and arEnabled reflects the ar_enabled field. The colors are taken
 * from the app style at construction. startFeature puts this object into an Intent extra, so the
 * activity works with the copy produced by writeToParcel and the Parcel constructor. Scene tokens,
 * metadata and action buttons are not provided: those methods return an empty array or null.
 */
package com.lanmerix.panic3dkit.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.panic3dkit.models.P3DSceneMetaData;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class P3DBase3DFeature extends VFFeature implements Standard3DConfig {
    private boolean cardboardEnabled;
    private String[] scenePaths;
    private List<VFBaseAction> actions;
    private int backgroundColor;
    private int menuBackgroundColor;
    private int menuTintColor;
    private boolean initialSceneStartsInAr;
    private boolean arEnabled;
    private P3DSceneMetaData sceneMetaData;

    /**
     * The defaults give a cardboard-enabled config with no scenes. The app-style colors are copied
     * as ints at construction, so later style changes do not reach an existing instance.
     */
    public P3DBase3DFeature() {
        cardboardEnabled = true;
        scenePaths = new String[0];
        backgroundColor = VFAppStyle.getBackgroundColor();
        menuBackgroundColor = VFAppStyle.getForegroundColor();
        menuTintColor = VFAppStyle.getTintColor();
        initialSceneStartsInAr = false;
        arEnabled = false;
    }


    @Override
    protected void mapFeatureFields() {
        // The length is the number of additional_3d_scenes values plus one slot for the initial scene.
        // With no such values, only slot 0 exists.
        scenePaths = new String[getValueArraySize("additional_3d_scenes") + 1];
        // Each path starts from the sandbox content folder for the current app token, and both are
        // read through VFStaticSetupHelper.applicationContext.
        scenePaths[0] = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).getTargetSandboxContentFolderPath();
        // A missing scene_token falls back to the empty default passed here.
        String targetToken = getStringOrDefaultValue("initial_3d_scene", 0, "scene_token", "");
        // Example: for an initial token abc, slot 0 becomes the sandbox folder followed by
        // /abc/contents/package.dat, since File.separator is a slash on Android.
        scenePaths[0] += File.separator + targetToken + File.separator + "contents" + File.separator + "package.dat";
        // Example: with two additional_3d_scenes entries the array has length 3, and this loop
        // fills slots 1 and 2 from entries 0 and 1.
        for (int i = 1; i < scenePaths.length; i++) {
            scenePaths[i] = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).getTargetSandboxContentFolderPath();
            // Slot i reads additional_3d_scenes at index i - 1.
            targetToken = getStringOrDefaultValue("additional_3d_scenes", i - 1, "scene_token", "");
            scenePaths[i] += File.separator + targetToken + File.separator + "contents" + File.separator + "package.dat";
        }
        initialSceneStartsInAr = getBooleanOrDefaultValue("initial_scene_starts_in_ar", 0, "value", false);
        // ar_enabled defaults to false when absent, and this is the value isArEnabled reports.
        arEnabled = getBooleanOrDefaultValue("ar_enabled", 0, "value", false);
    }


    @Override
    public void startFeature(Activity sourceActivity) {
        // The extra is this object as a Parcelable, so P3DKStandardStartupActivity receives a copy
        // rebuilt through CREATOR from whatever writeToParcel wrote.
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
    public String[] getScenePaths() {
        return scenePaths;
    }

    @Override
    public boolean isCardboardEnabled() {
        return cardboardEnabled;
    }

    /**
     * A new empty array is returned on each call, whatever scenes were mapped.
     */
    @Override
    public String[] getSceneTokens() {
        return new String[0];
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
    public JSONObject getMetaContentJSON(String path) {
        return null;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // VFFeature state is written first, and the Parcel constructor reads it back with
        // super(in) before these fields, so the order must match. Only these six fields are
        // parcelled; the other fields come back as Java defaults in the copy.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.cardboardEnabled ? 1 : 0);
        dest.writeStringArray(this.scenePaths);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        dest.writeInt(this.arEnabled ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel: super(in) consumes the VFFeature state, then the six fields are read
     * in their write order, with booleans restored by comparing ints with 1.
     */
    protected P3DBase3DFeature(Parcel in) {
        super(in);
        this.cardboardEnabled = in.readInt() == 1;
        this.scenePaths = in.createStringArray();
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        this.arEnabled = in.readInt() == 1;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays, as
     * Parcelable requires.
     */
    public static final Parcelable.Creator<P3DBase3DFeature> CREATOR = new Parcelable.Creator<P3DBase3DFeature>() {
        @Override
        public P3DBase3DFeature createFromParcel(Parcel source) {
            return new P3DBase3DFeature(source);
        }

        @Override
        public P3DBase3DFeature[] newArray(int size) {
            return new P3DBase3DFeature[size];
        }
    };
}
