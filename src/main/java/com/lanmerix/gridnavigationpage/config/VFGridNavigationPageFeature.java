/*
 * Wraps a base feature's configuration fields in a grid navigation page model and launches the
 * grid activity with this feature as a parcelable extra. Parcel writing and the Parcel constructor
 * handle the page after the base fields, in the same order, so the activity gets the page back
 * after the intent is unpacked.
 */
package com.lanmerix.gridnavigationpage.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;

import org.json.JSONException;

/**
 * The VF Grid Navigation Page Class
 */

public class VFGridNavigationPageFeature extends VFFeature {
    private VFGridNavigationPage gridNavigationPage = null;

    /*
     * constructor
     */
    public VFGridNavigationPageFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        mapGridNavigationPage();
    }

    /**
     * start the VF Grid Navigation Page Activity
     *
     * @param activity
     */
    @Override
    public void startFeature(Activity activity) {
        // GridNavigationPage starten...
        Intent intent = new Intent(activity, VFGridNavigationPageActivity.class);
        // The whole feature, page included, goes into the intent under this key, so writeToParcel
        // and CREATOR must round-trip it.
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isBackNavigation) {
        // The back-navigation flag is ignored, and the launch is the same as a normal start.
        startFeature(activity);
    }

    private void mapGridNavigationPage() {
        try {
            // If the fields fail to parse, the JSONException is only printed and the page keeps
            // its earlier value.
            this.gridNavigationPage = new VFGridNavigationPage(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When the configuration has no navigation bar title, the feature's own title is used.
        if (gridNavigationPage.getNavBarTitle() == null) {
            gridNavigationPage.setNavBarTitle(getTitle());
        }
    }

    public VFGridNavigationPage getGridNavigationPage() {
        return this.gridNavigationPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must be written after the base fields, because the Parcel constructor reads them back in
        // that order.
        dest.writeParcelable(this.gridNavigationPage, flags);
    }

    protected VFGridNavigationPageFeature(Parcel in) {
        super(in);
        gridNavigationPage = in.readParcelable(VFGridNavigationPage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects such as file descriptors in the parcel.
        return 0;
    }

    /**
     * Parcelable needs this static creator to rebuild the feature from the intent extra through
     * the Parcel constructor.
     */
    public static final Creator<VFGridNavigationPageFeature> CREATOR = new Creator<VFGridNavigationPageFeature>() {
        @Override
        public VFGridNavigationPageFeature createFromParcel(Parcel source) {
            return new VFGridNavigationPageFeature(source);
        }

        @Override
        public VFGridNavigationPageFeature[] newArray(int size) {
            return new VFGridNavigationPageFeature[size];
        }
    };
}
