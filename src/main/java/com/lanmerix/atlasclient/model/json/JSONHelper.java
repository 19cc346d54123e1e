package com.lanmerix.atlasclient.model.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parsing of seed and API JSON into model classes (@SerializedName and @JsonAdapter apply).
 * Gson reads leniently and throws only unchecked exceptions.
 */
public class JSONHelper {

    /**
     * null for null input or the JSON text "null".
     */
    public static <T> T parseItem(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * A mutable list of the array's elements; empty for null input or the JSON text "null".
     */
    public static <T> List<T> parseItems(String json, Class<T> clazz) {
        List<T> items = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return items != null ? items : new ArrayList<T>();
    }
}
