/*
 * Holds a 3D viewer configuration whose six values come straight from constructor arguments, and
 * lets it travel as a Parcelable. The public constructor fills the fields, the getters return
 * them, and writeToParcel and the Parcel constructor move them in one fixed order that both must
 * keep. The other Standard3DConfig methods return fixed values: no AR, an empty scene-token array,
 * and null for metadata, screenshot status, action buttons and actions.
 */
package com.lanmerix.panic3dkit.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.util.List;

import org.json.JSONObject;

public class ManualStandard3DConfig implements Standard3DConfig {
    private boolean cardboardEnabled;
    private String[] scenePaths;
    private int backgroundColor;
    private String title;
    private int menuBackgroundColor;
    private int menuTintColor;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Parcel values carry no names,
     * so the reads must follow the write order exactly. The boolean arrives as an int, and only 1
     * counts as true.
     */
    protected ManualStandard3DConfig(Parcel in) {
        this.cardboardEnabled = in.readInt() == 1;
        this.scenePaths = in.createStringArray();
        this.backgroundColor = in.readInt();
        this.title = in.readString();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
    }

    /**
     * The caller's array reference is stored as is, so later changes to that array show through
     * getScenePaths.
     */
    public ManualStandard3DConfig(String[] scenePaths, String title, boolean cardboardEnabled, int backgroundColor, int menuBackgroundColor, int menuTintColor) {
        this.cardboardEnabled = true;
        this.scenePaths = new String[0];

        this.cardboardEnabled = cardboardEnabled;
        this.scenePaths = scenePaths;
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.menuBackgroundColor = menuBackgroundColor;
        this.menuTintColor = menuTintColor;
    }

    public String[] getScenePaths() {
        return scenePaths;
    }

    public boolean isCardboardEnabled() {
        return cardboardEnabled;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public boolean isArEnabled() {
        return false;
    }

    @Override
    public String[] getSceneTokens() {
        return new String[0];
    }

    @Override
    public JSONObject getMetaContentJSON(String path) {
        return null;
    }

    @Override
    public String getScreenshotButtonStatus() {
        return null;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        // Callers of this config must handle null here, as they must for the metadata, screenshot
        // status and action lookups.
        return null;
    }

    @Override
    public VFBaseAction getActionWithIdentifier(String identifier) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cardboardEnabled is sent as 1 or 0 so the Parcel constructor can restore it by comparing
        // with 1.
        dest.writeInt(this.cardboardEnabled ? 1 : 0);
        dest.writeStringArray(this.scenePaths);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.title);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
    }

    /**
     * Needed by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<ManualStandard3DConfig> CREATOR = new Parcelable.Creator<ManualStandard3DConfig>() {
        @Override
        public ManualStandard3DConfig createFromParcel(Parcel source) {
            return new ManualStandard3DConfig(source);
        }

        @Override
        public ManualStandard3DConfig[] newArray(int size) {
            return new ManualStandard3DConfig[size];
        }
    };
}
