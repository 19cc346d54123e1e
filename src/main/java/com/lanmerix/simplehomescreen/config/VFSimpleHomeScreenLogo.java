package com.lanmerix.simplehomescreen.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFPathUtil;

import org.json.JSONObject;

/**
 * One logo laid over the home screen, read from an element of the "logos" array. Position defaults
 * to "top_center", sizes and paddings to 0, flags to false, the colour to 0 (transparent) and the
 * strings to "". The image token is resolved to its file path when the logo is read.
 */
public class VFSimpleHomeScreenLogo implements Parcelable {
    private String position;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int height;
    private int width;
    private boolean stretch_width;
    private boolean stretch_height;
    private boolean fill;
    private int backgroundColor;
    private String imagePath;
    private String targetId;

    public VFSimpleHomeScreenLogo(JSONObject jsonObject) {
        position = jsonObject.optString("position", "top_center");
        paddingTop = jsonObject.optInt("padding_top", 0);
        paddingLeft = jsonObject.optInt("padding_left", 0);
        paddingRight = jsonObject.optInt("padding_right", 0);
        paddingBottom = jsonObject.optInt("padding_bottom", 0);
        height = jsonObject.optInt("height", 0);
        width = jsonObject.optInt("width", 0);
        stretch_width = jsonObject.optBoolean("stretch_width", false);
        stretch_height = jsonObject.optBoolean("stretch_height", false);
        fill = jsonObject.optBoolean("fill", false);
        // A missing or unparsable colour leaves the logo without background.
        try {
            backgroundColor = Color.parseColor(jsonObject.getString("background_color"));
        } catch (Exception e) {
            backgroundColor = 0;
        }
        imagePath = VFPathUtil.imagePathFromToken(jsonObject.optString("image_token", ""));
        targetId = jsonObject.optString("target_id", "");
    }

    public String getPosition() {
        return position;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isStretch_width() {
        return stretch_width;
    }

    public boolean isStretch_height() {
        return stretch_height;
    }

    public boolean isFill() {
        return fill;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VFSimpleHomeScreenLogo(Parcel in) {
        position = in.readString();
        paddingTop = in.readInt();
        paddingLeft = in.readInt();
        paddingRight = in.readInt();
        paddingBottom = in.readInt();
        height = in.readInt();
        width = in.readInt();
        stretch_width = in.readByte() != 0;
        stretch_height = in.readByte() != 0;
        fill = in.readByte() != 0;
        backgroundColor = in.readInt();
        imagePath = in.readString();
        targetId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeByte((byte) (stretch_width ? 1 : 0));
        dest.writeByte((byte) (stretch_height ? 1 : 0));
        dest.writeByte((byte) (fill ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeString(imagePath);
        dest.writeString(targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VFSimpleHomeScreenLogo> CREATOR = new Creator<VFSimpleHomeScreenLogo>() {
        @Override
        public VFSimpleHomeScreenLogo createFromParcel(Parcel in) {
            return new VFSimpleHomeScreenLogo(in);
        }

        @Override
        public VFSimpleHomeScreenLogo[] newArray(int size) {
            return new VFSimpleHomeScreenLogo[size];
        }
    };
}
