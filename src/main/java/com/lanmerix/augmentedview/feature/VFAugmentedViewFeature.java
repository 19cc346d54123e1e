/*
 * Turns a feature's seed fields into the configuration for a 3D augmented-view screen: a list of
 * virtual products, related products, viewer and menu colors, action buttons, flags and a right
 * nav-bar item. mapFeatureFields builds this state, and the scene path and token accessors,
 * bookmarkables and color getters read it afterwards, so products stays null until mapping,
 * setProducts or the parcel constructor fills it. The object is handed to the startup activity as
 * an intent extra, which is why the parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The menu tint is derived from the final background color, which the
 * first product's scene metadata may override.
 */
package com.lanmerix.augmentedview.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.augmentedview.activities.VFAugmentedViewStartupActivity;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The augmented view feature
 */
public class VFAugmentedViewFeature extends VFFeature implements Standard3DConfig {

    /**
     * Defaults used until mapFeatureFields runs; the two menu colors below take their starting
     * values from VFAppStyle when the object is built.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * mapFeatureFields replaces this with Color.TRANSPARENT every time it runs, so the VFAppStyle
     * value only lasts until mapping.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    /**
     * Index i here lines up with index i of the arrays from getScenePaths and getSceneTokens and
     * with the input of setScenePaths.
     */
    private List<VFVirtualProduct> products;
    /**
     * Filled from the seed key "enable_livesize", spelled that way in mapFeatureFields.
     */
    private boolean enable_lifesize;
    /**
     * Filled from the seed key "enable_miniature"; the field name is used as it stands.
     */
    private boolean enable_miature;
    private boolean bookmark_enabled;
    private String bookmark_action;
    /**
     * mapFeatureFields never sets this; it only changes through its setter or the parcel
     * constructor.
     */
    private String custom_room;
    private VFNavBarItem nav_bar_item_right;
    private List<VFActionButton> actionButtons;
    /**
     * Built in mapFeatureFields with the three-argument VFVirtualProduct constructor, unlike
     * products.
     */
    private List<VFVirtualProduct> related_products;

    public List<VFVirtualProduct> getRelated_products() {
        return related_products;
    }

    public void setRelated_products(List<VFVirtualProduct> related_products) {
        this.related_products = related_products;
    }

    /**
     * Constructs a new Feature object
     */
    public VFAugmentedViewFeature(){
        super();
        this.setPreviewSupported(true);

    }

    // parcelable methods

    /**
     * Reads the feature data when creating a new instance of the feature from a parcel
     * @param source Parcel
     */
    protected VFAugmentedViewFeature(Parcel source) {
        // The superclass state comes first because writeToParcel writes it first; any change to
        // the order on one side must be mirrored on the other.
        super(source);
        this.backgroundColor = source.readInt();
        this.menuBackgroundColor = source.readInt();
        this.menuTintColor = source.readInt();
        // A list that was null when written comes back as null, so products and the other typed
        // lists can still be null after unparceling.
        this.products = source.createTypedArrayList(VFVirtualProduct.CREATOR);
        // Each boolean was written as one byte, 1 or 0; any non-zero byte reads back as true.
        this.enable_lifesize = source.readByte() != 0;
        this.enable_miature = source.readByte() != 0;
        this.bookmark_enabled = source.readByte() != 0;
        this.bookmark_action = source.readString();
        this.custom_room = source.readString();
        this.nav_bar_item_right = source.readParcelable(VFNavBarItem.class.getClassLoader());
        this.actionButtons = source.createTypedArrayList(VFActionButton.CREATOR);
        this.related_products = source.createTypedArrayList(VFVirtualProduct.CREATOR);
    }

    /**
     * AR is always enabled for this feature
     * @return true
     */
    @Override
    public boolean isArEnabled(){
        return true;
    }

    @Override
    public boolean isCardboardEnabled(){
        // Returns true as soon as one attached extension is a CardboardExtension; with no
        // extensions the loop is skipped and the result is false.
        for(VFExtension extension : getExtensions()){
            if (extension instanceof CardboardExtension) {
                return true;
            }
        }
        return false;
    }

    /**
     * Map featurefields map to feature specific fields
     */
    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper seedJsonParserHelper = new VFSeedJsonParserHelper(getFields());


