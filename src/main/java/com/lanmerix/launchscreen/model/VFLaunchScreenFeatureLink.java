/*
 * Holds one launch-screen tile, read from one entry of the "features" array. It carries colors,
 * blur flags, a title, an image token and the target id and type the tile leads to. Values arrive
 * either from the shared seed parser, with defaults for missing keys, or from a Parcel. The field
 * order in writeToParcel must match the order in the Parcel constructor.
 */
package com.lanmerix.launchscreen.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

public class VFLaunchScreenFeatureLink implements Parcelable {
    private int image_background_color;
    private boolean image_background_blur_enabled;
    private boolean image_filled;
    private String title;
    private int title_background_color;
    private boolean title_background_blur_enabled;
    private int tint_color;
    private boolean detail_button_enabled;
    private String image_token;
    private String target_id;
    private String target_type;
    private boolean highlighted;

    public int getImage_background_color() {
        return image_background_color;
    }

    public void setImage_background_color(int image_background_color) {
        this.image_background_color = image_background_color;
    }

    public boolean isImage_background_blur_enabled() {
        return image_background_blur_enabled;
    }

    public void setImage_background_blur_enabled(boolean image_background_blur_enabled) {
        this.image_background_blur_enabled = image_background_blur_enabled;
    }

    public boolean isImage_filled() {
        return image_filled;
    }

    public void setImage_filled(boolean image_filled) {
        this.image_filled = image_filled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_background_color() {
        return title_background_color;
    }

    public void setTitle_background_color(int title_background_color) {
        this.title_background_color = title_background_color;
    }

    public boolean isTitle_background_blur_enabled() {
        return title_background_blur_enabled;
    }

    public void setTitle_background_blur_enabled(boolean title_background_blur_enabled) {
        this.title_background_blur_enabled = title_background_blur_enabled;
    }

    public int getTint_color() {
        return tint_color;
    }

    public void setTint_color(int tint_color) {
        this.tint_color = tint_color;
    }

    public boolean isDetail_button_enabled() {
        return detail_button_enabled;
    }

    public void setDetail_button_enabled(boolean detail_button_enabled) {
        this.detail_button_enabled = detail_button_enabled;
    }

    public String getImage_token() {
        return image_token;
    }

    public void setImage_token(String image_token) {
        this.image_token = image_token;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }


    /**
     * Reads every field from "features"[index]. Missing keys give color 0, a white tint, false
     * booleans and empty strings, so image_token is never null here, whatever the parser returns
     * for keys that are present.
     */
    public VFLaunchScreenFeatureLink(VFSeedJsonParserHelper parser, int index) {
        image_background_color = parser.getColorOrDefaultValue("features", index, "image_background_color", 0, true);
        image_background_blur_enabled = parser.getBooleanOrDefaultValue("features", index, "image_background_blur_enabled", false, true);
        image_filled = parser.getBooleanOrDefaultValue("features", index, "image_filled", false, true);
        title = parser.getStringOrDefaultValue("features", index, "title", "", true);
        title_background_color = parser.getColorOrDefaultValue("features", index, "title_background_color", 0, true);
        title_background_blur_enabled = parser.getBooleanOrDefaultValue("features", index, "title_background_blur_enabled", false, true);
        tint_color = parser.getColorOrDefaultValue("features", index, "tint_color", Color.WHITE, true);
        detail_button_enabled = parser.getBooleanOrDefaultValue("features", index, "detail_button_enabled", false, true);
        image_token = parser.getStringOrDefaultValue("features", index, "image_token", "", true);
        target_id = parser.getStringOrDefaultValue("features", index, "target_id", "", true);
        target_type = parser.getStringOrDefaultValue("features", index, "target_type", "", true);
        highlighted = parser.getBooleanOrDefaultValue("features", index, "highlighted", false, true);

        // A title with no background color borrows the image background color, but only when there
        // is no image. Example: title 0, image red, token "" gives a red title background; with
        // token "x" it stays 0. An explicitly configured color value of 0 counts as unset in this
        // check.
        if (title_background_color == 0 && image_background_color != 0 && image_token.equals("")) {
            title_background_color = image_background_color;
        }

    }

    /**
     * Rebuilds links from a Parcel; VFLaunchScreenFeature uses it through createTypedArrayList.
     */
    public static final Creator<VFLaunchScreenFeatureLink> CREATOR = new Creator<VFLaunchScreenFeatureLink>() {
        @Override
        public VFLaunchScreenFeatureLink createFromParcel(Parcel in) {
            return new VFLaunchScreenFeatureLink(in);
        }

        @Override
        public VFLaunchScreenFeatureLink[] newArray(int size) {
            return new VFLaunchScreenFeatureLink[size];
        }
    };

    /**
     * Leaves the ints at 0, the booleans false and the strings null, unlike the parser
     * constructor, which uses empty strings and a white tint.
     */
    public VFLaunchScreenFeatureLink() {
    }

    /**
     * Ints, strings and one-byte booleans are written in declaration order, and the Parcel
     * constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(image_background_color);
        dest.writeByte((byte) (image_background_blur_enabled ? 1 : 0));
        dest.writeByte((byte) (image_filled ? 1 : 0));
        dest.writeString(title);
        dest.writeInt(title_background_color);
        dest.writeByte((byte) (title_background_blur_enabled ? 1 : 0));
        dest.writeInt(tint_color);
        dest.writeByte((byte) (detail_button_enabled ? 1 : 0));
        dest.writeString(image_token);
        dest.writeString(target_id);
        dest.writeString(target_type);
        dest.writeByte((byte) (highlighted ? 1 : 0));
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the two methods must change
     * together.
     */
    protected VFLaunchScreenFeatureLink(Parcel in) {
        image_background_color = in.readInt();
        image_background_blur_enabled = in.readByte() != 0;
        image_filled = in.readByte() != 0;
        title = in.readString();
        title_background_color = in.readInt();
        title_background_blur_enabled = in.readByte() != 0;
        tint_color = in.readInt();
        detail_button_enabled = in.readByte() != 0;
        image_token = in.readString();
        target_id = in.readString();
        target_type = in.readString();
        highlighted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
