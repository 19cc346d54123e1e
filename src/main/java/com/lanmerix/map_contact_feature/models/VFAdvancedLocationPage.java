/*
 * Extends the generic map page with a background colour and a static map image path, used for the
 * location view type. The superclass constructor parses the shared map fields first, and then this
 * class reads its two extra fields from the same field map. When parcelled, these two values are
 * appended after the superclass data, and the parcel constructor reads them back in the same
 * order.
 */
package com.lanmerix.map_contact_feature.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.Map;

import org.json.JSONException;

public class VFAdvancedLocationPage extends VFGenericMapPage {
    // region Class Members
    private int background_color;
    private String static_map_image;
    // endregion

    // region Constructors
    public VFAdvancedLocationPage(Map<String, VFFeatureField> fields) throws JSONException {
        super(fields);
        // Extract the seed object.
        VFSeedJsonParserHelper expander = new VFSeedJsonParserHelper(fields);
        // When the field is absent, the colour falls back to the app style's background colour, so
        // the page always has a usable colour.
        background_color = expander.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        // A missing image token defaults to "", and that empty token is passed to the path helper
        // like any other token.
        String fileToken = expander.getStringOrDefaultValue("static_map_image", 0, "file_token", "", false);
        static_map_image = VFPathUtil.imagePathFromToken(fileToken);
    }
    // endregion

    // region Accessors
    public int getBackground_color() {
        return background_color;
    }

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public String getStatic_map_image() {
        return static_map_image;
    }

    public void setStatic_map_image(String static_map_image) {
        this.static_map_image = static_map_image;
    }

    // endregion

    // region Parcelable Implementation
    public static final Parcelable.Creator<VFAdvancedLocationPage> CREATOR = new Parcelable.Creator<VFAdvancedLocationPage>() {
        @Override
        public VFAdvancedLocationPage createFromParcel(Parcel source) {
            return new VFAdvancedLocationPage(source);
        }

        @Override
        public VFAdvancedLocationPage[] newArray(int size) {
            return new VFAdvancedLocationPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass strings go first, then the int and the string. The parcel constructor reads
        // in the same order, so new fields must be added at the end of both methods.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.background_color);
        dest.writeString(this.static_map_image);
    }

    protected VFAdvancedLocationPage(Parcel in) {
        super(in);
        this.background_color = in.readInt();
        this.static_map_image = in.readString();
    }
    // endregion
}
