/*
 * Describes one gallery image that is stored as a named file in the Atlas file store. Gson fills
 * its fields from the JSON keys title, description and image_name. Each size query or decode opens
 * the file again through a new VFAtlasFileManager, built from the app token and the static
 * application context. It is Parcelable so it can travel inside a GalleryDataSetItem.
 */
package com.lanmerix.image_gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.image_gallery.utils.BitmapHelpers;

import java.io.InputStream;

public class AtlasImageSource implements ImageSource {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image_name")
    private String imageName;

    /**
     * Gson uses this no-argument constructor; the fields are set afterwards from JSON.
     */
    public AtlasImageSource() {

    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getWidth(Context context) {
        // The stream comes from the static application context; the context parameter only
        // supplies Resources to the helper.
        InputStream inputStream = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).openFile(imageName);
        return BitmapHelpers.getImageWidth(context.getResources(), inputStream);
    }

    @Override
    public int getHeight(Context context) {
        InputStream inputStream = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext).openFile(imageName);
        return BitmapHelpers.getImageHeight(context.getResources(), inputStream);
    }

    @Override
    public Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight) {
        VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        // Opens the same file twice and hands over two independent streams rather than sharing
        // one.
        return BitmapHelpers.decodeSampledBitmapFromInputStream(fileManager.openFile(imageName), fileManager.openFile(imageName), reqWidth, reqHeight);
    }

    @Override
    public String getImagePath() {
        return imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageName);
    }

    protected AtlasImageSource(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.imageName = in.readString();
    }

    public static final Parcelable.Creator<AtlasImageSource> CREATOR = new Parcelable.Creator<AtlasImageSource>() {
        @Override
        public AtlasImageSource createFromParcel(Parcel source) {
            return new AtlasImageSource(source);
        }

        @Override
        public AtlasImageSource[] newArray(int size) {
            return new AtlasImageSource[size];
        }
    };
}
