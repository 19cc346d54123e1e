/*
 * Holds the contact overlay settings for a feature. mapFeatureFields fills the colors, image
 * token, addresses and buttons from the feature's fields, falling back to app style colors and to
 * the current values. startFeature then passes the whole object to the overlay activity as a
 * Parcelable intent extra. So every field must survive writeToParcel and the Parcel constructor,
 * which both handle the superclass part first and then the same five fields in the same order.
 */
package com.lanmerix.contactoverlay.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.contactoverlay.activities.VFContactOverlayActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VFContactOverlayFeature extends VFFeature implements ContactOverlayConfig {
    /**
     * These defaults stay until mapFeatureFields or the Parcel constructor overwrites them. The
     * empty arrays let callers loop before either has run.
     */
    private int tintColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private String contactImage = null;
    private String[] contactAddress = new String[0];
    private ContactButton[] contactButtons = new ContactButton[0];

    public VFContactOverlayFeature() {
        super();
    }

    /**
     * super(in) must run first so the superclass data is consumed before the five fields below,
     * matching writeToParcel.
     */
    protected VFContactOverlayFeature(Parcel in) {
        super(in);

        this.tintColor = in.readInt();
        this.backgroundColor = in.readInt();
        this.contactImage = in.readString();
        this.contactAddress = in.createStringArray();

        this.contactButtons = in.createTypedArray(ContactButton.CREATOR);
    }

    @Override
    protected void mapFeatureFields() {
        int defaultTintColor = VFAppStyle.getTintColor();
        tintColor = getColorOrDefaultValue("tint_color", 0, "value", defaultTintColor);
        backgroundColor = getColorOrDefaultValue("background_color", 0, "value", VFAppStyle
                .getBackgroundColor());
        // Passing the current contactImage as the default keeps the previous value, initially
        // null, when the field is missing.
        contactImage = getStringOrDefaultValue("contact_image", 0, "file_token", contactImage);

        // Allocates one slot per value under contact_address, so three values give a three-element
        // array. Missing entries fall back to the empty string instead of null.
        contactAddress = new String[getValueArraySize("contact_address")];
        for(int i = 0; i < contactAddress.length; i++){
            contactAddress[i] = getStringOrDefaultValue("contact_address", i, "value", "");
        }

        Gson gson = new GsonBuilder().create();
        Type collectionType = new TypeToken<ArrayList<ContactButton>>(){}.getType();
        // contact_buttons holds a JSON list that Gson maps into ContactButton objects by their
        // SerializedName keys. If the field is absent or parses to null, the earlier array is
        // kept.
        if (getFieldWithKey("contact_buttons") != null) {
            ArrayList<ContactButton> buttons = gson.fromJson(getFieldWithKey("contact_buttons").getValue(), collectionType);
            if (buttons != null) {
                contactButtons = buttons.toArray(new ContactButton[buttons.size()]);
            }
        }
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFContactOverlayActivity.class)
                .putExtra("CONFIG_OBJECT", this));
    }

    @Override
    public void startFeature(Activity activity, boolean statusbar) {
        startFeature(activity);
    }

    public String[] getContactAddress() {
        return contactAddress;
    }

    public String getContactImage() {
        return contactImage;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public ContactButton[] getContactButtons() {
        return contactButtons;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.tintColor);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.contactImage);
        dest.writeStringArray(this.contactAddress);
        dest.writeTypedArray(this.contactButtons, flags);
    }

    public static final Parcelable.Creator<VFContactOverlayFeature> CREATOR = new Parcelable.Creator<VFContactOverlayFeature>() {
        public VFContactOverlayFeature createFromParcel(Parcel in) {
            return new VFContactOverlayFeature(in);
        }

        public VFContactOverlayFeature[] newArray(int size) {
            return new VFContactOverlayFeature[size];
        }
    };
}
