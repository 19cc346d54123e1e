/*
 * Holds one footer entry of a grid navigation page: a title, a highlight flag, a target id and a
 * target type. It is built from a JSON object and passed between Android components as a
 * Parcelable. The static parser turns a JSON array into a list of these, and the page model calls
 * it when building its footer. The Parcel constructor reads fields in the order writeToParcel
 * writes them.
 */
package com.lanmerix.gridnavigationpage.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFGridNavigationPageFooterItem implements Parcelable {
    /**
     * The target_id key is stored in featureLinkToken, and target_type is stored in targetType.
     */
    private static String kJsonKey_Title = "title";
    private static String kJsonKey_Highlighted = "highlighted";
    private static String kJsonKey_FeatureLinkToken = "target_id";
    private static String kJsonKey_FeatureLinkType = "target_type";

    private String title;
    private String featureLinkToken;
    private boolean highlighted;
    private String targetType;

    /**
     * All four keys are required. JSONObject's getters throw JSONException when a key is missing
     * or its value can't be coerced, so nothing is defaulted here.
     */
    public VFGridNavigationPageFooterItem(JSONObject jsonObject) throws JSONException
    {
        this.title = jsonObject.getString(kJsonKey_Title);
        this.highlighted = jsonObject.getBoolean(kJsonKey_Highlighted);
        this.featureLinkToken = jsonObject.getString(kJsonKey_FeatureLinkToken);
        this.targetType = jsonObject.getString(kJsonKey_FeatureLinkType);
    }

    /**
     * Keeps array order, and an empty array gives an empty list. An element that is not an object,
     * or that lacks a key, throws and discards the items parsed so far.
     */
    public static List<VFGridNavigationPageFooterItem> parseGridNavigationPageFooterItemsFromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<VFGridNavigationPageFooterItem> gridNavigationPageFooterItems = new ArrayList<>();
        for (int i = 0 ; i < jsonArray.length() ; ++i)
        {
            JSONObject item = jsonArray.getJSONObject(i);
            VFGridNavigationPageFooterItem vfGridNavigationPageFooterItem = new VFGridNavigationPageFooterItem(item);
            gridNavigationPageFooterItems.add(vfGridNavigationPageFooterItem);
        }

        return gridNavigationPageFooterItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeatureLinkToken() {
        return featureLinkToken;
    }

    public void setFeatureLinkToken(String featureLinkToken) {
        this.featureLinkToken = featureLinkToken;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * targetType has no setter, so it can only be set from JSON or a Parcel.
     */
    public String getTargetType() {
        return targetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The highlight flag is written as a byte, 1 or 0, between the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.featureLinkToken);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeString(this.targetType);
    }

    /**
     * Reads back in the same order as writeToParcel, and a non-zero byte means highlighted.
     */
    protected VFGridNavigationPageFooterItem(Parcel in) {
        this.title = in.readString();
        this.featureLinkToken = in.readString();
        this.highlighted = in.readByte() != 0;
        this.targetType = in.readString();
    }

    /**
     * The page model passes this creator to createTypedArrayList to rebuild its footer list.
     */
    public static final Parcelable.Creator<VFGridNavigationPageFooterItem> CREATOR = new Parcelable.Creator<VFGridNavigationPageFooterItem>() {
        @Override
        public VFGridNavigationPageFooterItem createFromParcel(Parcel source) {
            return new VFGridNavigationPageFooterItem(source);
        }

        @Override
        public VFGridNavigationPageFooterItem[] newArray(int size) {
            return new VFGridNavigationPageFooterItem[size];
        }
    };
}
