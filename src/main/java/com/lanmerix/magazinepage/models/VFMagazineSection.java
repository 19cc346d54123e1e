/*
 * Holds the layout of one magazine section (scroll direction, columns, cell height, spacing,
 * margins and title styling), parsed from a JSON object. Only section_identifier is required. Each
 * other key is checked with has() and replaced by a default when absent. The app token supplied by
 * the caller is stored in each section, and the Parcelable methods carry it along with the layout
 * values.
 */
package com.lanmerix.magazinepage.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.magazinepage.MagazinePageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFMagazineSection implements Parcelable {
    private String scroll_direction;
    private String section_identifier;
    private int column_count;
    private int cell_height;
    private int inter_item_space;
    private int margin_top;
    private int margin_bottom;
    private int margin_left;
    private int margin_right;
    private String title;
    private int title_color;
    private int title_background_color;
    private int title_height;

    /**
     * Package-private and set from the constructor argument; every section built in one
     * parseMagazineSectionsFromJsonArray call gets the same token.
     */
    String appToken;

    /**
     * Leaves every field null or 0; only the JSON and Parcel constructors fill values.
     */
    public VFMagazineSection() {
    }

    public VFMagazineSection(JSONObject section, String appToken) throws JSONException {
        this.appToken = appToken;
        // has() guards only against absence; a present key of the wrong type still throws, unlike
        // VFMagazineEntry, which catches per key.
        this.scroll_direction = section.has("scroll_direction") ? section.getString("scroll_direction") : "vertical";
        // Required. A missing key throws JSONException and aborts the whole section list, which
        // VFMagazineFeature logs while keeping its previous sections.
        this.section_identifier = section.getString("section_identifier");
        // Defaults to one column and, on the next line, a cell height of 25.
        this.column_count = section.has("column_count") ? section.getInt("column_count") : 1;
        this.cell_height = section.has("cell_height") ? section.getInt("cell_height") : 25;
        this.inter_item_space = section.has("inter_item_space") ? section.getInt("inter_item_space") : 0;

        this.margin_top = section.has("margin_top") ? section.getInt("margin_top") : 0;
        this.margin_bottom = section.has("margin_bottom") ? section.getInt("margin_bottom") : 0;
        this.margin_left = section.has("margin_left") ? section.getInt("margin_left") : 0;
        this.margin_right = section.has("margin_right") ? section.getInt("margin_right") : 0;

        this.title = section.has("title") ? section.getString("title") : "";
        // Title colors default to VFAppStyle's text color and background color when not given.
        this.title_color = section.has("title_color") ? MagazinePageUtils.parseColor(section.getString("title_color")) : VFAppStyle.getTextColor();
        this.title_background_color = section.has("title_background_color") ? MagazinePageUtils.parseColor(section.getString("title_background_color")) : VFAppStyle.getBackgroundColor();
        this.title_height = section.has("title_height") ? section.getInt("title_height") : 0;

    }

    /**
     * Parses in array order, passing the same app token to every section; an empty array gives an
     * empty list.
     */
    public static List<VFMagazineSection> parseMagazineSectionsFromJsonArray(JSONArray jsonArray, String appToken) throws JSONException {
        List<VFMagazineSection> magazineSections = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject section = jsonArray.getJSONObject(i);
            VFMagazineSection magazineSection = new VFMagazineSection(section, appToken);
            magazineSections.add(magazineSection);
        }
        return magazineSections;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getScroll_direction() {
        return scroll_direction;
    }

    public String getSection_identifier() {
        return section_identifier;
    }

    public int getColumn_count() {
        return column_count;
    }

    public int getCell_height() {
        return cell_height;
    }

    public int getInter_item_space() {
        return inter_item_space;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_color() {
        return title_color;
    }

    public int getTitle_background_color() {
        return title_background_color;
    }

    public int getTitle_height() {
        return title_height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * appToken is written first, and the Parcel constructor must read it first too; the remaining
     * fields follow in one matching order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appToken);
        dest.writeString(this.scroll_direction);
        dest.writeString(this.section_identifier);
        dest.writeInt(this.column_count);
        dest.writeInt(this.cell_height);
        dest.writeInt(this.inter_item_space);
        dest.writeInt(this.margin_top);
        dest.writeInt(this.margin_bottom);
        dest.writeInt(this.margin_left);
        dest.writeInt(this.margin_right);
        dest.writeString(this.title);
        dest.writeInt(this.title_color);
        dest.writeInt(this.title_background_color);
        dest.writeInt(this.title_height);
    }

    /**
     * Mirrors writeToParcel field for field; any reordering corrupts every value after it.
     */
    protected VFMagazineSection(Parcel in) {
        this.appToken = in.readString();
        this.scroll_direction = in.readString();
        this.section_identifier = in.readString();
        this.column_count = in.readInt();
        this.cell_height = in.readInt();
        this.inter_item_space = in.readInt();
        this.margin_top = in.readInt();
        this.margin_bottom = in.readInt();
        this.margin_left = in.readInt();
        this.margin_right = in.readInt();
        this.title = in.readString();
        this.title_color = in.readInt();
        this.title_background_color = in.readInt();
        this.title_height = in.readInt();
    }

    /**
     * Used by VFMagazineFeature's Parcel constructor to rebuild the section list.
     */
    public static final Creator<VFMagazineSection> CREATOR = new Creator<VFMagazineSection>() {
        @Override
        public VFMagazineSection createFromParcel(Parcel source) {
            return new VFMagazineSection(source);
        }

        @Override
        public VFMagazineSection[] newArray(int size) {
            return new VFMagazineSection[size];
        }
    };
}
