/*
 * Product model for the augmented view, built either from a product JSON object or as a copy of
 * the first product of another feature, and moved between Android components as a Parcelable. The
 * JSON path reads each key on its own, so a missing key leaves only that field at its default. It
 * derives local scene, logo and preview image paths from tokens through VFPathUtil, strips
 * "!feature" and "!action" markers, and fills four string maps plus a map of SceneMaterialSlot
 * objects. The Parcel constructor and writeToParcel handle the same fields in the same order, with
 * id last. The bookmark methods from VFBookmarkableItem are answered from scene_token, title and
 * description.
 */
package com.lanmerix.augmentedview.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFVirtualProduct extends VFBookmarkableItem implements Parcelable {

    private String id;

    private String scene_id;

    /**
     * Trigger key to value, with "!feature" and "!action" removed when read from JSON; the JSON
     * path leaves it empty, not null, when the key is absent.
     */
    private HashMap<String, String> sceneMappedTriggers;

    private String logo_id;

    private String title;

    private String description;

    private String price;

    private String shop_url;

    /**
     * Turned into logo_path through VFPathUtil.imagePathFromToken after parsing.
     */
    private String logo_token;

    /**
     * Central token: scene_path, the fallback preview image, the bookmark identifier and the
     * bookmark image path are all derived from it.
     */
    private String scene_token;

    /**
     * Set only on the feature-item path; products parsed straight from JSON stay false.
     */
    private boolean highlighted;

    private String logo_path;

    private String scene_path;

    /**
     * Set from the constructor argument on both paths, so a product copied from another feature
     * reports the caller's token, not that feature's.
     */
    private String featureToken;

    /**
     * Local image path: taken from preview_image_token when that is non-empty, otherwise the
     * preview path of scene_token; it stays null when neither key is present.
     */
    private String preview_image;

    /**
     * Starts as an empty list so the JSON path can append to it; the feature-item path and the
     * Parcel constructor replace it with another list.
     */
    private List<String> facts = new ArrayList<>();

    /**
     * Built from an array of {key, value} objects; it stays null when the JSON has no "properties"
     * array.
     */
    private HashMap<String, String> properties;

    private HashMap<String, String> scene_texture_slots;

    private HashMap<String, String> scene_texture_mapping;

    private HashMap<String, String> scene_material_mapping;

    private String sku;

    /**
     * Defaults to "" rather than null, and the JSON path removes every "!action" from it.
     */
    private String setupAction = "";

    /**
     * Slot key to parsed SceneMaterialSlot; the JSON path always creates it, possibly empty.
     */
    private HashMap<String, SceneMaterialSlot> scene_material_slots;

    /**
     * Leaves facts as an empty list and setupAction as "", with every other field null or false.
     */
    public VFVirtualProduct() {
    }

    public HashMap<String, SceneMaterialSlot> getScene_material_slots() {
        return scene_material_slots;
    }

    public void setScene_material_slots(HashMap<String, SceneMaterialSlot> scene_material_slots) {
        this.scene_material_slots = scene_material_slots;
    }

    /**
     * Parses productObj as a plain product description, not as a feature item.
     */
    public VFVirtualProduct(JSONObject productObj, String featureToken) throws JSONException {
        this(productObj, featureToken, false);
    }

    /**
     * With setupFromFeatureItem, productObj must carry "feature", "title" and "highlighted";
     * without it, every key is optional.
     */
    public VFVirtualProduct(JSONObject productObj, String featureToken, boolean setupFromFeatureItem) throws JSONException {
        this.featureToken = featureToken;

        if (setupFromFeatureItem) {
            /*
             if coming from a featureItem, the product is copied from the first product of the
             referenced feature; only title (when set) and highlighted come from the item itself
            */

            VFAugmentedViewFeature feature = (VFAugmentedViewFeature) VFFeatureLoader.getSharedInstance().getFeatureByToken(
                    VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
                    productObj.getString("feature")
            );

            // An empty title falls back to the source product's title; a missing "title" key makes
            // getString throw, and that exception leaves the constructor, as a missing
            // "highlighted" would.
            this.title = (productObj.getString("title") == null || productObj.getString("title").equals(""))
                    ? feature.getProducts().get(0).getTitle()
                    : productObj.getString("title");

            this.highlighted = productObj.getBoolean("highlighted");

            // Every copied field reads feature.getProducts().get(0), so the referenced feature
            // must load through VFFeatureLoader and hold at least one product.
            this.scene_id = feature.getProducts().get(0).getScene_id();

            this.sceneMappedTriggers = feature.getProducts().get(0).getSceneMappedTriggers();

            this.logo_id = feature.getProducts().get(0).getLogo_id();

            this.description = feature.getProducts().get(0).getDescription();

            this.price = feature.getProducts().get(0).getPrice();

            this.shop_url = feature.getProducts().get(0).getShop_url();

            this.logo_token = feature.getProducts().get(0).getLogo_token();

            this.scene_token = feature.getProducts().get(0).getScene_token();

            this.logo_path = feature.getProducts().get(0).getLogo_path();

            this.scene_path = feature.getProducts().get(0).getScene_path();

            this.preview_image = feature.getProducts().get(0).getPreview_image();

            // The list and the maps below are assigned by reference, because the source's getters
            // return its own fields, so this product shares facts, properties and the scene maps
            // with the source product.
            this.facts = feature.getProducts().get(0).getFacts();

            this.properties = feature.getProducts().get(0).getProperties();

            this.sku = feature.getProducts().get(0).getSku();

            this.setupAction = feature.getProducts().get(0).getSetupAction();

            this.scene_texture_slots = feature.getProducts().get(0).getScene_texture_slots();

            this.scene_texture_mapping = feature.getProducts().get(0).getScene_texture_mapping();

            this.scene_material_mapping = feature.getProducts().get(0).getScene_material_mapping();

            // id is not copied on this path, so getId returns null for a product built from a
            // feature item.
            this.scene_material_slots = feature.getProducts().get(0).getScene_material_slots();

        } else {

            // Each key is read in its own try, so a missing key leaves only that field at its
            // default and parsing goes on.
            try {
                this.scene_id = productObj.getString("scene_id");
            } catch (JSONException ignored) {

            }

            try {
                this.logo_id = productObj.getString("logo_id");
            } catch (JSONException ignored) {

            }

            try {
                this.title = productObj.getString("title");
            } catch (JSONException ignored) {

            }

            try {
                this.description = productObj.getString("description");
            } catch (JSONException ignored) {

            }

            try {
                this.price = productObj.getString("price");
            } catch (JSONException ignored) {

            }

            try {
                this.shop_url = productObj.getString("shop_url");
            } catch (JSONException ignored) {

            }


            try {
                this.logo_token = productObj.getString("logo_token");
            } catch (JSONException ignored) {

            }

            this.preview_image = null;

            // The preview image is resolved in two steps: a non-empty preview_image_token becomes
            // an image path here, while an empty one becomes null so the scene_token step below
            // can supply the scene's preview path.
            try {
                this.preview_image = productObj.getString("preview_image_token");
                this.preview_image = this.preview_image.equals("") ? null : VFPathUtil.imagePathFromToken(this.preview_image);
            } catch (JSONException ignored) {

            }


            try {
                // If "scene_token" is absent, the exception skips the fallback, so scene_token and
                // preview_image both stay null unless preview_image_token was given.
                this.scene_token = productObj.getString("scene_token");
                this.preview_image = preview_image == null ? VFPathUtil.getPreviewImagePath(this.scene_token) : this.preview_image;
            } catch (JSONException ignored) {

            }

            try {
                this.sku = productObj.getString("sku");
            } catch (JSONException ignored) {

            }

            try {
                this.id = productObj.getString("id");
            } catch (JSONException ignored) {

            }

            try {
                // Every "!action" substring is removed, e.g. a stored value of "!actionX" becomes
                // "X".
                this.setupAction = productObj.getString("setup_action").replace("!action","");
            } catch (JSONException ignored) {

            }

            // The paths are derived only after all tokens are read; a missing token is passed on
            // as null.
            this.scene_path = VFPathUtil.scenePathFromToken(this.scene_token);

            this.logo_path = VFPathUtil.imagePathFromToken(this.logo_token);

            new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);

            // Created before the lookup so the map is empty rather than null when
            // "scene_mapped_triggers" is missing or is not an object.
            sceneMappedTriggers = new HashMap<>();
            JSONObject triggerObj = null;
            try {
                triggerObj = productObj.getJSONObject("scene_mapped_triggers");
            } catch (JSONException ignored) {

            }

            if (triggerObj != null) {
                for (Iterator<String> it = triggerObj.keys(); it.hasNext(); ) {
                    String key = it.next();

                    try {
                        String value = triggerObj.getString(key);

                        // Both markers are removed anywhere in the value, e.g. "!featureA" and
                        // "!actionA" are both stored as "A".
                        value = value.replace("!feature", "");
                        value = value.replace("!action", "");

                        sceneMappedTriggers.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A missing "facts" array leaves facts empty, and a failure partway through keeps the
            // entries appended so far.
            try {
                JSONArray jsonFacts = productObj.getJSONArray("facts");
                for (int i = 0; i < jsonFacts.length(); i++) {
                    facts.add(jsonFacts.getString(i));
                }
            } catch (Exception ignored) {

            }

            try {
                JSONArray jsonProperties = productObj.getJSONArray("properties");
                if (jsonProperties != null) {
                    properties = new HashMap<>();
                    // Each element needs both "key" and "value"; a bad element ends the loop but
                    // keeps earlier pairs, and a repeated key keeps the last value.
                    for (int i = 0; i < jsonProperties.length(); i++) {
                        properties.put(jsonProperties.getJSONObject(i).getString("key"), jsonProperties.getJSONObject(i).getString("value"));
                    }
                }
            } catch (Exception ignored) {

            }

            // The texture-slot, texture-mapping and material-mapping maps follow one pattern:
            // always created, then filled with the string values of a JSON object, skipping keys
            // that can't be read.
            scene_texture_slots = new HashMap<String, String>();
            JSONObject triggerObj2 = null;

            try {
                triggerObj2 = productObj.getJSONObject("scene_texture_slots");
            } catch (JSONException ignored) {

            }

            if (triggerObj2 != null) {
                for (Iterator<String> it = triggerObj2.keys(); it.hasNext(); ) {
                    String key = it.next();

                    try {
                        String value = triggerObj2.getString(key);
                        scene_texture_slots.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            scene_texture_mapping = new HashMap<String, String>();
            JSONObject triggerObjMapping = null;
            try {
                triggerObjMapping = productObj.getJSONObject("scene_texture_mapping");
            } catch (JSONException ignored) {

            }

            if (triggerObjMapping != null) {
                for (Iterator<String> it = triggerObjMapping.keys(); it.hasNext(); ) {
                    String key = it.next();

                    try {
                        String value = triggerObjMapping.getString(key);
                        scene_texture_mapping.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            scene_material_mapping = new HashMap<String, String>();
            JSONObject triggerObjSceneMaterialMapping = null;
            try {
                triggerObjSceneMaterialMapping = productObj.getJSONObject("scene_material_mapping");
            } catch (JSONException ignored) {

            }

            if (triggerObjSceneMaterialMapping != null) {
                for (Iterator<String> it = triggerObjSceneMaterialMapping.keys(); it.hasNext(); ) {
                    String key = it.next();

                    try {
                        String value = triggerObjSceneMaterialMapping.getString(key);
                        scene_material_mapping.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Each slot value must be a JSON object, and each of its fields becomes a
            // SceneMaterialSlot member.
            scene_material_slots = new HashMap<String, SceneMaterialSlot>();
            JSONObject triggerObjSceneMaterialSlots = null;
            try {
                triggerObjSceneMaterialSlots = productObj.getJSONObject("scene_material_slots");
            } catch (JSONException ignored) {

            }

            if (triggerObjSceneMaterialSlots != null) {
                for (Iterator<String> it = triggerObjSceneMaterialSlots.keys(); it.hasNext(); ) {
                    String key = it.next();

                    try {
                        JSONObject value = triggerObjSceneMaterialSlots.getJSONObject(key);

                        SceneMaterialSlot sms = new SceneMaterialSlot();

                        // isNull is true for a missing key and for JSON null, so an absent field
                        // becomes "" instead of throwing.
                        sms.title = value.isNull("title") ? "" : value.getString("title");
                        sms.path = value.isNull("path") ? "" : value.getString("path");
                        sms.description = value.isNull("description") ? "" : value.getString("description");
                        sms.type = value.isNull("type") ? "" : value.getString("type");
                        sms.name = value.isNull("name") ? "" : value.getString("name");
                        sms.guid = value.isNull("guid") ? "" : value.getString("guid");
                        sms.category = value.isNull("category") ? "" : value.getString("category");

                        // Always a list, possibly empty, which SceneMaterialSlot.writeToParcel
                        // needs when it writes properties.size().
                        sms.properties = new ArrayList<>();

                        if(!value.isNull("properties")) {
                            JSONArray propertyJSArry = value.getJSONArray("properties");

                            for (int i = 0; i < propertyJSArry.length(); i++) {

                                HashMap<String, String> map = new HashMap<>();

                                JSONObject propertyJSObject = propertyJSArry.getJSONObject(i);
                                if (propertyJSObject != null) {

                                    // Each property object becomes one map of its keys to string
                                    // values, added even when empty.
                                    for (Iterator<String> it2 = propertyJSObject.keys(); it2.hasNext(); ) {
                                        String key2 = it2.next();

                                        try {
                                            String value2 = propertyJSObject.getString(key2);
                                            map.put(key2, value2);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                sms.properties.add(map);
                            }
                        }

                        scene_material_slots.put(key, sms);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Android looks up this field by name to recreate products from a Parcel.
     */
    public static final Parcelable.Creator<VFVirtualProduct> CREATOR = new Parcelable.Creator<VFVirtualProduct>() {

        public VFVirtualProduct createFromParcel(Parcel in) {
            return new VFVirtualProduct(in);
        }

        public VFVirtualProduct[] newArray(int size) {
            return new VFVirtualProduct[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must go at the same position in the other, or every later field is read from the wrong
     * place.
     */
    protected VFVirtualProduct(Parcel in) {

        this.scene_id = in.readString();

        // The maps travel through Java serialization, which accepts null, so a null map comes back
        // as null.
        this.sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();

        this.logo_id = in.readString();

        this.title = in.readString();

        this.description = in.readString();

        this.price = in.readString();

        this.shop_url = in.readString();

        this.logo_token = in.readString();

        this.scene_token = in.readString();

        // The boolean travels as one byte: 1 for true, 0 for false.
        this.highlighted = in.readByte() != 0;

        this.logo_path = in.readString();

        this.scene_path = in.readString();

        this.featureToken = in.readString();

        this.preview_image = in.readString();

        // A list written as null by writeStringList is read back as null here.
        this.facts = in.createStringArrayList();

        this.properties = (HashMap<String, String>) in.readSerializable();

        this.sku = in.readString();

        this.setupAction = in.readString();

        this.scene_texture_slots = (HashMap<String, String>) in.readSerializable();

        this.scene_texture_mapping = (HashMap<String, String>) in.readSerializable();

        this.scene_material_mapping = (HashMap<String, String>) in.readSerializable();

        this.scene_material_slots = (HashMap<String, SceneMaterialSlot>) in.readSerializable();

        // Read last because writeToParcel writes it last.
        this.id = in.readString();
    }

    public String getSetupAction() {
        return setupAction;
    }

    public void setSetupAction(String setupAction) {
        this.setupAction = setupAction;
    }

    public HashMap<String, String> getScene_material_mapping() {
        return scene_material_mapping;
    }

    public void setScene_material_mapping(HashMap<String, String> mapping) {
        this.scene_material_mapping = mapping;
    }

    /**
     * Returns the same map as getScene_texture_slots.
     */
    public HashMap<String, String> getSceneTextureSlots() {
        return scene_texture_slots;
    }

    public HashMap<String, String> getScene_texture_slots() {
        return scene_texture_slots;
    }

    public void setScene_texture_slots(HashMap<String, String> map) {
        this.scene_texture_slots = map;
    }

    public HashMap<String, String> getScene_texture_mapping() {
        return scene_texture_mapping;
    }

    public void setScene_texture_mapping(HashMap<String, String> mapping) {
        this.scene_texture_mapping = mapping;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getLogo_token() {
        return logo_token;
    }

    public void setLogo_token(String logo_token) {
        this.logo_token = logo_token;
    }

    public String getScene_token() {
        return scene_token;
    }

    public void setScene_token(String scene_token) {
        this.scene_token = scene_token;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getScene_path() {
        return scene_path;
    }

    public void setScene_path(String scene_path) {
        this.scene_path = scene_path;
    }

    @Override
    public String getFeatureToken() {
        return featureToken;
    }

    /**
     * A bookmark is identified by scene_token, not id, so two products with the same scene token
     * share one identifier.
     */
    @Override
    public String getIdentifier() {
        return scene_token;
    }

    @Override
    public String getBookmarkTitle() {
        return getTitle();
    }

    @Override
    public String getBookmarkDescription() {
        return getDescription();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setFeatureToken(String featureToken) {
        this.featureToken = featureToken;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }

    /**
     * This is always the scene-derived preview path, even when preview_image came from an explicit
     * preview_image_token.
     */
    @Override
    public String getBookmarkImagePath() {
        return VFPathUtil.getPreviewImagePath(this.scene_token);
    }

    public List<String> getFacts() {
        return facts;
    }

    public void setFacts(List<String> facts) {
        this.facts = facts;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here fixes the Parcel layout that the protected constructor reads; the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scene_id);

        dest.writeSerializable(this.sceneMappedTriggers);

        dest.writeString(this.logo_id);

        dest.writeString(this.title);

        dest.writeString(this.description);

        dest.writeString(this.price);

        dest.writeString(this.shop_url);

        dest.writeString(this.logo_token);

        dest.writeString(this.scene_token);

        // Stored as a byte because the constructor reads a byte and treats any non-zero value as
        // true.
        dest.writeByte((byte) (this.highlighted ? 1 : 0));

        dest.writeString(this.logo_path);

        dest.writeString(this.scene_path);

        dest.writeString(this.featureToken);

        dest.writeString(this.preview_image);

        dest.writeStringList(this.facts);

        dest.writeSerializable(this.properties);

        dest.writeString(this.sku);

        dest.writeString(this.setupAction);

        dest.writeSerializable(this.scene_texture_slots);

        dest.writeSerializable(this.scene_texture_mapping);

        dest.writeSerializable(this.scene_material_mapping);

        // The whole slot map goes through Java serialization, so SceneMaterialSlot's Serializable
        // form is used here, not its Parcelable methods.
        dest.writeSerializable(this.scene_material_slots);

        dest.writeString(this.id);
    }

    /**
     * Material slot entry; it is Serializable so it can travel inside the map written by
     * writeSerializable, and Parcelable so it can also be parceled on its own.
     */
    public static class SceneMaterialSlot implements Parcelable, Serializable {

        public String title;

        public String path;

        public String description;

        public String type;

        public String name;

        public String guid;

        /**
         * One map per entry of the JSON "properties" array; the JSON parser and the Parcel
         * constructor always set it, while the no-argument constructor leaves it null.
         */
        public ArrayList<HashMap<String, String>> properties;

        public String category;

        public SceneMaterialSlot() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(path);
            dest.writeString(description);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(guid);

            // Writes a count followed by that many serialized maps, so properties must not be null
            // here; e.g. two maps are written as 2, map, map.
            dest.writeInt(properties.size());

            for (HashMap<String, String> m : properties) {
                dest.writeSerializable(m);
            }

            // category comes after the maps, so a reader must consume all of them before reading
            // it.
            dest.writeString(category);
        }

        public static final Parcelable.Creator<SceneMaterialSlot> CREATOR = new Parcelable.Creator<SceneMaterialSlot>() {

            public SceneMaterialSlot createFromParcel(Parcel in) {
                return new SceneMaterialSlot(in);
            }

            public SceneMaterialSlot[] newArray(int size) {
                return new SceneMaterialSlot[size];
            }

        };


        /**
         * Mirrors writeToParcel: six strings, then the count and that many maps, then category.
         */
        protected SceneMaterialSlot(Parcel in) {
            this.title = in.readString();
            this.path = in.readString();
            this.description = in.readString();
            this.type = in.readString();
            this.name = in.readString();
            this.guid = in.readString();

            properties = new ArrayList<>();
            // The count tells the loop how many serialized maps to read; with 0, properties stays
            // an empty list.
            int count = in.readInt();

            for(int i=0; i<count; i++) {
                HashMap<String, String> map = (HashMap<String, String>) in.readSerializable();
                properties.add(map);
            }

            this.category = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
