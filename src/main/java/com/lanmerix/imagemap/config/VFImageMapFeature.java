/*
 * Wraps the image-map screen as a feature: the base feature's fields are parsed into a
 * VFImageMapModel, and starting the feature sends this whole object, parcelled, to
 * VFImageMapActivity. Parcelling writes the base feature's state first and the model after it, and
 * the Parcel constructor reads them back in that same order.
 */
package com.lanmerix.imagemap.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.imagemap.models.VFImageMapModel;

import org.json.JSONException;

public class VFImageMapFeature extends VFFeature {

    private VFImageMapModel imageMapModel;

    @Override
    protected void mapFeatureFields() {

        // Any JSON error while parsing falls back to the no-argument model, which has empty
        // strings, default size 5 and null hotspot lists.
        try {
            this.imageMapModel = new VFImageMapModel(this.getFields(), this.getAppToken());
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.imageMapModel = new VFImageMapModel();
        }
    }

    @Override
    public void startFeature(Activity launchActivity) {

        // The feature itself is the Parcelable extra, so everything it carries, including the
        // model, goes through writeToParcel below.
        Intent intent = new Intent(launchActivity, VFImageMapActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        launchActivity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity launchActivity, boolean useARTracking) {

        // Opens the same screen as the one-argument form, whatever the flag's value.
        this.startFeature(launchActivity);
    }

    public VFImageMapModel getImageMapModel() {
        return imageMapModel;
    }

    /* Parcelable Interface Methods */

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.imageMapModel, flags);
    }

    public VFImageMapFeature() {
    }

    protected VFImageMapFeature(Parcel in) {

        super(in);
        this.imageMapModel = in.readParcelable(VFImageMapModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VFImageMapFeature> CREATOR = new Parcelable.Creator<VFImageMapFeature>() {
        @Override
        public VFImageMapFeature createFromParcel(Parcel source) {
            return new VFImageMapFeature(source);
        }

        @Override
        public VFImageMapFeature[] newArray(int size) {
            return new VFImageMapFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
