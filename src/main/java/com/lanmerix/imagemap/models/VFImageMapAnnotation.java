/*
 * Holds one labelled point on the image map, built from a hotspot entry of type annotation and
 * parcelled field by field so it can travel with the model.
 */
package com.lanmerix.imagemap.models;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapAnnotation implements Parcelable {

    private static String kVFJsonKey_X = "x";
    private static String kVFJsonKey_Y = "y";
    private static String kVFJsonKey_Title = "title";
    private static String kVFJsonKey_TargetId = "target_id";
    private static String kVFJsonKey_TargetType = "target_type";
    private static String kVFJsonKey_Highlighted = "highlighted";

    private Point center;
    private String title;
    private String linkToken;
    private String targetType;
    private boolean highlighted;

    public VFImageMapAnnotation(JSONObject annotation) throws JSONException {

        // Coordinates are read as strings and parsed as ints, so JSON 12 and "12" both give 12,
        // while "12.5" throws NumberFormatException rather than JSONException.
        int x = new Integer(annotation.getString(kVFJsonKey_X));
        int y = new Integer(annotation.getString(kVFJsonKey_Y));
        this.center = new Point(x, y);

        // Title is the only optional key; without it title stays null, and writeString carries
        // that null through the parcel.
        if (annotation.has(kVFJsonKey_Title)) {
            this.title = annotation.getString(kVFJsonKey_Title);
        }

        // These three keys are required: a missing one throws JSONException, which aborts the
        // whole model build in VFImageMapModel.
        this.linkToken = annotation.getString(kVFJsonKey_TargetId);
        this.targetType = annotation.getString(kVFJsonKey_TargetType);
        this.highlighted = annotation.getBoolean(kVFJsonKey_Highlighted);
    }

    public Point getCenter() {
        return center;
    }

    public String getTitle() {
        return title;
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

        // Write order must match the Parcel constructor below; highlighted is packed as one byte,
        // 1 or 0.
        dest.writeParcelable(this.center, flags);
        dest.writeString(this.title);
        dest.writeString(this.linkToken);
        dest.writeString(this.targetType);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    protected VFImageMapAnnotation(Parcel in) {

        // Fields are read back in write order; any nonzero byte means highlighted.
        this.center = in.readParcelable(Point.class.getClassLoader());
        this.title = in.readString();
        this.linkToken = in.readString();
        this.targetType = in.readString();
        this.highlighted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VFImageMapAnnotation> CREATOR = new Parcelable.Creator<VFImageMapAnnotation>() {
        public VFImageMapAnnotation createFromParcel(Parcel source) {
            return new VFImageMapAnnotation(source);
        }

        public VFImageMapAnnotation[] newArray(int size) {
            return new VFImageMapAnnotation[size];
        }
    };
}