        // A fresh list on each call, so mapping twice replaces the products instead of appending
        // duplicates.
        this.products = new ArrayList<>();

        // Two layouts are supported: a "products" array, one product per element, or flat
        // top-level fields that describe one product.
        JSONArray productsJSONArray = seedJsonParserHelper.getJsonArray("products", true);

        // Single product mapping, used when no products array exists
        if (productsJSONArray == null) {
            VFVirtualProduct product = new VFVirtualProduct();

            // Each text field reads the "value" of element 0 of its seed field and falls back to
            // an empty string when it is missing.
            product.setTitle(seedJsonParserHelper.getStringOrDefaultValue("title", 0, "value", "", true));
            product.setPrice(seedJsonParserHelper.getStringOrDefaultValue("price", 0, "value", "", true));
            product.setDescription(seedJsonParserHelper.getStringOrDefaultValue("description", 0, "value", "", true));
            // The scene token comes from the "3d_file" field, and the scene path is derived from
            // it right after.
            product.setScene_token(seedJsonParserHelper.getStringOrDefaultValue("3d_file", 0, "scene_token", "", false));
            product.setScene_path(VFPathUtil.scenePathFromToken(product.getScene_token()));
            // The flat layout carries no logo, so both logo fields are empty strings rather than
            // null.
            product.setLogo_path("");
            product.setLogo_token("");

            //mapping for mapped triggers
            HashMap<String,String> sceneMappedTriggers = new HashMap<>();

            JSONObject sceneMappedTriggersJSON = seedJsonParserHelper.getJsonObject("3d_file", 0, "scene_mapped_triggers", false);

            if(sceneMappedTriggersJSON != null){
                Iterator<String> sceneTriggerKeys = sceneMappedTriggersJSON.keys();
                while(sceneTriggerKeys.hasNext()){
                    // A key whose value cannot be read as a string is logged and skipped; the
                    // other keys are still mapped.
                    String key = sceneTriggerKeys.next();

                    try {

                        // Strip the "!feature" and "!action" markers

                        sceneMappedTriggers.put(key, sceneMappedTriggersJSON.getString(key).replace("!feature","").replace("!action",""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            product.setSceneMappedTriggers(sceneMappedTriggers);

            String preview_image_token = seedJsonParserHelper.getStringOrDefaultValue("preview_image", 0, "file_token", "", false);

            String path = VFPathUtil.imagePathFromToken(preview_image_token);

            // Fall back to the feature preview image
            if(path == null || path.equals("")){
                // Used when the preview image token gives no path, so the product always gets some
                // preview path from the feature's own version token.
                path = VFPathUtil.getFeaturePreviewImagePath(getDBIDVersionToken());
            }

            product.setPreview_image(path);

            products.add(product);

        } else {
            // Each element is parsed with the feature token; an element that throws JSONException
            // is logged and left out, so products can end up shorter than the array.
            for (int i = 0; i < productsJSONArray.length(); i++) {

                try {
                    products.add(new VFVirtualProduct(productsJSONArray.getJSONObject(i), this.getToken()));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Related products

        related_products = new ArrayList<>();
        // Any exception while building a related product, not only JSONException, drops just that
        // entry.
        JSONArray relatedproductsJSONArray = seedJsonParserHelper.getJsonArray("related_product_entries", true);
        if(!(relatedproductsJSONArray == null)){
            for (int i = 0; i < relatedproductsJSONArray.length(); i++) {

                try {
                    related_products.add(new VFVirtualProduct(relatedproductsJSONArray.getJSONObject(i), this.getToken(), true));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        this.menuBackgroundColor = Color.TRANSPARENT;

        // Set custom background color
        backgroundColor = seedJsonParserHelper.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, true);

        //Get color from scene Json meta
        if (products != null) {

            // The first product's scene metadata overrides the seed's background_color. Any
            // failure here keeps the seed value: missing metadata, a missing key or an unparsable
            // color string.
            if (products.size() > 0 && products.get(0).getScene_token() != null) {

                // Only the first product's scene metadata is consulted; the lookup itself sits
                // outside the try, while a null result, a missing key or an unparsable color
                // inside the try leaves the seed color in place.
                JSONObject sceneJson = getMetaContentJSON(products.get(0).getScene_token());

                try {
                    backgroundColor = Color.parseColor(sceneJson.get("background_color").toString());
                } catch (Exception e){
                    // the seed's background_color stays
                }

            }
        }

        // Figure out the color of our menu items based on the
        // backgroundcolor
        int red = Color.red(backgroundColor);
        // Menu tint is black or white depending on how dark the final background is, using the
        // weights 0.299, 0.587 and 0.114 for red, green and blue.
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // Calculate inverted luminance
        double darkness = 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255;
        // White gives darkness 0 and a black tint; pure blue (0,0,255) gives 1 - 29.07/255 ≈ 0.886
        // and a white tint; gray 128 gives about 0.498, just under the cutoff, so black.
        if (darkness < 0.5) {
            menuTintColor = Color.BLACK;
        } else {
            menuTintColor = Color.WHITE;
        }

        try {
            // Parsed from the raw fields; on JSONException the previous value stays, which is null
            // on the first mapping.
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each flag reads element 0's "value" and defaults to false when the field is absent.
        enable_lifesize = seedJsonParserHelper.getBooleanOrDefaultValue("enable_livesize", 0, "value", false, true);

        enable_miature = seedJsonParserHelper.getBooleanOrDefaultValue("enable_miniature", 0, "value", false, true);

        bookmark_enabled = seedJsonParserHelper.getBooleanOrDefaultValue("bookmark_enabled", 0, "value", false, true);

        bookmark_action = seedJsonParserHelper.getStringOrDefaultValue("bookmark_action", 0, "value", "", true);

        try {
            // The "nav_bar_item_right" object is passed whole (null key); if parsing throws, the
            // previous item is kept.
            nav_bar_item_right = new VFNavBarItem(seedJsonParserHelper.getJsonObject("nav_bar_item_right",0,null,true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setScenePaths(String[] scenePaths){
        // Assigns paths by index, so scenePaths needs at least products.size() entries; extra
        // entries are ignored and a shorter array throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < products.size(); i++){
            products.get(i).setScene_path(scenePaths[i]);
        }
    }

    @Override
    public void startFeature(Activity activity) {
        // The whole feature is passed as a Parcelable extra under "CONFIG_OBJECT_EXTRA", so
        // everything the activity needs must survive writeToParcel and the parcel constructor.
        Intent intent = new Intent(activity, VFAugmentedViewStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent intent = new Intent(activity, VFAugmentedViewStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same as the one-argument start but also sends the preview flag under "isPreview".
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);
    }

    /**
     * Gets a Array with all scene paths
     * @return String array with all scene paths
     */
    @Override
    public String[] getScenePaths(){
        // Entries follow product order; a product without a scene path yields a null entry rather
        // than being skipped.
        String[] sceneIDs = new String[products.size()];

        for (int i = 0; i < products.size(); i++ ) {
            sceneIDs[i] = products.get(i).getScene_path();
        }
        return sceneIDs;
    }

    /**
     * Gets the background color of the 3D viewer
     * @return
     */
    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Gets the menu color
     * @return
     */
    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    /**
     * Gets the menu tint color
     * @return
     */
    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    /**
     * Get the actionButtons
     * @return a ArrayList actionbuttons
     */
    @Override
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    public JSONObject getMetaContentJSON(String sceneToken){
        // Uses the static application context to look up the scene's manifest item by app token
        // and scene token, then reads the JSON from that scene's meta file through the wrapper.
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem sceneManifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), sceneToken);
        VFAny3dSceneItemWrapper sceneItem = new VFAny3dSceneItemWrapper(sceneManifestItem, VFApi.getAppToken(context), context);
        return sceneItem.getJsonObjectFromMetaFile();
    }

    /**
     * Gets a Array with all scene tokens
     * @return String array with all scene tokens
     */
    @Override
    public String[] getSceneTokens(){
        // Entries follow product order, matching getScenePaths index for index.
        String[] sceneIDs = new String[products.size()];

        for (int i = 0; i < products.size(); i++ ) {
            sceneIDs[i] = products.get(i).getScene_token();
        }
        return sceneIDs;
    }

    /**
     * Sets the color of the 3D viewer background
     * @param backgroundColor color of the background (int)
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Sets the menu background color
     * @param menuBackgroundColor
     */
    public void setMenuBackgroundColor(int menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
    }

    /**
     * Sets the menuTintColor property
     * @param menuTintColor
     */
    public void setMenuTintColor(int menuTintColor) {
        this.menuTintColor = menuTintColor;
    }

    /**
     * Returns products
     * @return products
     */
    public List<VFVirtualProduct> getProducts() {
        return products;
    }

    /**
     * sets products
     * @param products
     */
    public void setProducts(List<VFVirtualProduct> products) {
        this.products = products;
    }

    /**
     * Returns enable_lifesize
     * @return enable_lifesize
     */
    public boolean isEnable_lifesize() {
        return enable_lifesize;
    }

    /**
     * sets enable_lifesize
     * @param enable_lifesize
     */
    public void setEnable_lifesize(boolean enable_lifesize) {
        this.enable_lifesize = enable_lifesize;
    }

    /**
     * Returns enable_miature
     * @return enable_miature
     */
    public boolean isEnable_miature() {
        return enable_miature;
    }

    /**
     * sets enable_miature
     * @param enable_miature
     */
    public void setEnable_miature(boolean enable_miature) {
        this.enable_miature = enable_miature;
    }

    /**
     * Returns bookmark_enabled
     * @return bookmark_enabled
     */
    public boolean isBookmark_enabled() {
        return bookmark_enabled;
    }

    /**
     * sets bookmark_enabled
     * @param bookmark_enabled
     */
    public void setBookmark_enabled(boolean bookmark_enabled) {
        this.bookmark_enabled = bookmark_enabled;
    }

    /**
     * Returns bookmark_action
     * @return bookmark_action
     */
    public String getBookmark_action() {
        return bookmark_action;
    }

    public void setBookmark_action(String bookmark_action) {
        this.bookmark_action = bookmark_action;
    }

    /**
     * Returns custom_room
     * @return custom_room
     */
    public String getCustom_room() {
        return custom_room;
    }

    /**
     * sets custom_room
     * @param custom_room
     */
    public void setCustom_room(String custom_room) {
        this.custom_room = custom_room;
    }

    /**
     * Returns nav_bar_item_right
     * @return nav_bar_item_right
     */
    public VFNavBarItem getNav_bar_item_right() {
        return nav_bar_item_right;
    }

    /**
     * sets nav_bar_item_right
     * @param nav_bar_item_right
     */
    public void setNav_bar_item_right(VFNavBarItem nav_bar_item_right) {
        this.nav_bar_item_right = nav_bar_item_right;
    }

    @Override
    public List<VFBookmarkableItem> getBookmarkables(){
        // Only products are offered as bookmarkables; related products are not included. A new
        // list is returned, so adding to or removing from it leaves products unchanged.
        List<VFBookmarkableItem> bookmarkableItems = new ArrayList<>();
        bookmarkableItems.addAll(products);
        return bookmarkableItems;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes the feature data into a parcel
     * @param dest Parcel
     * @param flags Current flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order in the parcel constructor: superclass data,
        // three colors, products, three boolean bytes, two strings, nav-bar item, action buttons,
        // related products.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        dest.writeTypedList(this.products);
        dest.writeByte(this.enable_lifesize ? (byte)1 : (byte)0);
        dest.writeByte(this.enable_miature ? (byte)1 : (byte)0);
        dest.writeByte(this.bookmark_enabled ? (byte)1 : (byte)0);
        dest.writeString(this.bookmark_action);
        dest.writeString(this.custom_room);
        // Written with its class name so the reader can rebuild it with the VFNavBarItem class
        // loader.
        dest.writeParcelable(this.nav_bar_item_right, flags);
        dest.writeTypedList(this.actionButtons);
        dest.writeTypedList(this.related_products);

    }

    /**
     * Creates a manager which provides an instance of the feature, relaying on the parcel
     */
    public static final Parcelable.Creator<VFAugmentedViewFeature> CREATOR = new Parcelable.Creator<VFAugmentedViewFeature>() {
        @Override
        public VFAugmentedViewFeature createFromParcel(Parcel source) {
            // Delegates to the protected parcel constructor, which reads fields in the same order
            // writeToParcel wrote them.
            return new VFAugmentedViewFeature(source);
        }

        @Override
        public VFAugmentedViewFeature[] newArray(int size) {
            return new VFAugmentedViewFeature[size];
        }
    };


}
