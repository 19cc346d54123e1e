/*
 * Holds the configuration of a showroom 3D scene. mapFeatureFields reads the seed fields into type
 * lists, a room model, lists of slots, templates, containers and showpads, a start action and
 * hotspot, and a background color. The object is Parcelable: startFeature puts it into an intent
 * for the startup activity, which hands it on, so writeToParcel and the Parcel constructor must
 * handle fields in exactly the same order. As a Standard3DConfig it gives the 3D kit scene paths
 * and tokens taken from the room model's scene token, menu colors from the app style, and fixed AR
 * and cardboard flags. getMetaContentJSON reads a scene's meta file and also supplies the
 * background color fallback.
 */
package com.lanmerix.showroom.feature;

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
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.showroom.activity.VFShowroomStartupActivity;
import com.lanmerix.showroom.model.Container;
import com.lanmerix.showroom.model.ContainerSlot;
import com.lanmerix.showroom.model.ContainerTemplate;
import com.lanmerix.showroom.model.ProductSlot;
import com.lanmerix.showroom.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VFShowroomFeature extends VFFeature implements Standard3DConfig {

    /**
     * Android uses this creator to rebuild the object from a parcel through the protected Parcel
     * constructor, for example when the startup activity reads the intent extra.
     */
    public static final Parcelable.Creator<VFShowroomFeature> CREATOR = new Parcelable.Creator<VFShowroomFeature>() {
        @Override
        public VFShowroomFeature createFromParcel(Parcel in) {
            return new VFShowroomFeature(in);
        }

        @Override
        public VFShowroomFeature[] newArray(int size) {
            return new VFShowroomFeature[size];
        }
    };
    /**
     * Each of these lists is filled from the "value" key of every entry in the matching seed
     * array. mapFeatureFields appends to the existing lists rather than replacing them.
     */
    private List<String> container_types = new ArrayList<String>();
    private List<String> product_types = new ArrayList<String>();
    private List<String> product_display_types = new ArrayList<String>();

    private List<ContainerSlot> containerSlots = new ArrayList<>();
    private List<ContainerTemplate> containerTemplates = new ArrayList<>();
    private List<Container> containers = new ArrayList<>();
    private List<Container> showPads = new ArrayList<>();
    private List<ProductSlot> productSlots = new ArrayList<ProductSlot>();
    private List<ProductSlot> showpadSlots = new ArrayList<ProductSlot>();

    /**
     * Both start with an empty string rather than null. They stay empty only if neither parsing
     * nor the parcel sets them.
     */
    private String startAction = "";
    private String startInHotspot = "";

    /**
     * Stays null until mapFeatureFields or the parcel sets it. getSceneTokens dereferences it
     * without a check.
     */
    private RoomModel roomModel;
    /**
     * mapFeatureFields creates this as a one-element array. setScenePaths copies into the existing
     * array, so the array must exist before that setter is called.
     */
    private String[] scenePaths;
    /**
     * Default used until mapFeatureFields resolves a color from the seed or from the scene meta
     * file.
     */
    private int backgroundColor = Color.WHITE;

    /**
     * Fields keep their initial values here until mapFeatureFields or the setters fill them.
     */
    public VFShowroomFeature() {

    }

    /**
     * After super(in), fields are read in the order that writeToParcel writes them: three string
     * lists, the room model, six typed lists, two strings, the color int, and the scene path
     * array. Adding a field needs matching changes in both places.
     */
    protected VFShowroomFeature(Parcel in) {
        super(in);
        container_types = in.createStringArrayList();
        product_types = in.createStringArrayList();
        product_display_types = in.createStringArrayList();
        roomModel = in.readParcelable(RoomModel.class.getClassLoader());
        containerSlots = in.createTypedArrayList(ContainerSlot.CREATOR);
        containerTemplates = in.createTypedArrayList(ContainerTemplate.CREATOR);
        containers = in.createTypedArrayList(Container.CREATOR);
        showPads = in.createTypedArrayList(Container.CREATOR);
        productSlots = in.createTypedArrayList(ProductSlot.CREATOR);
        showpadSlots = in.createTypedArrayList(ProductSlot.CREATOR);
        startAction = in.readString();
        startInHotspot = in.readString();
        backgroundColor = in.readInt();
        scenePaths = in.createStringArray();
    }

    @Override
    protected void mapFeatureFields() {
        // Each lookup below names a seed array, an entry index and an inner key, and passes "" (or
        // 0 for the color) as the default value argument.
        VFSeedJsonParserHelper jsonParserHelper = new VFSeedJsonParserHelper(getFields());

        // The hotspot comes from the "value" key of the first entry only.
        startInHotspot = jsonParserHelper.getStringOrDefaultValue("start_in_ego_hotspot", 0, "value", "", false);
        // The target has every "!action" and "!feature" marker removed wherever it appears. For
        // example, "!actionopen_door" becomes "open_door".
        startAction = jsonParserHelper.getStringOrDefaultValue("start_action", 0, "target", "", false);
        startAction = startAction.replace("!action", "");
        startAction = startAction.replace("!feature", "");
        // The loop runs once per array entry, so an empty seed array adds nothing.
        JSONArray containerTypesArray = jsonParserHelper.getJsonArray("container_types", false);
        for (int i = 0; i < containerTypesArray.length(); i++) {
            container_types.add(jsonParserHelper.getStringOrDefaultValue("container_types", i, "value", "", false));
        }
        JSONArray productTypesArray = jsonParserHelper.getJsonArray("product_types", false);

        for (int i = 0; i < productTypesArray.length(); i++) {
            product_types.add(jsonParserHelper.getStringOrDefaultValue("product_types", i, "value", "", false));
        }
        JSONArray productDisplayTypesArray = jsonParserHelper.getJsonArray("product_display_types", false);
        for (int i = 0; i < productDisplayTypesArray.length(); i++) {
            product_display_types.add(jsonParserHelper.getStringOrDefaultValue("product_display_types", i, "value", "", false));
        }
        // The room model comes from the first "room_model" entry. Its three JSON objects are
        // stored as returned, not copied into other types.
        roomModel = new RoomModel();
        roomModel.setScene_token(jsonParserHelper.getStringOrDefaultValue("room_model", 0, "scene_token", "", false));
        roomModel.setSceneMappedTriggers(jsonParserHelper.getJsonObject("room_model", 0, "scene_mapped_triggers", false));
        roomModel.setSceneTextureSlots(jsonParserHelper.getJsonObject("room_model", 0, "scene_texture_slots", false));
        roomModel.setSceneObjectSlots(jsonParserHelper.getJsonObject("room_model", 0, "scene_object_slots", false));
        // Only one scene is used: its path is derived from the room model's scene token.
        // getSceneTokens returns that same token.
        this.scenePaths = new String[1];
        this.scenePaths[0] = VFPathUtil.scenePathFromToken(roomModel.getScene_token());

        // Each "container_slots" entry becomes a ContainerSlot with a name, slot id, container
        // type and external object id.
        JSONArray containersArray = jsonParserHelper.getJsonArray("container_slots", false);
        for (int i = 0; i < containersArray.length(); i++) {
            ContainerSlot containerSlot = new ContainerSlot();
            containerSlot.setName(jsonParserHelper.getStringOrDefaultValue("container_slots", i, "name", "", false));
            containerSlot.setSlotId(jsonParserHelper.getStringOrDefaultValue("container_slots", i, "slot_id", "", false));
            containerSlot.setContainerType(jsonParserHelper.getStringOrDefaultValue("container_slots", i, "container_type", "", false));
            containerSlot.setExternalObjectId(jsonParserHelper.getStringOrDefaultValue("container_slots", i, "external_object_id", "", false));
            containerSlots.add(containerSlot);
        }

        // Each template keeps its "slots" as a raw JSONArray, next to its scene token and the
        // three scene mapping objects.
        JSONArray containersTemplatesArray = jsonParserHelper.getJsonArray("container_templates", false);
        for (int i = 0; i < containersTemplatesArray.length(); i++) {
            ContainerTemplate containerTemplate = new ContainerTemplate();
            containerTemplate.setSceneToken(jsonParserHelper.getStringOrDefaultValue("container_templates", i, "scene_token", "", false));
            containerTemplate.setSceneMappedTriggers(jsonParserHelper.getJsonObject("container_templates", i, "scene_mapped_triggers", false));
            containerTemplate.setSceneTextureSlots(jsonParserHelper.getJsonObject("container_templates", i, "scene_texture_slots", false));
            containerTemplate.setSceneObjectSlots(jsonParserHelper.getJsonObject("container_templates", i, "scene_object_slots", false));
            containerTemplate.setName(jsonParserHelper.getStringOrDefaultValue("container_templates", i, "name", "", false));
            containerTemplate.setTemplateId(jsonParserHelper.getStringOrDefaultValue("container_templates", i, "template_id", "", false));
            containerTemplate.setTemplateType(jsonParserHelper.getStringOrDefaultValue("container_templates", i, "template_type", "", false));
            containerTemplate.setSlots(jsonParserHelper.getJsonArray("container_templates", i, "slots", false));
            containerTemplates.add(containerTemplate);
        }

        // Containers and showpads use the same Container type and the same four keys. They differ
        // only in which seed array they come from.
        JSONArray containersArray2 = jsonParserHelper.getJsonArray("containers", false);
        for (int i = 0; i < containersArray2.length(); i++) {
            Container container = new Container();
            container.setName(jsonParserHelper.getStringOrDefaultValue("containers", i, "name", "", false));
            container.setContainerId(jsonParserHelper.getStringOrDefaultValue("containers", i, "container_id", "", false));
            container.setContainerSlotId(jsonParserHelper.getStringOrDefaultValue("containers", i, "container_slot_id", "", false));
            container.setContainerTemplateId(jsonParserHelper.getStringOrDefaultValue("containers", i, "container_template_id", "", false));
            containers.add(container);
        }

        JSONArray showpadArray2 = jsonParserHelper.getJsonArray("showpads", false);
        for (int i = 0; i < showpadArray2.length(); i++) {
            Container container = new Container();
            container.setName(jsonParserHelper.getStringOrDefaultValue("showpads", i, "name", "", false));
            container.setContainerId(jsonParserHelper.getStringOrDefaultValue("showpads", i, "container_id", "", false));
            container.setContainerSlotId(jsonParserHelper.getStringOrDefaultValue("showpads", i, "container_slot_id", "", false));
            container.setContainerTemplateId(jsonParserHelper.getStringOrDefaultValue("showpads", i, "container_template_id", "", false));
            showPads.add(container);
        }
        // Each product slot ties a slot id to a container, a template slot, a feature and a
        // variation.
        JSONArray productSlotsArray = jsonParserHelper.getJsonArray("product_slots", false);
        for (int i = 0; i < productSlotsArray.length(); i++) {
            ProductSlot productSlot = new ProductSlot();
            productSlot.setSlotId(jsonParserHelper.getStringOrDefaultValue("product_slots", i, "slot_id", "", false));
            productSlot.setContainerId(jsonParserHelper.getStringOrDefaultValue("product_slots", i, "container_id", "", false));
            productSlot.setTemplateSlotId(jsonParserHelper.getStringOrDefaultValue("product_slots", i, "template_slot_id", "", false));
            productSlot.setFeature(jsonParserHelper.getStringOrDefaultValue("product_slots", i, "feature", "", false));
            productSlot.setVariation(jsonParserHelper.getStringOrDefaultValue("product_slots", i, "variation", "", false));
            productSlots.add(productSlot);
        }
        JSONArray showpadSlotsArray = jsonParserHelper.getJsonArray("showpad_slots", false);
        for (int i = 0; i < showpadSlotsArray.length(); i++) {
            ProductSlot showpadSlot = new ProductSlot();
            showpadSlot.setSlotId(jsonParserHelper.getStringOrDefaultValue("showpad_slots", i, "slot_id", "", false));
            showpadSlot.setContainerId(jsonParserHelper.getStringOrDefaultValue("showpad_slots", i, "container_id", "", false));
            showpadSlot.setTemplateSlotId(jsonParserHelper.getStringOrDefaultValue("showpad_slots", i, "template_slot_id", "", false));
            showpadSlot.setFeature(jsonParserHelper.getStringOrDefaultValue("showpad_slots", i, "feature", "", false));
            showpadSlots.add(showpadSlot);
            // The slot object was already added to the list, so setting its variation here still
            // reaches the stored entry.
            showpadSlot.setVariation(jsonParserHelper.getStringOrDefaultValue("showpad_slots", i, "variation", "", false));
        }

        // A color of 0 is treated as "not set". A seed color that resolves to 0, which is fully
        // transparent black, therefore also leads to the fallback below.
        backgroundColor = jsonParserHelper.getColorOrDefaultValue("background_color", 0, "value", 0, false);

        if (backgroundColor == 0) {
            // fall back to the background color from the room scene's meta file
            JSONObject rmContentJSON = getMetaContentJSON(roomModel.getScene_token());

            // This catch covers a null meta JSON, a missing "background_color" key and an
            // unparsable color string. In each of those cases the color ends up WHITE.
            try {
                backgroundColor = Color.parseColor(rmContentJSON.get("background_color").toString());
            } catch (Exception e) {
                backgroundColor = Color.WHITE;
            }
        }
    }

    @Override
    public void startFeature(Activity activity) {
        // The feature goes in as a Parcelable extra. The startup activity works on a copy rebuilt
        // through CREATOR, not on this instance.
        Intent intent = new Intent(activity, VFShowroomStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        // Same as the one-argument form, with an added "isPreview" boolean extra.
        Intent intent = new Intent(activity, VFShowroomStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        //start in preview mode
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);

    }

    /**
     * The getters return the stored lists themselves and the setters keep the given reference, so
     * callers share these lists with this object.
     */
    public List<String> getProduct_display_types() {
        return product_display_types;
    }

    public void setProduct_display_types(List<String> product_display_types) {
        this.product_display_types = product_display_types;
    }

    public List<Container> getShowPads() {
        return showPads;
    }

    public void setShowPads(List<Container> showPads) {
        this.showPads = showPads;
    }

    public List<ProductSlot> getShowpadSlots() {
        return showpadSlots;
    }

    public void setShowpadSlots(List<ProductSlot> showpadSlots) {
        this.showpadSlots = showpadSlots;
    }

    /**
     * The matching getter is the getBackgroundColor override further down.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getStartInHotspot() {
        return startInHotspot;
    }

    public void setStartInHotspot(String startInHotspot) {
        this.startInHotspot = startInHotspot;
    }

    public List<String> getContainer_types() {
        return container_types;
    }

    public void setContainer_types(List<String> container_types) {
        this.container_types = container_types;
    }

    public String getStartAction() {
        return startAction;
    }

    public void setStartAction(String startAction) {
        this.startAction = startAction;
    }

    public List<String> getProduct_types() {
        return product_types;
    }

    public void setProduct_types(List<String> product_types) {
        this.product_types = product_types;
    }

    public RoomModel getRoomModel() {
        return roomModel;
    }

    public void setRoomModel(RoomModel roomModel) {
        this.roomModel = roomModel;
    }

    public List<ContainerSlot> getContainerSlots() {
        return containerSlots;
    }

    public void setContainerSlots(List<ContainerSlot> containerSlots) {
        this.containerSlots = containerSlots;
    }

    public List<ContainerTemplate> getContainerTemplates() {
        return containerTemplates;
    }

    public void setContainerTemplates(List<ContainerTemplate> containerTemplates) {
        this.containerTemplates = containerTemplates;
    }

    public List<Container> getContainers() {
        return containers;
    }

    public void setContainers(List<Container> containers) {
        this.containers = containers;
    }

    public List<ProductSlot> getProductSlots() {
        return productSlots;
    }

    public void setProductSlots(List<ProductSlot> productSlots) {
        this.productSlots = productSlots;
    }

    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }

    /**
     * This copies element by element, only up to the current array's length. With the one-element
     * array from mapFeatureFields, only the argument's first element is copied. A shorter argument
     * throws ArrayIndexOutOfBoundsException, and a null current array throws NullPointerException.
     */
    @Override
    public void setScenePaths(String[] scenePaths) {
        for (int i = 0; i < this.scenePaths.length; i++) {
            this.scenePaths[i] = scenePaths[i];
        }
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Both menu colors return the same app style tint.
     */
    @Override
    public int getMenuBackgroundColor() {
        return VFAppStyle.getTintColor();

    }

    @Override
    public int getMenuTintColor() {
        return VFAppStyle.getTintColor();
    }

    /**
     * Looks up the manifest item for the given scene token under the app token, taken from the
     * static application context. It then wraps the item as a 3D scene and returns the JSON read
     * from its meta file, so the static context must already be set.
     */
    @Override
    public JSONObject getMetaContentJSON(String name) {

        JSONObject jsonObject = null;
        Context ctx = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(ctx), name);
        VFAny3dSceneItemWrapper item = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(ctx), ctx);
        jsonObject = item.getJsonObjectFromMetaFile();
        return jsonObject;
    }

    @Override
    public String[] getSceneTokens() {
        String[] tokens = new String[1];
        tokens[0] = roomModel.getScene_token();
        return tokens;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public boolean isArEnabled() {
        return true;
    }

    @Override
    public boolean isCardboardEnabled() {
        return false;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(container_types);
        dest.writeStringList(product_types);
        dest.writeStringList(product_display_types);
        dest.writeParcelable(roomModel, flags);
        dest.writeTypedList(containerSlots);
        dest.writeTypedList(containerTemplates);
        dest.writeTypedList(containers);
        dest.writeTypedList(showPads);
        dest.writeTypedList(productSlots);
        dest.writeTypedList(showpadSlots);
        dest.writeString(startAction);
        dest.writeString(startInHotspot);
        dest.writeInt(backgroundColor);
        dest.writeStringArray(scenePaths);
    }
}
