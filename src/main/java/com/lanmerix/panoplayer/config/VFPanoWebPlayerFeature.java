package com.lanmerix.panoplayer.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFWebPanoTourItemWrapper;
import com.lanmerix.panoplayer.activities.VFPanoWebPlayerActivity;

/**
 * Web panorama tour ("panotour_player"). The field "panotour" names a manifest item of type
 * panotour_360, an unpacked web tour whose meta JSON names its entry page; VFPanoWebPlayerActivity
 * shows that page. The feature itself is passed under CONFIG_OBJECT_EXTRA.
 */
public class VFPanoWebPlayerFeature extends VFFeature {

    private static final String kVFFieldKey_PanoTour = "panotour";
    private static final String kVFValueKey_FileToken = "file_token";

    private String panoTourToken = "";

    public VFPanoWebPlayerFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        this.panoTourToken = getStringOrDefaultValue(kVFFieldKey_PanoTour, 0, kVFValueKey_FileToken, "");
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, VFPanoWebPlayerActivity.class).putExtra(VFPanoWebPlayerActivity.CONFIG_OBJECT_EXTRA, this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isFromActionCallback) {
        this.startFeature(activity);
    }

    public String getPanoTourToken() {
        return panoTourToken;
    }

    /**
     * Absolute path of the tour's entry page, or null when the item is unknown, is no web tour or
     * is not unpacked on this device.
     */
    public String getAbsoluteIndexHtmlFilePath(Context context) {
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), panoTourToken);
        if (manifestItem == null) {
            return null;
        }
        VFBaseAtlasItemWrapper itemWrapper = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(context), manifestItem, context.getApplicationContext());
        if (!(itemWrapper instanceof VFWebPanoTourItemWrapper)) {
            return null;
        }
        return ((VFWebPanoTourItemWrapper) itemWrapper).getAbsoluteIndexHtmlFilePath();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first; the Parcel constructor reads in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.panoTourToken);
    }

    protected VFPanoWebPlayerFeature(Parcel in) {
        super(in);
        this.panoTourToken = in.readString();
    }

    public static final Parcelable.Creator<VFPanoWebPlayerFeature> CREATOR = new Parcelable.Creator<VFPanoWebPlayerFeature>() {
        @Override
        public VFPanoWebPlayerFeature createFromParcel(Parcel source) {
            return new VFPanoWebPlayerFeature(source);
        }

        @Override
        public VFPanoWebPlayerFeature[] newArray(int size) {
            return new VFPanoWebPlayerFeature[size];
        }
    };
}
