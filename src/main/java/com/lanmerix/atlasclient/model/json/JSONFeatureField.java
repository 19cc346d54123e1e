/*
 * Gson model of one key/value pair whose value stays a raw JSON array. getKey turns a missing key
 * into "", and getValueString turns the array back into JSON text using the caller's Gson.
 */
package com.lanmerix.atlasclient.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSONFeatureField {

    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("value")
    public JsonArray value;

    public String getKey() {
        return key != null ? key : "";
    }


    public String getValueString(Gson gsonInstance){
        return gsonInstance.toJson(value);
    }

}
