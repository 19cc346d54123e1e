package com.lanmerix.extension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VF extensions initiate class
 */
public class VFExtensions {

    /**
     * Maps an extension_type string to the class built for it; a later entry for the same type
     * replaces the earlier one.
     */
    public static HashMap<String, Class> EXTENSION_CLASS_LIST = new HashMap<>();

    static {
        addExtension(LifesizeExtension.TYPE, LifesizeExtension.class);
        addExtension(MarkersetExtension.TYPE, MarkersetExtension.class);
        addExtension(BackgroundcolorExtension.TYPE, BackgroundcolorExtension.class);
        addExtension(WatermarkExtension.TYPE, WatermarkExtension.class);
        addExtension(CardboardExtension.TYPE, CardboardExtension.class);
        addExtension(ProductStatesExtension.TYPE, ProductStatesExtension.class);
        addExtension(WelcomePageExtension.TYPE, WelcomePageExtension.class);
        addExtension(LanguageSwitcherExtension.TYPE, LanguageSwitcherExtension.class);
        // Runs after the built-in types are registered.
        init();
    }

    /**
     * init extension class
     */
    public static void init() {

    }

    /**
     * add an custom class to extension
     *
     * @param type  extension type
     * @param clazz extension class
     */
    public static void addExtension(String type, Class<? extends VFExtension> clazz) {
        // Registering an existing type replaces its class, so a custom class can override a
        // built-in one.
        EXTENSION_CLASS_LIST.put(type, clazz);
    }

    /**
     * create the extensions by specified json and project token path
     *
     * @param extensionJsonArr extension json array
     * @param projectTokenPath project token local path
     * @return the created extensions, sorted by sort order
     * @throws JSONException parse json exception
     */
    public static List<VFExtension> createExtensionsFromJson(JSONArray extensionJsonArr, String projectTokenPath) throws JSONException {
        List<VFExtension> extensions = new ArrayList<>();
        for(int i = 0; i < extensionJsonArr.length(); i++){
            JSONObject extensionJson = extensionJsonArr.getJSONObject(i);
            VFExtension vfExtension = null;
            // A missing extension_type throws JSONException and aborts the whole call; unknown
            // types are skipped.
            String extensionType = extensionJson.getString("extension_type");
            Class clazz = EXTENSION_CLASS_LIST.get(extensionType);
            if (clazz != null) {
                try {
                    // Needs a public (JSONObject, String) constructor; a JSONException thrown
                    // inside it arrives wrapped in InvocationTargetException, is printed, and only
                    // that entry is dropped.
                    Constructor ctor = clazz.getConstructor(JSONObject.class, String.class);

                    vfExtension = (VFExtension) ctor.newInstance(extensionJson, projectTokenPath);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassCastException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
            if(vfExtension != null){
                extensions.add(vfExtension);
            }
        }
        //sort by sort order
        Collections.sort(extensions, (VFExtension e1, VFExtension e2) -> {
            // Ascending by sort order; for example, sort orders 2 and 5 give -3, so the first
            // extension comes first. Collections.sort is stable, so equal values keep their array
            // order.
            return e1.getSortOrder() - e2.getSortOrder();
        });
        return extensions;
    }
}
