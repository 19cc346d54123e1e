/*
 * Describes one logo placement on a list page: position, padding, size, stretch and fill flags, a
 * background color, an image token and a tap target. A logo is built either from one element of
 * the seed logo array, with a default for any missing key, or from a Parcel written by
 * writeToParcel. Those two Parcel methods share one field order.
 */
package com.lanmerix.listpagescreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

public class VFListPageScreenLogo implements Parcelable {
    /**
     * A position keyword, which the seed constructor defaults to top_center.
     */
    private String position;
    /**
     * Each padding value is a long narrowed to int, with a default of 0.
     */
    private int padding_top;
    private int padding_left;
    private int padding_right;
    private int padding_bottom;
    /**
     * Height and width are 0 when the seed gives no size.
     */
    private int height;
    private int width;
    /**
     * The stretch and fill flags default to false.
     */
    private boolean stretch_height;
    private boolean stretch_width;
    private boolean fill;
    /**
     * A color int, and a missing seed value gives 0.
     */
    private int background_color;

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
     * Declared after the accessors, which is valid Java. Field order in the class does not affect
     * the Parcel layout, which writeToParcel alone sets.
     */
    private String imageToken;
    private String target_id;
    private String target_type;

    /**
     * Each key is read from element i of the logo array, and its default is used when the key is
     * absent.
     */
    public VFListPageScreenLogo(VFSeedJsonParserHelper parser, int i) {
        position = parser.getStringOrDefaultValue("logo", i, "position", "top_center", true);
        // Numbers come back as long and are cast to int, which keeps only the low 32 bits of a
        // value outside the int range.
        padding_top = (int)parser.getLongOrDefaultValue("logo", i, "padding_top", 0, true);
        padding_left = (int)parser.getLongOrDefaultValue("logo", i, "padding_left", 0, true);
        padding_right = (int)parser.getLongOrDefaultValue("logo", i, "padding_right", 0, true);
        padding_bottom = (int)parser.getLongOrDefaultValue("logo", i, "padding_bottom", 0, true);
        height = (int)parser.getLongOrDefaultValue("logo", i, "height", 0, true);
        width = (int)parser.getLongOrDefaultValue("logo", i, "width", 0, true);
        // The read order here differs from the Parcel order, where stretch_height comes first, and
        // only the two Parcel methods must agree.
        stretch_width = parser.getBooleanOrDefaultValue("logo", i, "stretch_width", false, true);
        stretch_height = parser.getBooleanOrDefaultValue("logo", i, "stretch_height", false, true);
        fill = parser.getBooleanOrDefaultValue("logo", i, "fill", false, true);
        background_color = parser.getColorOrDefaultValue("logo", i, "background_color", 0, true);
        // A missing token gives "", and the same holds for target_id and target_type.
        imageToken = parser.getStringOrDefaultValue("logo", i, "image_token", "", true);
        target_id = parser.getStringOrDefaultValue("logo", i, "target_id", "", true);
        target_type = parser.getStringOrDefaultValue("logo", i, "target_type", "", true);
    }

    /**
     * Leaves every field at its Java default: a null position, zeros and false.
     */
    public VFListPageScreenLogo() {
    }

    public static final Parcelable.Creator<VFListPageScreenLogo> CREATOR = new Parcelable.Creator<VFListPageScreenLogo>() {
        @Override
        public VFListPageScreenLogo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor.
            return new VFListPageScreenLogo(source);
        }

        @Override
        public VFListPageScreenLogo[] newArray(int size) {
            return new VFListPageScreenLogo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are part of the parceled state.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen values in a fixed order, with each boolean as one byte of 1 or 0.
        dest.writeString(this.position);
        dest.writeInt(this.padding_top);
        dest.writeInt(this.padding_left);
        dest.writeInt(this.padding_right);
        dest.writeInt(this.padding_bottom);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        // stretch_height is written before stretch_width, and the Parcel constructor reads them in
        // that same order.
        dest.writeByte(this.stretch_height ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stretch_width ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fill ? (byte) 1 : (byte) 0);
        dest.writeInt(this.background_color);
        dest.writeString(this.imageToken);
        dest.writeString(this.target_id);
        dest.writeString(this.target_type);
    }

    protected VFListPageScreenLogo(Parcel in) {
        // Reads back in writeToParcel's order. A change to one side must be matched in the other,
        // or every later field is read from the wrong slot.
        this.position = in.readString();
        this.padding_top = in.readInt();
        this.padding_left = in.readInt();
        this.padding_right = in.readInt();
        this.padding_bottom = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.stretch_height = in.readByte() != 0;
        this.stretch_width = in.readByte() != 0;
        this.fill = in.readByte() != 0;
        this.background_color = in.readInt();
        this.imageToken = in.readString();
        this.target_id = in.readString();
        this.target_type = in.readString();
    }
}
