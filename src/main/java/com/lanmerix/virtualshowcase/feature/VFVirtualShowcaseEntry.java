/*
 * Holds one item of the showcase's entry list. The parsing constructor reads element pos of the
 * "entries" JSON array through a parser shared with the owning feature. The Parcelable half lets a
 * built item travel inside an Intent or Bundle. The "!action" and "!feature" markers are stripped
 * while reading, so the getters return the bare values. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, because a Parcel holds no
 * field names.
 */
package com.lanmerix.virtualshowcase.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VFVirtualShowcaseEntry implements Parcelable {

    /**
     * Name of the top-level JSON array that every read in the parsing constructor looks into; the
     * feature passes each element's index as pos.
     */
    private static final String kJsonKey = "entries";

    private int content_id;
    /**
     * Maps each trigger key to its value with every "!feature" and "!action" removed; the parsing
     * constructor always creates it, so it is empty rather than null when the JSON gives no
     * object.
     */
    private HashMap<String,String> content_mapped_triggers;
    private String setup_actions;
    private String caption;
    private String subtitle;
    private String menu_action;
    private int menu_icon_id;
    private boolean show_loader;
    private String content_token;
    private String menu_icon_token;

    /**
     * Reads each field of element pos, with the default given in its call: 0 for ids, "" for text,
     * false for show_loader.
     */
    public VFVirtualShowcaseEntry(VFSeedJsonParserHelper parser, int pos){
        // The number is read as a long and narrowed by the cast, so a value outside int range
        // wraps; for example 4294967297 becomes 1.
        content_id = (int)parser.getLongOrDefaultValue(kJsonKey, pos,"content_id", 0, false);

        // replace removes every occurrence, not only a leading one; for example
        // "!actionopen!action" becomes "open".
        setup_actions = parser.getStringOrDefaultValue(kJsonKey, pos,"setup_actions", "", false)
                .replace("!action", "");

        caption = parser.getStringOrDefaultValue(kJsonKey, pos,"caption", "", false);
        subtitle = parser.getStringOrDefaultValue(kJsonKey, pos,"subtitle", "", false);
        menu_action = parser.getStringOrDefaultValue(kJsonKey, pos,"menu_action", "", false)
                .replace("!action", "");
        menu_icon_id = (int)parser.getLongOrDefaultValue(kJsonKey, pos,"menu_icon_id", 0, false);
        show_loader = parser.getBooleanOrDefaultValue(kJsonKey, pos,"show_loader", false, false);
        content_token = parser.getStringOrDefaultValue(kJsonKey, pos,"content_token", "", false);
        menu_icon_token = parser.getStringOrDefaultValue(kJsonKey, pos,"menu_icon_token", "", false);

        //content_mapped_triggers
        content_mapped_triggers = new HashMap<>();
        // When this lookup yields null, the loop is skipped and the map stays empty.
        JSONObject jobj = parser.getJsonObject(kJsonKey,pos,"content_mapped_triggers", false);
        if(jobj != null){
            Iterator<String> iterator = jobj.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                try
                {
                    // Each key is read and stripped on its own, so a key that throws JSONException
                    // is printed and skipped while the other keys still load; for example
                    // "!feature!actionshop" is stored as "shop".
                    String value = jobj.getString(key);
                    value = value.replace("!feature", "");
                    value = value.replace("!action", "");
                    content_mapped_triggers.put(key, value);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used together with the setters; every object field, including the trigger map, starts null
     * here.
     */
    public VFVirtualShowcaseEntry(){}

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public HashMap<String, String> getContent_mapped_triggers() {
        return content_mapped_triggers;
    }

    public void setContent_mapped_triggers(HashMap<String, String> content_mapped_triggers) {
        this.content_mapped_triggers = content_mapped_triggers;
    }

    public String getSetup_actions() {
        return setup_actions;
    }

    public void setSetup_actions(String setup_actions) {
        this.setup_actions = setup_actions;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMenu_action() {
        return menu_action;
    }

    public void setMenu_action(String menu_action) {
        this.menu_action = menu_action;
    }

    public int getMenu_icon_id() {
        return menu_icon_id;
    }

    public void setMenu_icon_id(int menu_icon_id) {
        this.menu_icon_id = menu_icon_id;
    }

    public boolean isShow_loader() {
        return show_loader;
    }

    public void setShow_loader(boolean show_loader) {
        this.show_loader = show_loader;
    }

    public String getContent_token() {
        return content_token;
    }

    public void setContent_token(String content_token) {
        this.content_token = content_token;
    }

    public String getMenu_icon_token() {
        return menu_icon_token;
    }

    public void setMenu_icon_token(String menu_icon_token) {
        this.menu_icon_token = menu_icon_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor read for read, so a new field has
        // to go in the same position in both methods.
        dest.writeInt(this.content_id);
        // The map is written with Java serialization, which is why the Parcel constructor needs an
        // unchecked cast back to HashMap.
        dest.writeSerializable(this.content_mapped_triggers);
        dest.writeString(this.setup_actions);
        dest.writeString(this.caption);
        dest.writeString(this.subtitle);
        dest.writeString(this.menu_action);
        dest.writeInt(this.menu_icon_id);
        // A boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.show_loader ? (byte) 1 : (byte) 0);
        dest.writeString(this.content_token);
        dest.writeString(this.menu_icon_token);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later read onto
     * the wrong field.
     */
    protected VFVirtualShowcaseEntry(Parcel in) {
        this.content_id = in.readInt();
        this.content_mapped_triggers = (HashMap<String,String>)in.readSerializable();
        this.setup_actions = in.readString();
        this.caption = in.readString();
        this.subtitle = in.readString();
        this.menu_action = in.readString();
        this.menu_icon_id = in.readInt();
        this.show_loader = in.readByte() != 0;
        this.content_token = in.readString();
        this.menu_icon_token = in.readString();
    }

    /**
     * Parcel uses this to rebuild entries, including inside createTypedArrayList in the feature's
     * Parcel constructor.
     */
    public static final Parcelable.Creator<VFVirtualShowcaseEntry> CREATOR = new Parcelable.Creator<VFVirtualShowcaseEntry>() {
        @Override
        public VFVirtualShowcaseEntry createFromParcel(Parcel source) {
            return new VFVirtualShowcaseEntry(source);
        }

        @Override
        public VFVirtualShowcaseEntry[] newArray(int size) {
            return new VFVirtualShowcaseEntry[size];
        }
    };
}
