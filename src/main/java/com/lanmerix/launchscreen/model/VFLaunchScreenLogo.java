/*
 * Describes one logo on the launch screen, read from one entry of the "logo" array: where it sits,
 * its padding, size, stretch and fill flags, background color, image token and an optional target
 * id and type. Instances come from the shared seed parser, with defaults for missing keys, or from
 * a Parcel when the owning feature is passed to the launch activity. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.lanmerix.launchscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

public class VFLaunchScreenLogo implements Parcelable {
    /**
     * Defaults to "top_center" when the entry has no position.
     */
    private String position;
    private int padding_top;
    private int padding_left;
    private int padding_right;
    private int padding_bottom;
    private int height;
    private int width;
    private boolean stretch_height;
    private boolean stretch_width;
    private boolean fill;
    private int background_color;
    private String imageToken;
    private String target_id;
    private String target_type;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isStretch_height() {
        return stretch_height;
    }

    public void setStretch_height(boolean stretch_height) {
        this.stretch_height = stretch_height;
    }

    public boolean isStretch_width() {
        return stretch_width;
    }

    public void setStretch_width(boolean stretch_width) {
        this.stretch_width = stretch_width;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public int getBackground_color() {
        return background_color;
    }

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public String getImageToken() {
        return imageToken;
    }

    public void setImageToken(String imageToken) {
        this.imageToken = imageToken;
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

    /**
     * Reads every field from "logo"[index]. Each size and padding arrives as a long and is
     * narrowed with an int cast, which keeps only the low 32 bits, so out-of-range values wrap.
     * Missing numbers default to 0, booleans to false and strings to empty.
     */
    public VFLaunchScreenLogo(VFSeedJsonParserHelper parser, int index) {
        position = parser.getStringOrDefaultValue("logo", index, "position", "top_center", true);
        padding_top = (int) parser.getLongOrDefaultValue("logo", index, "padding_top", 0l, true);
        padding_left = (int) parser.getLongOrDefaultValue("logo", index, "padding_left", 0l, true);
        padding_right = (int) parser.getLongOrDefaultValue("logo", index, "padding_right", 0l, true);
        padding_bottom = (int) parser.getLongOrDefaultValue("logo", index, "padding_bottom", 0l, true);
        height = (int) parser.getLongOrDefaultValue("logo", index, "height", 0l, true);
        width = (int) parser.getLongOrDefaultValue("logo", index, "width", 0l, true);
        // stretch_width is read before stretch_height here, and that order has no effect; only the
        // parcel order below must stay matched.
        stretch_width = parser.getBooleanOrDefaultValue("logo", index, "stretch_width", false, true);
        stretch_height = parser.getBooleanOrDefaultValue("logo", index, "stretch_height", false, true);
        fill = parser.getBooleanOrDefaultValue("logo", index, "fill", false, true);
        // A missing background color gives 0.
        background_color = parser.getColorOrDefaultValue("logo", index, "background_color", 0, true);
        imageToken = parser.getStringOrDefaultValue("logo", index, "image_token", "", true);
        target_id = parser.getStringOrDefaultValue("logo", index, "target_id", "", true);
        target_type = parser.getStringOrDefaultValue("logo", index, "target_type", "", true);

    }

    /**
     * Rebuilds logos from a Parcel; VFLaunchScreenFeature uses it through createTypedArrayList.
     */
    public static final Creator<VFLaunchScreenLogo> CREATOR = new Creator<VFLaunchScreenLogo>() {
        @Override
        public VFLaunchScreenLogo createFromParcel(Parcel in) {
            return new VFLaunchScreenLogo(in);
        }

        @Override
        public VFLaunchScreenLogo[] newArray(int size) {
            return new VFLaunchScreenLogo[size];
        }
    };

    /**
     * Leaves every field at its Java default, including a null position, rather than the
     * "top_center" the parser constructor uses.
     */
    public VFLaunchScreenLogo() {
    }

    /**
     * Writes position, then the four paddings, the height and width, the three flags as single
     * bytes, the color and the three strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeInt(padding_top);
        dest.writeInt(padding_left);
        dest.writeInt(padding_right);
        dest.writeInt(padding_bottom);
        dest.writeInt(height);
        dest.writeInt(width);
        // stretch_height is written before stretch_width, and the constructor reads them back in
        // that same order.
        dest.writeByte((byte) (stretch_height ? 1 : 0));
        dest.writeByte((byte) (stretch_width ? 1 : 0));
        dest.writeByte((byte) (fill ? 1 : 0));
        dest.writeInt(background_color);
        dest.writeString(imageToken);
        dest.writeString(target_id);
        dest.writeString(target_type);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reordering either method alone would
     * swap values, such as the two stretch flags.
     */
    protected VFLaunchScreenLogo(Parcel in) {
        position = in.readString();
        padding_top = in.readInt();
        padding_left = in.readInt();
        padding_right = in.readInt();
        padding_bottom = in.readInt();
        height = in.readInt();
        width = in.readInt();
        stretch_height = in.readByte() != 0;
        stretch_width = in.readByte() != 0;
        fill = in.readByte() != 0;
        background_color = in.readInt();
        imageToken = in.readString();
        target_id = in.readString();
        target_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
