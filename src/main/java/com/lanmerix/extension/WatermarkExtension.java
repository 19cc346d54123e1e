/*
 * Holds watermark settings (opacity, image token, position string and a hide flag) and carries
 * them between components as a Parcelable. The JSON constructor lets the superclass read the
 * extension object, then parses getParams() as a JSON string and fills each field from its key or
 * keeps its default. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, after the superclass's own data, or reads will shift.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkExtension extends VFExtension {


    public static final String TYPE = "watermark_extension";


    /**
     * These initial values stay in place when getParams() is null and are also the fallbacks when
     * a key is missing or JSON null; 100 is kept as given, with no scaling.
     */
    private float alpha = 100;
    private String imageToken = "";
    private String position = "bottom_left";
    private boolean watermarkDisabled = false;

    /**
     * Reads in exactly the order writeToParcel writes: superclass data, then alpha, imageToken,
     * position, and a byte where any non-zero value means true.
     */
    protected WatermarkExtension(Parcel in) {
        super(in);
        alpha = in.readFloat();
        imageToken = in.readString();
        position = in.readString();
        watermarkDisabled = in.readByte() != 0;
    }

    public WatermarkExtension(JSONObject obj, String VFAppToken) throws JSONException {
        super(obj, VFAppToken);
        if (getParams() != null) {
            JSONObject paramsObj = new JSONObject(getParams());
            // isNull is true for both an absent key and a JSON null, so either gives the default;
            // a non-numeric opacity makes getDouble throw JSONException out of the constructor.
            alpha = (paramsObj.isNull("opacity")) ? 100 : (float) paramsObj.getDouble("opacity");
            imageToken = (paramsObj.isNull("watermark_image")) ? "" : paramsObj.getString("watermark_image");
            position = (paramsObj.isNull("position")) ? "bottom_left" : paramsObj.getString("position");
            // Only a present value that reads as true hides the watermark; absent or null leaves
            // it false.
            watermarkDisabled = (!paramsObj.isNull("hide_lanmerix_watermark") && paramsObj.getBoolean("hide_lanmerix_watermark"));
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getImageToken() {
        return imageToken;
    }

    public void setImageToken(String imageToken) {
        this.imageToken = imageToken;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isWatermarkDisabled() {
        return watermarkDisabled;
    }

    public void setWatermarkDisabled(boolean watermarkDisabled) {
        this.watermarkDisabled = watermarkDisabled;
    }

    @Override
    public void applyExtension(Activity activity) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.alpha);
        dest.writeString(this.imageToken);
        dest.writeString(this.position);
        // Stored as byte 1 or 0, matching the non-zero test in the Parcel constructor.
        dest.writeByte(this.watermarkDisabled ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<WatermarkExtension> CREATOR = new Parcelable.Creator<WatermarkExtension>() {
        @Override
        public WatermarkExtension createFromParcel(Parcel in) {
            return new WatermarkExtension(in);
        }

        @Override
        public WatermarkExtension[] newArray(int size) {
            return new WatermarkExtension[size];
        }
    };
}
