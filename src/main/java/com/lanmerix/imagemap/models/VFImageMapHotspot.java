/*
 * Holds one point marker of the image map, built from a hotspot entry of type hotspot. Besides
 * position, size and link target, it may name its own image by token, which the constructor
 * resolves at once to a local file path through the atlas item wrappers for the given atlas token.
 * Both token and path are parcelled, so the receiving side gets the path without resolving it
 * again.
 */
package com.lanmerix.imagemap.models;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapHotspot implements Parcelable {

    private static String kVFJsonKey_X = "x";
    private static String kVFJsonKey_Y = "y";
    private static String kVFJsonKey_ImageToken = "image_token";
    private static String kVFJsonKey_Width = "width";
    private static String kVFJsonKey_Height = "height";
    private static String kVFJsonKey_Size = "size";
    private static String kVFJsonKey_TargetId = "target_id";
    private static String kVFJsonKey_TargetType = "target_type";
    private static String kVFJsonKey_Highlighted = "highlighted";

    private Point point;
    private int size;
    private String imageToken;
    private String imagePath;
    private String linkToken;
    private String targetType;
    private boolean highlighted;

    /**
     * atlasToken is the app token passed down from VFImageMapModel and selects the manifest the
     * image token is looked up in.
     */
    public VFImageMapHotspot(JSONObject hotspot, String atlasToken) throws JSONException {

        int x = new Integer(hotspot.getString(kVFJsonKey_X));
        int y = new Integer(hotspot.getString(kVFJsonKey_Y));
        this.point = new Point(x, y);

        // Size is required and parsed from its string form; this per-hotspot value is read apart
        // from the model's default size.
        this.size = Integer.valueOf(hotspot.getString(kVFJsonKey_Size));

        // The image is resolved only when the key exists and its string is non-empty; otherwise
        // imageToken and imagePath both stay null.
        if (hotspot.has(kVFJsonKey_ImageToken) && hotspot.getString(kVFJsonKey_ImageToken) != null && !hotspot.getString(kVFJsonKey_ImageToken).equals("")){
            this.imageToken = hotspot.getString(kVFJsonKey_ImageToken);

            if (this.imageToken != null) {
                // The factory's result is cast to the single-file wrapper, and that wrapper's
                // absolute single-file path becomes imagePath; the lookup uses the application
                // context held by VFStaticSetupHelper.
                VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(atlasToken, VFManifestItemQuery.getManifestItem(atlasToken, this.imageToken), VFStaticSetupHelper.applicationContext);
                this.imagePath = itemWrapper.getAbsoluteSingleFilePath();
            }
        }

        // Link target, target type and highlighted are required here, unlike in VFImageMapButton;
        // a missing one throws JSONException.
        this.linkToken = hotspot.getString(kVFJsonKey_TargetId);
        this.targetType = hotspot.getString(kVFJsonKey_TargetType);
        this.highlighted = hotspot.getBoolean(kVFJsonKey_Highlighted);
    }

    public Point getPoint() {
        return point;
    }

    public int getSize() {
        return size;
    }

    public String getImageToken() {
        return imageToken;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLinkToken() {
        return linkToken;
    }

    public String getTargetType() {
        return targetType;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /* Parcelable Interface Methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order must match the Parcel constructor; null token and path strings are written
        // as null and read back as null.
        dest.writeParcelable(this.point, flags);
        dest.writeInt(this.size);
        dest.writeString(this.imageToken);
        dest.writeString(this.imagePath);
        dest.writeString(this.linkToken);
        dest.writeString(this.targetType);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    protected VFImageMapHotspot(Parcel in) {

        this.point = in.readParcelable(Point.class.getClassLoader());
        this.size = in.readInt();
        this.imageToken = in.readString();
        this.imagePath = in.readString();
        this.linkToken = in.readString();
        this.targetType = in.readString();
        this.highlighted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VFImageMapHotspot> CREATOR = new Parcelable.Creator<VFImageMapHotspot>() {
        public VFImageMapHotspot createFromParcel(Parcel source) {
            return new VFImageMapHotspot(source);
        }

        public VFImageMapHotspot[] newArray(int size) {
            return new VFImageMapHotspot[size];
        }
    };
}
