/*
 * Models one tile of the magazine page, built from one JSON object in which every key is optional.
 * Each key is read in its own try block, so a missing key only sets that field's default and the
 * other keys are still read. Colors go through MagazinePageUtils.parseColor and otherwise fall
 * back to Color.BLACK or VFAppStyle values. parseMagazineEntriesFromJsonArray builds the list that
 * VFMagazineFeature holds. The Parcelable methods write and read the fields in one fixed order, so
 * entries survive being passed inside that feature.
 */
package com.lanmerix.magazinepage.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.magazinepage.MagazinePageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field names follow the JSON keys, except overlay_image_id, which is filled from
 * "overlay_image_token".
 */
public class VFMagazineEntry implements Parcelable {
    private String title;
    /**
     * Color int produced by MagazinePageUtils.parseColor, or Color.BLACK when the key is missing.
     */
    private int title_color;
    /**
     * Defaults to "middle_center" when absent.
     */
    private String title_alignment;
    private String title_icon_id;
    private String background_image_id;
    private int background_color;
    private String overlay_mode;
    private int overlay_color;
    /**
     * Read as a double and narrowed to float; defaults to fully opaque 1.0.
     */
    private float overlay_alpha;
    private String overlay_image_id; //overlay_image_token
    /**
     * Same key name as VFMagazineSection's section_identifier; defaults to the empty string rather
     * than null.
     */
    private String section_identifier;
    /**
     * Defaults to true when absent, unlike highlighted, which defaults to false.
     */
    private boolean enabled;
    private int border_radius;

    private String title_icon_token;
    private String background_image_token;
    private String target_id;
    private String target_type;
    private boolean highlighted;

    //Constructor
    public VFMagazineEntry(JSONObject entry) throws JSONException {
        try {
            // A missing title becomes "" so callers never receive null from getTitle for a parsed
            // entry.
            this.title = entry.getString("title");
        } catch (JSONException e) {
            this.title = "";
        }

        try {
            // The color string is only converted when the key exists; otherwise black is used.
            this.title_color = MagazinePageUtils.parseColor(entry.getString("title_color"));
        } catch (JSONException e) {
            this.title_color = Color.BLACK;
        }

        try {
            this.title_alignment = entry.getString("title_alignment");
        } catch (JSONException e) {
            this.title_alignment = "middle_center";
        }

        // Optional ids and tokens have empty catch blocks, so they stay null when their key is
        // missing.
        try {
            this.title_icon_id = entry.getString("title_icon_id");
        } catch (JSONException e) {

        }

        try {
            this.background_image_id = entry.getString("background_image_id");
        } catch (JSONException e) {

        }

        try {
            // Falls back to the app style background color rather than a fixed color.
            this.background_color = MagazinePageUtils.parseColor(entry.getString("background_color"));
        } catch (JSONException e) {
            this.background_color = VFAppStyle.getBackgroundColor();
        }

        try {
            this.overlay_mode = entry.getString("overlay_mode");
        } catch (JSONException e) {
            // Defaults to "title" when no overlay mode is given.
            this.overlay_mode = "title";
        }

        try {
            this.overlay_color = MagazinePageUtils.parseColor(entry.getString("overlay_color"));
        } catch (JSONException e) {
            this.overlay_color = VFAppStyle.getTintColor();
        }

        try {
            // Example: 0.5 in the JSON gives 0.5f; a missing key gives 1.0f.
            this.overlay_alpha = (float) entry.getDouble("overlay_alpha");
        } catch (JSONException e) {
            this.overlay_alpha = 1.0f;
        }

        try {
            // The JSON key is "overlay_image_token", but the value lands in overlay_image_id.
            this.overlay_image_id = entry.getString("overlay_image_token");
        } catch (JSONException e) {

        }

        try {
            this.section_identifier = entry.getString("section_identifier");
        } catch (JSONException e) {
            this.section_identifier = "";
        }

        try {
            this.title_icon_token = entry.getString("title_icon_token");
        } catch (JSONException e) {

        }

        try {
            this.background_image_token = entry.getString("background_image_token");
        } catch (JSONException e) {

        }

        try {
            this.target_id = entry.getString("target_id");
        } catch (JSONException e) {

        }

        try {
            this.target_type = entry.getString("target_type");
        } catch (JSONException e) {

        }

        // The catch block assigns nothing, so a missing key leaves highlighted at false.
        try {
            this.highlighted = entry.getBoolean("highlighted");
        } catch (JSONException e) {

        }

        try {
            // A missing key gives 0, which is also the field's Java default.
            this.border_radius = entry.getInt("border_radius");
        } catch (JSONException e) {
            this.border_radius = 0;
        }

        try {
            // An explicit default of true means entries are enabled unless the JSON says
            // otherwise.
            this.enabled = entry.getBoolean("enabled");
        } catch (JSONException e) {
            this.enabled = true;
        }
    }

