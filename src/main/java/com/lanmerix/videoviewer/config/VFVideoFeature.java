/*
 * Carries one video's configuration: a VFVideoModel built from the feature's fields. startFeature
 * launches VFVideoActivity with this object as its CONFIG_OBJECT_EXTRA. The Parcel write and read
 * must keep the same order: base VFFeature data first, then the model.
 */
package com.lanmerix.videoviewer.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.videoviewer.activities.VFVideoActivity;
import com.lanmerix.videoviewer.models.VFVideoModel;

public class VFVideoFeature extends VFFeature {


    private VFVideoModel videoModel;


    @Override
    protected void mapFeatureFields() {
        // Building the model from the fields also resolves the video's local file path through its
        // manifest item.
        videoModel = new VFVideoModel(getFields());
    }

    @Override
    public void startFeature(Activity activity) {

        Intent intent = new Intent(activity, VFVideoActivity.class).putExtra(VFVideoActivity.CONFIG_OBJECT_EXTRA, this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean popCurrentActivity) {
        // popCurrentActivity is ignored, so both overloads launch the activity the same way.
        this.startFeature(activity);
    }

    public VFVideoModel getVideoModel() {
        return this.videoModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.videoModel, flags);
    }

    public VFVideoFeature() {
    }

    /**
     * Reads in the order writeToParcel wrote: the super constructor consumes the base data first.
     */
    protected VFVideoFeature(Parcel in) {
        super(in);
        this.videoModel = in.readParcelable(VFVideoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VFVideoFeature> CREATOR = new Parcelable.Creator<VFVideoFeature>() {
        @Override
        public VFVideoFeature createFromParcel(Parcel source) {
            return new VFVideoFeature(source);
        }

        @Override
        public VFVideoFeature[] newArray(int size) {
            return new VFVideoFeature[size];
        }
    };

    /**
     * Creates a feature for a bare path with no file token. VFVideoActivity then derives the token
     * from the path's last segment.
     */
    public VFVideoFeature(String fullFilePath) {
        VFVideoModel model = new VFVideoModel(null);
        model.setAbsoluteFilePath(fullFilePath);
        videoModel = model;
    }
}
