/*
 * Turns one JSON object into a nav bar image item and carries it between screens as a Parcelable.
 * The JSON constructor reads each key with a fallback, so a partial object still gives a full
 * item. The image token is turned into a path once, at parse time, so the parcel carries the path
 * and the token is not kept. writeToParcel and the Parcel constructor must list the fields in the
 * same order, and CREATOR rebuilds items through that constructor.
 */
package com.lanmerix.gridnavigationpage.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image placed in the navigation bar instead of the default bar items: its size, margins,
 * position, background colour, image and the feature or action it opens.
 */
public class VFGridNavigationNavBarImageItem implements Parcelable {
    /**
     * Keys read by the JSON constructor, one for each field below; the image is given as a token,
     * not as a path.
     */
    private static String kJsonKey_Position = "position";
    private static String kJsonKey_PaddingTop = "padding_top";
    private static String kJsonKey_PaddingLeft = "padding_left";
    private static String kJsonKey_PaddingRight = "padding_right";
    private static String kJsonKey_PaddingBottom = "padding_bottom";
    private static String kJsonKey_Height = "height";
    private static String kJsonKey_Width = "width";
    private static String kJsonKey_BackgroundColor = "background_color";
    private static String kJsonKey_ImageToken = "image_token";
    private static String kJsonKey_FeatureLinkToken = "target_id";

    /**
     * Kept as the text found in the JSON; nothing here checks it against a set of known positions.
     */
    private String position;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int height;
    private int width;
    /**
     * Packed ARGB int as Color.parseColor returns it; 0 means fully transparent.
     */
    private int backgroundColor;
    /**
     * Holds the path converted from the token, never the token itself.
     */
    private String imagePath;
    private String target_id;

    /**
     * Missing keys give "top_left", 0, a transparent background and "" for the image path and target.
     */
    public VFGridNavigationNavBarImageItem(JSONObject jsonObject) {
        position = jsonObject.optString(kJsonKey_Position, "top_left");
        // optInt also turns numeric text and decimals into ints, so "8" gives 8 and 8.7 gives 8.
        paddingTop = jsonObject.optInt(kJsonKey_PaddingTop, 0);
        paddingLeft = jsonObject.optInt(kJsonKey_PaddingLeft, 0);
        paddingRight = jsonObject.optInt(kJsonKey_PaddingRight, 0);
        paddingBottom = jsonObject.optInt(kJsonKey_PaddingBottom, 0);
        height = jsonObject.optInt(kJsonKey_Height, 0);
        width = jsonObject.optInt(kJsonKey_Width, 0);
        // getString throws JSONException when the key is missing or null, and Color.parseColor
        // throws IllegalArgumentException for text it cannot read. The broad catch sends both
        // cases to 0. For example, "#FF0000" gives 0xFFFF0000, while "#12" ends up as 0.
        try {
            backgroundColor = Color.parseColor(jsonObject.getString(kJsonKey_BackgroundColor));
        } catch (Exception e) {
            backgroundColor = 0;
        }
        imagePath = DataBindingUtils.ImagePathFromToken(jsonObject.optString(kJsonKey_ImageToken, ""));
        target_id = jsonObject.optString(kJsonKey_FeatureLinkToken, "");
    }

    /**
     * Builds one item per array element, in array order. An element that is not an object aborts
     * the parse with JSONException.
     */
    public static List<VFGridNavigationNavBarImageItem> parseGridNavigationNavBarImageItemsFromJsonArray(JSONArray jsonArray) throws JSONException {
        // An empty array gives an empty list that callers may still add to.
        List<VFGridNavigationNavBarImageItem> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            items.add(new VFGridNavigationNavBarImageItem(jsonArray.getJSONObject(i)));
        }
        return items;
    }

    public String getPosition() {
        return position;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTarget_id() {
        return target_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.position);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingRight);
        dest.writeInt(this.paddingBottom);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.imagePath);
        dest.writeString(this.target_id);
    }

    /**
     * Protected, so a subclass can rebuild its inherited fields from a parcel. It reads the fields
     * in exactly the order writeToParcel wrote them.
     */
    protected VFGridNavigationNavBarImageItem(Parcel in) {
        this.position = in.readString();
        this.paddingTop = in.readInt();
        this.paddingLeft = in.readInt();
        this.paddingRight = in.readInt();
        this.paddingBottom = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.backgroundColor = in.readInt();
        this.imagePath = in.readString();
        this.target_id = in.readString();
    }

    /**
     * Builds this class only, so a subclass that must come back as its own type declares its own
     * CREATOR.
     */
    public static final Parcelable.Creator<VFGridNavigationNavBarImageItem> CREATOR = new Parcelable.Creator<VFGridNavigationNavBarImageItem>() {
        @Override
        public VFGridNavigationNavBarImageItem createFromParcel(Parcel source) {
            return new VFGridNavigationNavBarImageItem(source);
        }

        @Override
        public VFGridNavigationNavBarImageItem[] newArray(int size) {
            return new VFGridNavigationNavBarImageItem[size];
        }
    };
}
