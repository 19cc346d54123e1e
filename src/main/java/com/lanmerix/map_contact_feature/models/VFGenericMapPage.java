/*
 * Holds the plain map page settings: coordinates, a location name, search text, a pin callout name
 * and two pin icon paths. The field-map constructor reads each value through
 * VFSeedJsonParserHelper with "" as the default and converts the two icon file tokens into image
 * paths. The parcel constructor restores the same six strings in write order.
 * VFAdvancedLocationPage builds on this class, and this parcel layout becomes the prefix of its
 * own.
 */
package com.lanmerix.map_contact_feature.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.map_contact_feature.utils.DataBindingUtils;

import java.util.Map;

import org.json.JSONException;

public class VFGenericMapPage implements Parcelable {
    // region Class Members
    private String geocoordinates = "";
    private String location_name = "";
    private String find_object_text = "";
    private String pin_callout_name = "";
    private String pin_icon = "";
    private String pin_callout_icon = "";
    // endregion

    // region Constructors
    public VFGenericMapPage() {}

    public VFGenericMapPage(Map<String, VFFeatureField> fields) throws JSONException {
        // Extract the seed object.
        VFSeedJsonParserHelper expander = new VFSeedJsonParserHelper(fields);
        this.geocoordinates = expander.getStringOrDefaultValue("geocoordinates", 0, "value", "", true);
        this.location_name = expander.getStringOrDefaultValue("location_name", 0, "value", "", true);
        this.find_object_text = expander.getStringOrDefaultValue("find_object_text", 0, "value", "", true);
        this.pin_callout_name = expander.getStringOrDefaultValue("pin_callout_name", 0, "value", "", true);
        // Icons are stored as file tokens under "file_token" rather than "value". They are
        // converted to paths once here, so the icon getters return paths, not tokens.
        String token = expander.getStringOrDefaultValue("pin_icon", 0, "file_token", "", true);
        this.pin_icon = DataBindingUtils.ImagePathFromToken(token);
        token = expander.getStringOrDefaultValue("pin_callout_icon", 0, "file_token", "", true);
        this.pin_callout_icon = DataBindingUtils.ImagePathFromToken(token);
    }
    // endregion

    // region Accessors
    public String getGeocoordinates() {
        return geocoordinates;
    }

    public void setGeocoordinates(String geocoordinates) {
        this.geocoordinates = geocoordinates;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getFind_object_text() {
        // Falls back to the location name when no search text is set; for example,
        // find_object_text "" and location_name "Harbour" return "Harbour".
        if (this.find_object_text == null || this.find_object_text.equals(""))
            return this.location_name;

        return find_object_text;
    }

    public void setFind_object_text(String find_object_text) {
        this.find_object_text = find_object_text;
    }

    public String getPin_callout_name() {
        return pin_callout_name;
    }

    public void setPin_callout_name(String pin_callout_name) {
        this.pin_callout_name = pin_callout_name;
    }

    public String getPin_icon() {
        return pin_icon;
    }

    public void setPin_icon(String pin_icon) {
        this.pin_icon = pin_icon;
    }

    public String getPin_callout_icon() {
        return pin_callout_icon;
    }

    public void setPin_callout_icon(String pin_callout_icon) {
        this.pin_callout_icon = pin_callout_icon;
    }

    // endregion

    // region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and append their own data, so reordering or adding fields
        // here also shifts every subclass's parcel layout. Keep the parcel constructor below in
        // the same order.
        dest.writeString(this.geocoordinates);
        dest.writeString(this.location_name);
        dest.writeString(this.find_object_text);
        dest.writeString(this.pin_callout_name);
        dest.writeString(this.pin_icon);
        dest.writeString(this.pin_callout_icon);
    }

    protected VFGenericMapPage(Parcel in) {
        this.geocoordinates = in.readString();
        this.location_name = in.readString();
        this.find_object_text = in.readString();
        this.pin_callout_name = in.readString();
        this.pin_icon = in.readString();
        this.pin_callout_icon = in.readString();
    }

    /**
     * Each subclass declares its own CREATOR, because unmarshalling looks up the CREATOR of the
     * concrete class named in the parcel.
     */
    public static final Parcelable.Creator<VFGenericMapPage> CREATOR = new Parcelable.Creator<VFGenericMapPage>() {
        @Override
        public VFGenericMapPage createFromParcel(Parcel source) {
            return new VFGenericMapPage(source);
        }

        @Override
        public VFGenericMapPage[] newArray(int size) {
            return new VFGenericMapPage[size];
        }
    };
    // endregion
}
