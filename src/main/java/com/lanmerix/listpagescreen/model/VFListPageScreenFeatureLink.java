/*
 * Describes one entry in a list page: a title, the token of the feature it opens, a highlight
 * flag, and display settings for its image and title. An entry is built either from one element of
 * the seed pages array or from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.lanmerix.listpagescreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

public class VFListPageScreenFeatureLink implements Parcelable {
    /**
     * The seed constructor sets only title, target_id and highlighted. This and the other display
     * fields keep Java defaults (0, false, null) unless a setter or a Parcel supplies them.
     */
    private int image_background_color;
    private boolean image_background_blur_enabled;
    private boolean image_filled;
    private String title;
    private int title_background_color;
    private boolean title_background_blur_enabled;
    private int tint_color;
    private boolean detail_button_enabled;
    private String image_token;
    /**
     * Token of the feature the entry opens; the adapter resolves it for the card and passes it on
     * click.
     */
    private String target_id;
    private String target_type;
    private boolean highlighted;

    /**
     * Not written to the Parcel, so an entry rebuilt through CREATOR has this field null.
     */
    private VFFeature feature;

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

    public VFFeature getFeature() {
        return feature;
    }

    public void setFeature(VFFeature feature) {
        this.feature = feature;
    }

    public static final Creator<VFListPageScreenFeatureLink> CREATOR= new Creator<VFListPageScreenFeatureLink>() {
        @Override
        public VFListPageScreenFeatureLink createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor.
            return new VFListPageScreenFeatureLink(source);
        }

        @Override
        public VFListPageScreenFeatureLink[] newArray(int size) {
            return new VFListPageScreenFeatureLink[size];
        }
    };

    public VFListPageScreenFeatureLink(VFSeedJsonParserHelper parser, int i) {
        // Reads element i of the pages array, and a missing title gives "".
        title = parser.getStringOrDefaultValue("pages", i, "title", "", true);
        // The seed key is "feature", stored as target_id, and a missing key gives "".
        target_id = parser.getStringOrDefaultValue("pages", i, "feature", "", true);
        // A missing flag gives false.
        highlighted = parser.getBooleanOrDefaultValue("pages", i, "highlighted", false, true);
    }



    /**
     * Leaves every field at its default, with no title or target.
     */
    public VFListPageScreenFeatureLink() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors to declare.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in a fixed order: ints, strings, and booleans as bytes of 1 or 0.
        // Reordering them here without the same change in the Parcel constructor shifts every
        // later field.
        dest.writeInt(this.image_background_color);
        dest.writeByte(this.image_background_blur_enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.image_filled ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.title_background_color);
        dest.writeByte(this.title_background_blur_enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tint_color);
        dest.writeByte(this.detail_button_enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.image_token);
        dest.writeString(this.target_id);
        dest.writeString(this.target_type);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    protected VFListPageScreenFeatureLink(Parcel in) {
        // Reads in exactly writeToParcel's order, and a nonzero byte reads as true.
        this.image_background_color = in.readInt();
        this.image_background_blur_enabled = in.readByte() != 0;
        this.image_filled = in.readByte() != 0;
        this.title = in.readString();
        this.title_background_color = in.readInt();
        this.title_background_blur_enabled = in.readByte() != 0;
        this.tint_color = in.readInt();
        this.detail_button_enabled = in.readByte() != 0;
        this.image_token = in.readString();
        this.target_id = in.readString();
        this.target_type = in.readString();
        this.highlighted = in.readByte() != 0;
    }
}
