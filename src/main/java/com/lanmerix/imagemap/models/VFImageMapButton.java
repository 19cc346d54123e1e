/*
 * Holds one rectangular tap area of the image map, built from a hotspot entry of type button;
 * geometry is required, while the link and highlight fields are optional. The object is parcelled
 * field by field in a fixed order.
 */
package com.lanmerix.imagemap.models;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapButton implements Parcelable {

    private static String kVFJsonKey_X = "x";
    private static String kVFJsonKey_Y = "y";
    private static String kVFJsonKey_Height = "height";
    private static String kVFJsonKey_Width = "width";
    private static String kVFJsonKey_TargetId = "target_id";
    private static String kVFJsonKey_TargetType = "target_type";
    private static String kVFJsonKey_Highlighted = "highlighted";

    private Rect frame;
    private String linkToken;
    private String targetType;
    private boolean highlighted;

    public VFImageMapButton(JSONObject button) throws JSONException {

        // All four numbers are read as strings and parsed as ints; a missing key throws
        // JSONException, and a non-integer throws NumberFormatException.
        int x = new Integer(button.getString(kVFJsonKey_X));
        int y = new Integer(button.getString(kVFJsonKey_Y));
        int width = new Integer(button.getString(kVFJsonKey_Width));
        int height = new Integer(button.getString(kVFJsonKey_Height));

        // Rect takes right and bottom edges, not a size: x 10, y 20, width 100, height 40 gives
        // left 10, top 20, right 110, bottom 60.
        this.frame = new Rect(x, y, x + width, y + height);

        // Each optional key has its own try, so a missing one leaves just that field at null or
        // false and the keys after it are still read.
        try {
            this.linkToken = button.getString(kVFJsonKey_TargetId);
        }
        catch (JSONException ignore) {}

        try {
            this.targetType = button.getString(kVFJsonKey_TargetType);
        }
        catch (JSONException ignore) {}

        try {
            this.highlighted = button.getBoolean(kVFJsonKey_Highlighted);
        }
        catch (JSONException ignore) {}
    }

    public Rect getFrame() {
        return frame;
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

        // This order is the order the Parcel constructor reads; a change on one side needs the
        // same change on the other.
        dest.writeParcelable(this.frame, flags);
        dest.writeString(this.linkToken);
        dest.writeString(this.targetType);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    protected VFImageMapButton(Parcel in) {

        this.frame = in.readParcelable(Rect.class.getClassLoader());
        this.linkToken = in.readString();
        this.targetType = in.readString();
        this.highlighted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VFImageMapButton> CREATOR = new Parcelable.Creator<VFImageMapButton>() {
        public VFImageMapButton createFromParcel(Parcel source) {
            return new VFImageMapButton(source);
        }

        public VFImageMapButton[] newArray(int size) {
            return new VFImageMapButton[size];
        }
    };
}
