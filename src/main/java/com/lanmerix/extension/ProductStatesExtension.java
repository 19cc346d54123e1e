/*
 * Holds product-state settings parsed from extension JSON: a title, a display type, a container
 * model naming a scene and an anchor, and a state model naming a scene plus texture and material
 * slot maps. Applying it changes nothing on the activity; the data is exposed through getters and
 * setters. Both nested models are Parcelable and are written as nested parcelables after the outer
 * fields, so the read and write orders in each class must stay aligned.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the extension of product states
 */
public class ProductStatesExtension extends VFExtension{

    public static final String TYPE = "product_states_extension"; //extension type of product states

    private String title = ""; //title of product states
    private String display_type = ""; //display type of product states
    /**
     * Created eagerly so the JSON constructor can assign its fields in place; the same holds for
     * stateModel.
     */
    private ContainerModel containerModel = new ContainerModel(); // container model of product states
    private StateModel stateModel = new StateModel(); //state model of product states

    //the model of container
    public static final class ContainerModel implements Parcelable{
        /**
         * Both fields are null after the no-argument constructor; the JSON path sets missing ones
         * to the empty string.
         */
        public String sceneToken; //scene token
        public String anchor; //anchor

        protected ContainerModel(Parcel in){
            sceneToken = in.readString();
            // The order matches writeToParcel: scene token, then anchor.
            anchor = in.readString();
        }

        public static final Creator<ContainerModel> CREATOR = new Creator<ContainerModel>() {
            @Override
            public ContainerModel createFromParcel(Parcel in) {
                return new ContainerModel(in);
            }

            @Override
            public ContainerModel[] newArray(int size) {
                return new ContainerModel[size];
            }
        };

        public ContainerModel(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sceneToken);
            dest.writeString(anchor);
        }
    }

    //the model of states
    public static final class StateModel implements Parcelable{
        public String sceneToken = "";
        /**
         * Keys and values are copied as strings from the JSON slot objects; see the outer
         * constructor.
         */
        public HashMap<String, String> sceneTextureSlots = new HashMap<>();
        public HashMap<String, String> sceneMaterialSlots = new HashMap<>();

        // the scene token and both slot maps are parcelled
        protected StateModel(Parcel in){
            sceneToken = in.readString();
            // readMap adds entries into the map already created by the field initializer, so the
            // fields stay non-null even when the map is empty.
            in.readMap(sceneTextureSlots, String.class.getClassLoader());
            in.readMap(sceneMaterialSlots, String.class.getClassLoader());
        }
        public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
            @Override
            public StateModel createFromParcel(Parcel in){
                return new StateModel(in);
            }
            @Override
            public StateModel[] newArray(int size){
                return new StateModel[size];
            }
        };

        public StateModel(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i){
            // Read order in StateModel(Parcel) must match: scene token, texture slots, material slots.
            parcel.writeString(sceneToken);
            parcel.writeMap(sceneTextureSlots);
            parcel.writeMap(sceneMaterialSlots);
        }

        public String getSceneToken() {
            return sceneToken;
        }

        public void setSceneToken(String sceneToken) {
            this.sceneToken = sceneToken;
        }

        /**
         * Returns the live map, so changes made through it alter this model.
         */
        public HashMap<String, String> getSceneTextureSlots() {
            return sceneTextureSlots;
        }

        public void setSceneTextureSlots(HashMap<String, String> sceneTextureSlots) {
            this.sceneTextureSlots = sceneTextureSlots;
        }
    }


    /**
     * Leaves every field at its initializer: empty title and display type, plus fresh models.
     */
    public ProductStatesExtension() {
    }

    protected ProductStatesExtension(Parcel in) {
        super(in);
        title = in.readString();
        display_type = in.readString();
        // readParcelable resolves the concrete class from the name stored by writeParcelable, so a
        // ContainerModel and a StateModel each come back as their own type; the order must match
        // writeToParcel.
        containerModel = in.readParcelable(StateModel.class.getClassLoader());
        stateModel = in.readParcelable(StateModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductStatesExtension> CREATOR = new Parcelable.Creator<ProductStatesExtension>() {
        @Override
        public ProductStatesExtension createFromParcel(Parcel in) {
            return new ProductStatesExtension(in);
        }

        @Override
        public ProductStatesExtension[] newArray(int size) {
            return new ProductStatesExtension[size];
        }
    };

    public ProductStatesExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        super(extensionJson, projectTokenPath);

        if(getParams() != null){
            JSONObject params = new JSONObject(getParams());
            // A missing or null "title" or "display_type" stores null; the empty-string defaults
            // hold only when params are null.
            title = params.isNull("title") ? null : params.getString("title");
            display_type = params.isNull("display_type") ? null : params.getString("display_type");

            // Inside container_model, a missing or null "scene" or "anchor" becomes the empty
            // string; without container_model, both fields keep their null defaults.
            if (!params.isNull("container_model")) {
                containerModel.sceneToken = params.getJSONObject("container_model").isNull("scene")
                                                        ? "" : params.getJSONObject("container_model").getString("scene");
                containerModel.anchor = params.getJSONObject("container_model").isNull("anchor")
                                                        ? "" : params.getJSONObject("container_model").getString("anchor");
            }
            if (!params.isNull("state_model")) {
                // "scene" is required once state_model is present: getString throws JSONException
                // if it is missing, and the constructor passes that on.
                stateModel.sceneToken = params.getJSONObject("state_model").getString("scene");
                if (!params.getJSONObject("state_model").isNull("texture_slots")) {
                    JSONObject texture_slots = params.getJSONObject("state_model").getJSONObject("texture_slots");
                    // Example: {"body":"tex_red","glass":"tex_clear"} yields two entries keyed
                    // body and glass. A value that getString rejects is skipped and the loop goes
                    // on.
                    Iterator<String> slotKeys = texture_slots.keys();
                    while (slotKeys.hasNext()) {
                        String key = slotKeys.next();
                        try {
                            stateModel.sceneTextureSlots.put(key, texture_slots.getString(key));
                        } catch (JSONException e) {

                        }
                    }
                }
                if (!params.getJSONObject("state_model").isNull("material_slots")) {
                    JSONObject materialSlots = params.getJSONObject("state_model").getJSONObject("material_slots");
                    // Uses the same per-key copy as the texture slots, writing into
                    // sceneMaterialSlots.
                    Iterator<String> slotKeys = materialSlots.keys();
                    while (slotKeys.hasNext()) {
                        String key = slotKeys.next();
                        try {
                            stateModel.sceneMaterialSlots.put(key,materialSlots.getString(key));
                        }catch (JSONException e){

                        }
                    }
                }
            }
        }
    }

    /**
     * Has no effect on the activity; the parsed data is reachable only through the getters.
     */
    @Override
    public void applyExtension(Activity activity) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public ContainerModel getContainerModel() {
        return containerModel;
    }

    public void setContainerModel(ContainerModel containerModel) {
        this.containerModel = containerModel;
    }

    public StateModel getStateModel() {
        return stateModel;
    }

    public void setStateModel(StateModel stateModel) {
        this.stateModel = stateModel;
    }

    /**
     * Static accessor for the same CREATOR instance.
     */
    public static Parcelable.Creator<ProductStatesExtension> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The order is base fields, title, display type, container model, state model; the Parcel
        // constructor reads them in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(display_type);
        dest.writeParcelable(containerModel,flags);
        dest.writeParcelable(stateModel,flags);
    }
}
