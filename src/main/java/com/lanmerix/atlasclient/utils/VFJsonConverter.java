/*
 * Converts Gson trees to org.json objects by serializing them to JSON text and parsing that text
 * again, so the result shares no state with the input.
 */
package com.lanmerix.atlasclient.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFJsonConverter {
    /**
     * Null gives null. A non-object element, such as a Gson array or primitive, produces text that
     * JSONObject rejects with JSONException.
     */
    public static JSONObject convertGsonElementToJsonObject(JsonElement gsonElement) throws JSONException {
        JSONObject jsonObject = null;

        if (gsonElement != null) {
            String jsonString = gsonElement.toString();
            jsonObject = new JSONObject(jsonString);
        }
        return jsonObject;
    }

    /**
     * Null gives null. Otherwise the array's JSON text is parsed again into a new JSONArray.
     */
    public static JSONArray convertGsonArrayToJsonArray(JsonArray gsonArray) throws JSONException {
        JSONArray jsonArray = null;

        if (gsonArray != null) {
            String jsonString = gsonArray.toString();
            jsonArray = new JSONArray(jsonString);
        }
        return jsonArray;
    }
}
