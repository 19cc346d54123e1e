/*
 * A Gson adapter that stores a JSON object field as a String of that object's JSON text. It parses
 * the object into a Map<String, String> and serializes the map back, so {"a":"1"} becomes the
 * string {"a":"1"}. Writing only logs.
 */
package com.lanmerix.atlasclient.model.json;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Read-only adapter. Stores a JSON object of string values as its JSON text; write only logs.
 */
public class JSONHashMapStringStringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        Logger.d("Writing using this adapter is not supported!");
    }

    @Override
    public String read(JsonReader in) throws IOException {
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Gson gson = new GsonBuilder().create();
        // A JSON null gives a null map, and toJson then returns the text "null".
        Map<String, String> map = gson.fromJson(in, type);
        String value = gson.toJson(map, type);
        return value;
    }
}