    /**
     * Keeps the JSON order, and an empty array yields an empty list. getJSONObject throws when an
     * element is not an object, which aborts the whole list; VFMagazineFeature then logs the error
     * and keeps its previous entries.
     */
    public static List<VFMagazineEntry> parseMagazineEntriesFromJsonArray(JSONArray jsonArray) throws JSONException {
        List<VFMagazineEntry> magazineEntries = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject entry = jsonArray.getJSONObject(i);
            VFMagazineEntry magazineEntry = new VFMagazineEntry(entry);
            magazineEntries.add(magazineEntry);
        }
        return magazineEntries;
    }

    //Getters and Setters
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_alignment() {
        return title_alignment;
    }

    public void setTitle_alignment(String title_alignment) {
        this.title_alignment = title_alignment;
    }

    public String getTitle_icon_id() {
        return title_icon_id;
    }

    public void setTitle_icon_id(String title_icon_id) {
        this.title_icon_id = title_icon_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public int getBackground_color() {
        return background_color;
    }

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOverlay_mode() {
        return overlay_mode;
    }

    public void setOverlay_mode(String overlay_mode) {
        this.overlay_mode = overlay_mode;
    }

    public int getOverlay_color() {
        return overlay_color;
    }

    public void setOverlay_color(int overlay_color) {
        this.overlay_color = overlay_color;
    }

    public float getOverlay_alpha() {
        return overlay_alpha;
    }

    public void setOverlay_alpha(float overlay_alpha) {
        this.overlay_alpha = overlay_alpha;
    }

    public String getOverlay_image_id() {
        return overlay_image_id;
    }

    public void setOverlay_image_id(String overlay_image_id) {
        this.overlay_image_id = overlay_image_id;
    }

    public String getSection_identifier() {
        return section_identifier;
    }

    public void setSection_identifier(String section_identifier) {
        this.section_identifier = section_identifier;
    }

    public String getTitle_icon_token() {
        return title_icon_token;
    }

    public void setTitle_icon_token(String title_icon_token) {
        this.title_icon_token = title_icon_token;
    }

    public String getBackground_image_token() {
        return background_image_token;
    }

    public void setBackground_image_token(String background_image_token) {
        this.background_image_token = background_image_token;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getTitle_color() {
        return title_color;
    }

    public void setTitle_color(int title_color) {
        this.title_color = title_color;
    }

    public void setBorder_radius(int border_radius)
    {
        this.border_radius = border_radius;
    }

    public int getBorder_radius()
    {
        return border_radius;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the exact order the Parcel constructor reads them; changing one side
     * without the other shifts every following value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.title_color);
        dest.writeString(this.title_alignment);
        dest.writeString(this.title_icon_id);
        dest.writeString(this.background_image_id);
        dest.writeInt(this.background_color);
        dest.writeString(this.overlay_mode);
        dest.writeInt(this.overlay_color);
        dest.writeFloat(this.overlay_alpha);
        dest.writeString(this.overlay_image_id);
        dest.writeString(this.section_identifier);
        dest.writeString(this.title_icon_token);
        dest.writeString(this.background_image_token);
        dest.writeString(this.target_id);
        dest.writeString(this.target_type);
        // The booleans highlighted and enabled are stored as bytes 1 or 0.
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.border_radius);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in the same order writeToParcel used, with any non-zero byte taken as true.
     */
    protected VFMagazineEntry(Parcel in) {
        this.title = in.readString();
        this.title_color = in.readInt();
        this.title_alignment = in.readString();
        this.title_icon_id = in.readString();
        this.background_image_id = in.readString();
        this.background_color = in.readInt();
        this.overlay_mode = in.readString();
        this.overlay_color = in.readInt();
        this.overlay_alpha = in.readFloat();
        this.overlay_image_id = in.readString();
        this.section_identifier = in.readString();
        this.title_icon_token = in.readString();
        this.background_image_token = in.readString();
        this.target_id = in.readString();
        this.target_type = in.readString();
        this.highlighted = in.readByte() != 0;
        this.border_radius = in.readInt();
        this.enabled = in.readByte() != 0;
    }

    /**
     * VFMagazineFeature passes this CREATOR to createTypedArrayList to rebuild its entry list.
     */
    public static final Creator<VFMagazineEntry> CREATOR = new Creator<VFMagazineEntry>() {
        @Override
        public VFMagazineEntry createFromParcel(Parcel source) {
            return new VFMagazineEntry(source);
        }

        @Override
        public VFMagazineEntry[] newArray(int size) {
            return new VFMagazineEntry[size];
        }
    };
}
