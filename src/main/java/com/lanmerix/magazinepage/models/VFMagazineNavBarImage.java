package com.lanmerix.magazinepage.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.gridnavigationpage.models.VFGridNavigationNavBarImageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image placed in the magazine's navigation bar. It reads the same keys and carries the same
 * fields as the grid navigation page's nav bar image.
 */
public class VFMagazineNavBarImage extends VFGridNavigationNavBarImageItem {

    public VFMagazineNavBarImage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Builds one image per array element, in array order. An element that is not an object aborts
     * the parse with JSONException.
     */
    public static List<VFMagazineNavBarImage> parseMagatineNavBarImageItemsFromJsonArray(JSONArray jsonArray) throws JSONException {
        List<VFMagazineNavBarImage> images = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            images.add(new VFMagazineNavBarImage(jsonArray.getJSONObject(i)));
        }
        return images;
    }

    protected VFMagazineNavBarImage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VFMagazineNavBarImage> CREATOR = new Parcelable.Creator<VFMagazineNavBarImage>() {
        @Override
        public VFMagazineNavBarImage createFromParcel(Parcel source) {
            return new VFMagazineNavBarImage(source);
        }

        @Override
        public VFMagazineNavBarImage[] newArray(int size) {
            return new VFMagazineNavBarImage[size];
        }
    };
}
