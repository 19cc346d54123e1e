/*
 * Converts a JSON array of objects into its JSON text, so the field using this adapter holds a
 * String. write only logs and emits nothing, so the adapter can only read.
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
import java.util.Map;

public class JSONPropertiesStringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        Logger.d("Writing using this adapter is not supported!");
    }

    @Override
    public String read(JsonReader in) throws IOException {
        Type type = new TypeToken<List<Map>>() {}.getType();
        Gson gson = new GsonBuilder().create();
        // Parsing into raw Maps and writing back normalizes the text, and untyped numbers become
        // doubles: [{"w":3}] yields [{"w":3.0}].
        List<Map> list = gson.fromJson(in, type);
        String value = gson.toJson(list, type);
        return value;
    }
}
