/*
 * Data model for the 360 player: flags, the hotspot image path, and a map of stops keyed by file
 * token. Each stop holds either an equirectangular image path or six cube face paths, plus its
 * annotations. Its public fields are what Gson writes into the JSON sent to Unity. It can also
 * travel as a Parcelable, with the stop map written as a Serializable, which is why the nested
 * classes implement Serializable.
 */
package com.lanmerix.basic360feature.feature;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.HashMap;

public class Basic360UnityFeature implements Parcelable {
    public boolean cacheOldTextures;
    public HashMap<String, Basic360Stop> availableStops = new HashMap<>();

    public String customAnnotationImagePath = "";
    public boolean hideHotspotTitles;

    public Basic360UnityFeature() {
    }


    /**
     * Reads in the exact order writeToParcel writes: texture flag, stop map, image path, title
     * flag.
     */
    protected Basic360UnityFeature(Parcel in) {
        cacheOldTextures = in.readByte() != 0;
        availableStops = (HashMap<String, Basic360Stop>) in.readSerializable();
        customAnnotationImagePath = in.readString();
        hideHotspotTitles = in.readByte() != 0;
    }

    public static class Basic360Annotation implements Serializable {
        public String uid;
        public String x_coor;
        public String y_coor;
        public String title;
    }

    public static class Basic360Stop implements Serializable {
        public String cubeFront = "";
        public String cubeRight = "";
        public String cubeBack = "";
        public String cubeLeft = "";
        public String cubeUp = "";
        public String cubeDown = "";
        public boolean isEquirectangular;
        public String equirectangularImage = "";

        /**
         * Annotation coordinates and titles are kept as strings, exactly as parsed.
         */
        public ArrayList<Basic360Annotation> annotations = new ArrayList<>();
    }

    public static final Creator<Basic360UnityFeature> CREATOR = new Creator<Basic360UnityFeature>() {
        @Override
        public Basic360UnityFeature createFromParcel(Parcel in) {
            return new Basic360UnityFeature(in);
        }

        @Override
        public Basic360UnityFeature[] newArray(int size) {
            return new Basic360UnityFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (cacheOldTextures ? 1 : 0));
        dest.writeSerializable(availableStops);
        dest.writeString(customAnnotationImagePath);
        dest.writeByte((byte) (hideHotspotTitles ? 1 : 0));
    }
}
