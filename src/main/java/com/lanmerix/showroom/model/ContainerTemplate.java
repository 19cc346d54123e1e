/*
 * Holds a scene template: a scene token, three string-to-string maps, a name, id and type, and a
 * list of Slot objects. The JSONObject overloads of the map setters merge entries after stripping
 * "!feature" and "!action" markers, while setSlots(JSONArray) builds one Slot per array element
 * from fixed JSON keys. The HashMap and List overloads store the given object itself instead.
 * writeToParcel and the Parcel constructor must keep the same field order; the maps travel as
 * Serializable values and the slots as a typed list rebuilt through Slot.CREATOR.
 */
package com.lanmerix.showroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerTemplate implements Parcelable {

    public String sceneToken;

    /**
     * The three map fields start out null. The JSONObject setters add into the map that is already
     * assigned, and create an empty one first when none is assigned.
     */
    public HashMap<String, String> sceneMappedTriggers;

    public HashMap<String, String> sceneTextureSlots;

    public HashMap<String, String> sceneObjectSlots;

    public String name;

    public String templateId;

    public String templateType;

    /**
     * Starts empty rather than null; setSlots(JSONArray) replaces it with a fresh list, while
     * setSlots(List) stores the caller's list itself, so later changes to that list show up here.
     */
    public List<Slot> slots = new ArrayList<Slot>();


    public ContainerTemplate() {

    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    /**
     * Stores the given map itself; passing null returns the field to the state in which the
     * JSONObject overload creates a new map.
     */
    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    /**
     * Copies each key with its value read as a string, then removes every occurrence of "!feature"
     * and then of "!action". For example, "open!action" is stored as "open", and
     * "a!feature!action" as "a". Keys already present are overwritten, and other existing entries
     * are kept. If getString throws for a key, that key is logged and skipped while the rest still
     * load.
     */
    public void setSceneMappedTriggers(JSONObject sceneMappedTriggers) {
        if (sceneMappedTriggers != null) {
            if (this.sceneMappedTriggers == null) this.sceneMappedTriggers = new HashMap<>();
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

    public HashMap<String, String> getSceneTextureSlots() {
        return sceneTextureSlots;
    }

    public void setSceneTextureSlots(HashMap<String, String> sceneTextureSlots) {
        this.sceneTextureSlots = sceneTextureSlots;
    }

    /**
     * Uses the same stripping and merge rules as setSceneMappedTriggers(JSONObject), applied to
     * the texture slot map.
     */
    public void setSceneTextureSlots(JSONObject sceneTextureSlots) {
        if (sceneTextureSlots != null) {
            if (this.sceneTextureSlots == null) this.sceneTextureSlots = new HashMap<>();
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
     * Uses the same stripping and merge rules as setSceneMappedTriggers(JSONObject), applied to
     * the object slot map.
     */
    public void setSceneObjectSlots(JSONObject sceneObjectSlots) {
        if (sceneObjectSlots != null) {
            if (this.sceneObjectSlots == null) this.sceneObjectSlots = new HashMap<>();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    public void setSlots(JSONArray slotsJSONArray) {
        // A new list is created before the null check, so a null array leaves slots empty instead
        // of keeping the old entries.
        this.slots = new ArrayList<>();
        if (slotsJSONArray == null) return;
        for (int slotNum = 0; slotNum < slotsJSONArray.length(); slotNum++) {
            Slot slot = new Slot();

            // Fields are read in the order shown, and the first missing key stops the remaining
            // reads for that element, but the partly filled Slot is still added below, which keeps
            // one Slot per array index. For example, an element lacking "slot_id" yields a Slot
            // with externalObjectId and name set, slotId null, productDisplayType "" and an empty
            // productTypes list.
            try {
                slot.setExternalObjectId(slotsJSONArray.getJSONObject(slotNum).getString("external_object_id"));
                slot.setName(slotsJSONArray.getJSONObject(slotNum).getString("name"));
                slot.setSlotId(slotsJSONArray.getJSONObject(slotNum).getString("slot_id"));
                slot.setProductDisplayType(slotsJSONArray.getJSONObject(slotNum).getString("product_display_type"));
                JSONArray jsonProductTypes = slotsJSONArray.getJSONObject(slotNum).getJSONArray("product_types");
                List<String> productTypes = new ArrayList<>();

                // Types are copied in array order; if a read throws, setProductTypes is never
                // reached and the Slot keeps its empty default list.
                for (int typeNum = 0; typeNum < jsonProductTypes.length(); typeNum++) {
                    productTypes.add(jsonProductTypes.getString(typeNum));
                }
                slot.setProductTypes(productTypes);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.slots.add(slot);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly; each map is written as a
        // Serializable, and each Slot is written through its own writeToParcel by writeTypedList.
        dest.writeString(this.sceneToken);
        dest.writeSerializable(this.sceneMappedTriggers);
        dest.writeSerializable(this.sceneTextureSlots);
        dest.writeSerializable(this.sceneObjectSlots);
        dest.writeString(this.name);
        dest.writeString(this.templateId);
        dest.writeString(this.templateType);
        dest.writeTypedList(this.slots);
    }

    protected ContainerTemplate(Parcel in) {
        this.sceneToken = in.readString();
        // The casts are unchecked and depend on writeToParcel having placed HashMap<String,
        // String> values at these positions.
        this.sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();
        this.sceneTextureSlots = (HashMap<String, String>) in.readSerializable();
        this.sceneObjectSlots = (HashMap<String, String>) in.readSerializable();
        this.name = in.readString();
        this.templateId = in.readString();
        this.templateType = in.readString();
        // Rebuilds each Slot through Slot.CREATOR into a new ArrayList.
        this.slots = in.createTypedArrayList(Slot.CREATOR);
    }

    public static final Parcelable.Creator<ContainerTemplate> CREATOR = new Parcelable.Creator<ContainerTemplate>() {
        @Override
        public ContainerTemplate createFromParcel(Parcel source) {
            return new ContainerTemplate(source);
        }

        @Override
        public ContainerTemplate[] newArray(int size) {
            return new ContainerTemplate[size];
        }
    };
}
