/*
 * Builds a 3D configuration with one scene package path per entry of the products field and
 * launches the standard startup activity with it. There is no reserved initial-scene slot, so
 * products entry i maps straight to scenePaths[i]. AR is always reported as enabled, cardboard
 * stays off, the colors come from the app style at construction, and scene tokens, metadata and
 * action buttons are not provided. The five fields travel through writeToParcel and the Parcel
 * constructor after the VFFeature state, in matching order.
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
import com.lanmerix.panic3dkit.P3DKStandardStartupActivity;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class P3DVirtualProductFeature extends VFFeature implements Standard3DConfig {
    private boolean cardboardEnabled;
    private String[] scenePaths;
    private int backgroundColor;
    private int menuBackgroundColor;
    private int menuTintColor;

    /**
     * cardboardEnabled starts false and mapFeatureFields never changes it, so a mapped instance
     * still reports no cardboard mode.
     */
    public P3DVirtualProductFeature() {
        cardboardEnabled = false;
        scenePaths = new String[0];
        backgroundColor = VFAppStyle.getBackgroundColor();
        menuBackgroundColor = VFAppStyle.getForegroundColor();
        menuTintColor = VFAppStyle.getTintColor();
    }


    @Override
    protected void mapFeatureFields() {
        // Zero products gives an empty array and the loop does not run. With three products, slots
        // 0 to 2 read entries 0 to 2.
        scenePaths = new String[getValueArraySize("products")];
        for (int i = 0; i < scenePaths.length; i++) {
            // A new file manager is built for each product, and each path is the sandbox content
            // folder plus /token/contents/package.dat.
            scenePaths[i] = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).getTargetSandboxContentFolderPath();
            // A product entry without scene_token falls back to the empty default passed here.
            String targetToken = getStringOrDefaultValue("products", i, "scene_token", "");
            scenePaths[i] += File.separator + targetToken + File.separator + "contents" + File.separator + "package.dat";
        }
    }


    @Override
    public void startFeature(Activity sourceActivity) {
        // The startup activity receives a copy rebuilt through CREATOR, limited to what
        // writeToParcel writes.
        Intent intent = new Intent(sourceActivity, P3DKStandardStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        sourceActivity.startActivity(intent);
    }

    public void startFeature(Activity sourceActivity, boolean finishActivityOnReturn) {
        startFeature(sourceActivity);
    }


    @Override
    public boolean isArEnabled() {
        // Fixed at true, independent of any seed field.
        return true;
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
    public JSONObject getMetaContentJSON(String path) {
        return null;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public String[] getSceneTokens() {
        return new String[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are written as ints, and the Parcel constructor treats only 1 as true.
        dest.writeInt(this.cardboardEnabled ? 1 : 0);
        dest.writeStringArray(this.scenePaths);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
    }

    /**
     * The reads must follow writeToParcel exactly: the VFFeature state through super(in), then the
     * five fields in the same order.
     */
    protected P3DVirtualProductFeature(Parcel in) {
        super(in);
        this.cardboardEnabled = in.readInt() == 1;
        this.scenePaths = in.createStringArray();
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays, as
     * Parcelable requires.
     */
    public static final Parcelable.Creator<P3DVirtualProductFeature> CREATOR = new Parcelable.Creator<P3DVirtualProductFeature>() {
        @Override
        public P3DVirtualProductFeature createFromParcel(Parcel source) {
            return new P3DVirtualProductFeature(source);
        }

        @Override
        public P3DVirtualProductFeature[] newArray(int size) {
            return new P3DVirtualProductFeature[size];
        }
    };
}
