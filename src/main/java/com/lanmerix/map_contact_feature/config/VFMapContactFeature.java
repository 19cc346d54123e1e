/*
 * Turns a feature's type string and raw field map into one of three page models, then launches the
 * matching activity with the feature itself as a parcelled extra. The type "map_view_feature"
 * selects VFGenericMapPage and VFGenericMapActivity. The type "location_view_feature" selects
 * VFAdvancedLocationPage and VFAdvancedMapActivity. Any other type falls through to
 * VFMapContactPage and VFMapContactActivity, so mapFeatureFields and startFeature must keep the
 * same type tests in step. All three model fields are written to and read from the parcel in one
 * fixed order, whether or not they were mapped.
 */
package com.lanmerix.map_contact_feature.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity;
import com.lanmerix.map_contact_feature.activities.VFGenericMapActivity;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;
import com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage;
import com.lanmerix.map_contact_feature.models.VFGenericMapPage;
import com.lanmerix.map_contact_feature.models.VFMapContactPage;

import org.json.JSONException;

public class VFMapContactFeature extends VFFeature {
    /**
     * Filled by mapMapContactPage for every type other than the two map types.
     */
    private VFMapContactPage mapContactPage;
    private VFGenericMapPage genericMapPage;
    /**
     * After mapping a "location_view_feature", genericMapPage points to this same object, so code
     * that reads only genericMapPage still sees the location fields.
     */
    private VFAdvancedLocationPage advancedMapPage;

    @Override
    protected void mapFeatureFields(){
        // map custom configuration model based on feature type field
        if (this.getType().equals("map_view_feature"))
            mapGenericMapPage();
        else if (this.getType().equals("location_view_feature"))
            mapAdvancedMapPage();
        else {
            // Every non-map type lands here, including "custom_page", which mapMapContactPage
            // reads from the custom "strings" array instead of separate fields.
            mapMapContactPage();

            // A missing or empty contact header falls back to the feature title; for example,
            // header "" and title "Contact" leave the header as "Contact".
            if (mapContactPage.getContactHeader() == null || mapContactPage.getContactHeader().length() < 1) {
                mapContactPage.setContactHeader(this.getTitle());
            }
        }
    }

    @Override
    public void startFeature(Activity fromActivity) {

        if (this.getType().equals("map_view_feature")) {
            Intent intent = new Intent(fromActivity, VFGenericMapActivity.class);
            // The whole feature, including its page models, is marshalled through writeToParcel,
            // so the models must already be mapped before launch to arrive filled.
            intent.putExtra("CONFIG_OBJECT_EXTRA", this);
            fromActivity.startActivity(intent);
        }
        else if (this.getType().equals("location_view_feature")) {
            Intent intent = new Intent(fromActivity, VFAdvancedMapActivity.class);
            intent.putExtra("CONFIG_OBJECT_EXTRA", this);
            fromActivity.startActivity(intent);
        }
        else {
            Intent intent = new Intent(fromActivity, VFMapContactActivity.class);
            intent.putExtra("CONFIG_OBJECT_EXTRA", this);
            fromActivity.startActivity(intent);
        }
    }

    @Override
    public void startFeature(Activity fromActivity, boolean isNotificationMode) {
        // The notification flag is dropped and the normal launch path runs, so both overloads open
        // the same activity.
        startFeature(fromActivity);
    }

    private void mapMapContactPage() {
        try {

            // create map/contact page configuration model
            boolean isCustom = this.getType().equals("custom_page");
            // A parse failure is only printed, which leaves mapContactPage at its previous value:
            // null on a freshly built feature.
            this.mapContactPage = new VFMapContactPage(this.getFields(),isCustom);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mapGenericMapPage() {
        try {

            // create map page configuration model
            this.genericMapPage = new VFGenericMapPage(this.getFields());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mapAdvancedMapPage() {
        try {
            // create map page configuration model
            this.advancedMapPage = new VFAdvancedLocationPage(this.getFields());
            // The alias lets getGenericMapPage serve both map types. It does not survive
            // parcelling, because writeParcelable writes each field separately and the reader
            // rebuilds two distinct objects.
            this.genericMapPage = this.advancedMapPage;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMapContactPage(VFMapContactPage mapContactPage) {
        this.mapContactPage = mapContactPage;
    }

    public VFGenericMapPage getGenericMapPage() {
        return genericMapPage;
    }

    public void setGenericMapPage(VFGenericMapPage genericMapPage) {
        this.genericMapPage = genericMapPage;
    }

    public VFAdvancedLocationPage getAdvancedMapPage() {
        return advancedMapPage;
    }

    public void setAdvancedMapPage(VFAdvancedLocationPage advancedMapPage) {
        this.advancedMapPage = advancedMapPage;
    }

    public VFMapContactFeature() {
    }

    public VFMapContactPage getMapContactPage() {
        return mapContactPage;
    }


    /**
     * Android uses this to rebuild the feature from a parcel, for instance when a launched
     * activity reads CONFIG_OBJECT_EXTRA.
     */
    public static final Parcelable.Creator<VFMapContactFeature> CREATOR = new Parcelable.Creator<VFMapContactFeature>() {
        @Override
        public VFMapContactFeature createFromParcel(Parcel source) {
            return new VFMapContactFeature(source);
        }

        @Override
        public VFMapContactFeature[] newArray(int size) {
            return new VFMapContactFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Base-class data comes first, then the three models, and the parcel constructor must read
        // them in exactly this order. A null model is written as a null marker and reads back as
        // null.
        dest.writeParcelable(this.mapContactPage, flags);
        dest.writeParcelable(this.genericMapPage, flags);
        dest.writeParcelable(this.advancedMapPage, flags);
    }

    protected VFMapContactFeature(Parcel in) {
        super(in);
        this.mapContactPage = in.readParcelable(VFMapContactPage.class.getClassLoader());
        // readParcelable instantiates the class whose name was written, so a
        // VFAdvancedLocationPage stored in genericMapPage comes back as that subclass.
        this.genericMapPage = in.readParcelable(VFGenericMapPage.class.getClassLoader());
        this.advancedMapPage = in.readParcelable((VFAdvancedLocationPage.class.getClassLoader()));
    }
}
