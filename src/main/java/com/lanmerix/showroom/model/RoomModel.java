/*
 * Holds a scene token and three string-to-string maps (mapped triggers, texture slots and object
 * slots) and carries them across Android Parcel boundaries. The JSONObject setters merge values
 * into the maps that are already present, after removing "!feature" and "!action" markers, while
 * the HashMap setters replace a map outright. writeToParcel and the Parcel constructor keep one
 * fixed order: the token first, then the three maps as Serializable values.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomModel implements Parcelable {

    private String scene_token;

    private HashMap<String, String> sceneMappedTriggers;

    private HashMap<String, String> sceneTextureSlots;

    private HashMap<String, String> sceneObjectSlots;

    /**
     * The token starts as an empty string and every map starts as an empty HashMap, so the
     * JSONObject setters can put into the maps without creating them first.
     */
    public RoomModel() {
        scene_token = "";
        sceneMappedTriggers = new HashMap<>();
        sceneTextureSlots = new HashMap<>();
        sceneObjectSlots = new HashMap<>();
    }

    public String getScene_token() {
        return scene_token;
    }

    public void setScene_token(String scene_token) {
        this.scene_token = scene_token;
    }

    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    /**
     * Requires the current map to be non-null, which holds after the public constructor unless a
     * HashMap setter stored null. Each value loses every "!feature" and then every "!action"
     * substring, so "lamp!feature" becomes "lamp". Keys already present are overwritten and other
     * entries are kept. If getString throws for a key, that key is logged and skipped.
     */
    public void setSceneMappedTriggers(JSONObject sceneMappedTriggers) {
        if (sceneMappedTriggers != null) {
            Iterator<String> keys = sceneMappedTriggers.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String str = sceneMappedTriggers.getString(key).replace("!feature", "").replace("!action", "");
                    this.sceneMappedTriggers.put(key, str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the given map itself, so later JSONObject merges write into the caller's map.
     */
    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    public HashMap<String, String> getSceneTextureSlots() {
        return sceneTextureSlots;
    }

    public void setSceneTextureSlots(HashMap<String, String> sceneTextureSlots) {
        this.sceneTextureSlots = sceneTextureSlots;
    }

    /**
     * Uses the same stripping and merge rules as setSceneMappedTriggers(JSONObject), and needs a
     * non-null texture slot map.
     */
    public void setSceneTextureSlots(JSONObject sceneTextureSlots) {
        if (sceneTextureSlots != null) {
            Iterator<String> keys = sceneTextureSlots.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String str = sceneTextureSlots.getString(key).replace("!feature", "").replace("!action", "");
                    this.sceneTextureSlots.put(key, str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public HashMap<String, String> getSceneObjectSlots() {
        return sceneObjectSlots;
    }

    public void setSceneObjectSlots(HashMap<String, String> sceneObjectSlots) {
        this.sceneObjectSlots = sceneObjectSlots;
    }

    /**
     * Uses the same stripping and merge rules as setSceneMappedTriggers(JSONObject), and needs a
     * non-null object slot map.
     */
    public void setSceneObjectSlots(JSONObject sceneObjectSlots) {
        if (sceneObjectSlots != null) {
            Iterator<String> keys = sceneObjectSlots.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String str = sceneObjectSlots.getString(key).replace("!feature", "").replace("!action", "");
                    this.sceneObjectSlots.put(key, str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in exactly this order.
        dest.writeString(this.scene_token);
        dest.writeSerializable(this.sceneMappedTriggers);
        dest.writeSerializable(this.sceneTextureSlots);
        dest.writeSerializable(this.sceneObjectSlots);
    }

    /**
     * Takes every value from the Parcel instead of the empty defaults set by the public
     * constructor; the casts are unchecked and depend on writeToParcel having written
     * HashMap<String, String> values here.
     */
    protected RoomModel(Parcel in) {
        this.scene_token = in.readString();
        this.sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();
        this.sceneTextureSlots = (HashMap<String, String>) in.readSerializable();
        this.sceneObjectSlots = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<RoomModel> CREATOR = new Parcelable.Creator<RoomModel>() {
        @Override
        public RoomModel createFromParcel(Parcel source) {
            return new RoomModel(source);
        }

        @Override
        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    };
}
