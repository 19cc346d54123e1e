/*
 * Converts a JSON array of key/value entries into JSON text by way of JSONFeatureField, so the
 * field using this adapter holds a String. write only logs and emits nothing.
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
import java.util.List;

public class JSONFeatureFieldAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        Logger.d("Writing using this adapter is not supported!");
    }

    @Override
    public String read(JsonReader in) throws IOException {
        Type type = new TypeToken<List<JSONFeatureField>>() {}.getType();
        // Only key and value are exposed on JSONFeatureField, so any other property of an entry is
        // dropped. For example, [{"key":"a","value":[1],"x":2}] comes back as
        // [{"key":"a","value":[1]}].
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<JSONFeatureField> list = gson.fromJson(in, type);
        String value = gson.toJson(list, type);
        return value;
    }
}
