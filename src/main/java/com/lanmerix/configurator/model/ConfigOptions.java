/*
 * Holds one configurable option: display text, identifiers that tie it to a property and a
 * category, preview data and a string-to-string trigger map. Android can flatten it into a Parcel
 * and rebuild it through CREATOR. writeToParcel and the Parcel constructor walk the same fourteen
 * fields in the same order, so the stream stays aligned only while both lists match field for
 * field.
 */
package com.lanmerix.configurator.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ConfigOptions implements Parcelable {
    public String title;
    public String subtitle;
    public String identifier;
    public int content_id;
    public HashMap<String,String> content_mapped_triggers;
    public String setup_actions;
    public String on_select_action;
    public String property_id;
    public String category_id;
    public int preview_icon_id;
    public int preview_color;
    public String preview_text;
    public String content_token;
    public String preview_icon_token;

    public ConfigOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.identifier);
        dest.writeInt(this.content_id);
        // The map goes through Java serialization rather than as Parcel string pairs, so the
        // reader has to call readSerializable at exactly this position.
        dest.writeSerializable(this.content_mapped_triggers);
        dest.writeString(this.setup_actions);
        dest.writeString(this.on_select_action);
        dest.writeString(this.property_id);
        dest.writeString(this.category_id);
        dest.writeInt(this.preview_icon_id);
        dest.writeInt(this.preview_color);
        dest.writeString(this.preview_text);
        dest.writeString(this.content_token);
        dest.writeString(this.preview_icon_token);
    }

    protected ConfigOptions(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.identifier = in.readString();
        this.content_id = in.readInt();
        // readSerializable returns Object, so this cast is unchecked; it holds because this slot
        // is only ever written from the HashMap<String,String> field, which may also be null.
        this.content_mapped_triggers = (HashMap<String, String>) in.readSerializable();
        this.setup_actions = in.readString();
        this.on_select_action = in.readString();
        this.property_id = in.readString();
        this.category_id = in.readString();
        this.preview_icon_id = in.readInt();
        this.preview_color = in.readInt();
        this.preview_text = in.readString();
        this.content_token = in.readString();
        this.preview_icon_token = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Creator<ConfigOptions> CREATOR = new Creator<ConfigOptions>() {
        @Override
        public ConfigOptions createFromParcel(Parcel source) {
            return new ConfigOptions(source);
        }

        @Override
        public ConfigOptions[] newArray(int size) {
            return new ConfigOptions[size];
        }
    };
}
