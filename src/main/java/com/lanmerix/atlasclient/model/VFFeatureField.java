/*
 * Pairs a key with a Gson JsonArray value; getKey returns an empty string when the key is missing.
 */
package com.lanmerix.atlasclient.model;

import com.google.gson.JsonArray;

public class VFFeatureField {

    public String key;
    public JsonArray value;

    @Override
    public String toString(){
        return key + "(value: " + value.size() + ")";
    }

    public JsonArray getValue() {
        return value;
    }

    public String getKey() {
        if(key == null){
            return "";
        }
        return key;
    }

}
