/*
 * Turns the image-map feature's field map into one parcelable screen description: background image
 * and colour, display settings, and the hotspots array split by its type key into buttons, point
 * hotspots and annotations. File tokens for the background and the default hotspot image are
 * resolved to local paths during construction, so the parcelled object already carries the paths.
 * The no-argument constructor gives defaults for when parsing fails; the map constructor does all
 * the work and throws JSONException on malformed entries. Parcelling writes the three lists first,
 * then the strings, ints and flag, and the Parcel constructor reads them in that order.
 */
package com.lanmerix.imagemap.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapModel implements Parcelable {

    private static String kVFFieldKey_BackgroundImage = "background_image";
    private static String kVFFieldKey_BackgroundColor = "background_color";
    private static String kVFFieldKey_Hotspots = "hotspots";
    private static String kVFFieldKey_DefaultHotspot = "default_hotspot";
    private static String kVFFieldKey_DefaultSize = "default_size";
    private static String kVFFieldKey_ResizeMode = "resize_mode";
    private static String kVFFieldKey_ImageGravity = "image_gravity";


    private static String kVFValueKey_Value = "value";
    private static String kVFValueKey_FileToken = "file_token";

    private static String kVFJsonKey_HotspotType = "type";

    /**
     * These stay null when built with the no-argument constructor; the parsing constructor sets
     * them to lists, possibly empty.
     */
    private List<VFImageMapButton> buttons;
    private List<VFImageMapHotspot> hotspots;
    private List<VFImageMapAnnotation> annotations;
    private String backgroundImageToken;
    private String backgroundImagePath;
    private int backgroundColor;
    private String gravity;
    private String resizeMode;
    private String defaultHotspotImageToken;
    private String defaultHotspotImagePath;
    private int defaultSize;
    private boolean transparentNavBar;

    /**
     * Defaults used when parsing fails: empty strings, colour 0, default size 5, lists left null.
     */
    public VFImageMapModel() {

        this.backgroundImageToken = "";
        this.backgroundImagePath = "";
        this.gravity = "";
        this.resizeMode = "";
        this.defaultHotspotImageToken = "";
        this.defaultHotspotImagePath = "";
        this.backgroundColor = 0;
        this.defaultSize = 5;
        this.transparentNavBar = false;
    }

    public VFImageMapModel(Map<String, VFFeatureField> features, String appToken) throws JSONException {

        // Same starting values as the no-argument constructor; only the two path fields keep them
        // when no token is found, and the rest are overwritten below.
        this.backgroundImageToken = "";
        this.backgroundImagePath = "";
        this.gravity = "";
        this.resizeMode = "";
        this.defaultHotspotImageToken = "";
        this.defaultHotspotImagePath = "";
        this.backgroundColor = 0;
        this.defaultSize = 5;
        this.transparentNavBar = false;

        VFSeedJsonParserHelper imageMapFields = new VFSeedJsonParserHelper(features);
        // Reads the file_token of the background_image field, passing null as the default, so the
        // token can be null here.
        this.backgroundImageToken = imageMapFields.getStringOrDefaultValue(kVFFieldKey_BackgroundImage, 0, kVFValueKey_FileToken, null, false);

        // Only a non-null token is resolved; the factory's result is cast to the single-file
        // wrapper, and the path is that wrapper's absolute file path.
        if (this.backgroundImageToken != null) {
            VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(appToken, VFManifestItemQuery.getManifestItem(appToken, this.backgroundImageToken), VFStaticSetupHelper.applicationContext);
            this.backgroundImagePath = itemWrapper.getAbsoluteSingleFilePath();
        }

        JSONArray hotspots = imageMapFields.getJsonArray(kVFFieldKey_Hotspots, false);

        List<VFImageMapButton> buttons = new ArrayList<VFImageMapButton>();
        List<VFImageMapHotspot> hotspotList = new ArrayList<VFImageMapHotspot>();
        List<VFImageMapAnnotation> annotations = new ArrayList<VFImageMapAnnotation>();

        // Dispatches each entry on its type string, keeping array order within each list; types
        // other than button, hotspot and annotation are skipped, and an entry without a type key
        // throws JSONException, which VFImageMapFeature turns into the default model.
        for (int i = 0; i < hotspots.length(); i++) {

            JSONObject hotspot = hotspots.getJSONObject(i);

            if (hotspot.getString(kVFJsonKey_HotspotType).equals("button")) {
                buttons.add(new VFImageMapButton(hotspot));
            }
            else if (hotspot.getString(kVFJsonKey_HotspotType).equals("hotspot")) {
                hotspotList.add(new VFImageMapHotspot(hotspot, appToken));
            }
            else if (hotspot.getString(kVFJsonKey_HotspotType).equals("annotation")) {
                annotations.add(new VFImageMapAnnotation(hotspot));
            }
        }

        this.buttons = buttons;
        this.hotspots = hotspotList;
        this.annotations = annotations;

        // Default size falls back to "0", and an empty string is mapped to "0" too, so a missing
        // or blank value gives 0, not the 5 of the defaults; a non-numeric value throws
        // NumberFormatException.
        String size = imageMapFields.getStringOrDefaultValue(kVFFieldKey_DefaultSize, 0, kVFValueKey_Value, "0", false);
        if (size.equals("")) {
            size = "0";
        }

        this.defaultSize = Integer.valueOf(size);
        // Gravity and resize mode default to "center" and "stretch", and the colour defaults to
        // Color.TRANSPARENT.
        this.gravity = imageMapFields.getStringOrDefaultValue(kVFFieldKey_ImageGravity, 0, kVFValueKey_Value, "center", false);
        this.resizeMode = imageMapFields.getStringOrDefaultValue(kVFFieldKey_ResizeMode, 0, kVFValueKey_Value, "stretch", false);
        this.backgroundColor = imageMapFields.getColorOrDefaultValue(kVFFieldKey_BackgroundColor, 0, kVFValueKey_Value, android.graphics.Color.TRANSPARENT, false);
        // Same null-default token pattern as the background image; with no token,
        // defaultHotspotImagePath stays empty.
        this.defaultHotspotImageToken = imageMapFields.getStringOrDefaultValue(kVFFieldKey_DefaultHotspot, 0, kVFValueKey_FileToken, null, false);

        if (this.defaultHotspotImageToken != null) {
            // Like the background image, the path is the single-file wrapper's downloaded file.
            this.defaultHotspotImagePath = ((VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(appToken, VFManifestItemQuery.getManifestItem(appToken, this.defaultHotspotImageToken), VFStaticSetupHelper.applicationContext)).getAbsoluteSingleFilePath();
        }

        // Reads the value of the enable_transparent_navbar field, false by default; the setter
        // below is the only way to change it afterwards.
        this.transparentNavBar = imageMapFields.getBooleanOrDefaultValue("enable_transparent_navbar", 0, "value", false, false);
    }

    public List<VFImageMapButton> getButtons() {
        return buttons;
    }

    public List<VFImageMapHotspot> getHotspots() {
        return hotspots;
    }

    public List<VFImageMapAnnotation> getAnnotations() {
        return annotations;
    }

    public String getBackgroundImageToken() {
        return backgroundImageToken;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getGravity() {
        return gravity;
    }

    public String getResizeMode() {
        return resizeMode;
    }

    public String getDefaultHotspotImageToken() {
        return defaultHotspotImageToken;
    }

    public String getDefaultHotspotImagePath() {
        return defaultHotspotImagePath;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    /* Parcelable Interface Methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Typed lists are written with their element counts before the scalar fields; a null list
        // is written as a marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.buttons);
        dest.writeTypedList(this.hotspots);
        dest.writeTypedList(this.annotations);
        dest.writeString(this.backgroundImageToken);
        dest.writeString(this.backgroundImagePath);
        dest.writeString(this.gravity);
        dest.writeString(this.resizeMode);
        dest.writeString(this.defaultHotspotImageToken);
        dest.writeString(this.defaultHotspotImagePath);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.defaultSize);
        dest.writeByte(this.transparentNavBar ? (byte) 1 : (byte) 0);
    }

    protected VFImageMapModel(Parcel in) {

        // Each list is rebuilt through its element class's CREATOR, in the same order the lists
        // were written.
        this.buttons = in.createTypedArrayList(VFImageMapButton.CREATOR);
        this.hotspots = in.createTypedArrayList(VFImageMapHotspot.CREATOR);
        this.annotations = in.createTypedArrayList(VFImageMapAnnotation.CREATOR);
        this.backgroundImageToken = in.readString();
        this.backgroundImagePath = in.readString();
        this.gravity = in.readString();
        this.resizeMode = in.readString();
        this.defaultHotspotImageToken = in.readString();
        this.defaultHotspotImagePath = in.readString();
        this.backgroundColor = in.readInt();
        this.defaultSize = in.readInt();
        this.transparentNavBar = in.readByte() != 0;
    }

    public static final Creator<VFImageMapModel> CREATOR = new Creator<VFImageMapModel>() {
        public VFImageMapModel createFromParcel(Parcel source) {return new VFImageMapModel(source);}

        public VFImageMapModel[] newArray(int size) { return new VFImageMapModel[size];}
    };
}
