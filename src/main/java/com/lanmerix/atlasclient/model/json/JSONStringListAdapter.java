/*
 * Converts a JSON array of strings into its JSON text, so the field using this adapter holds a
 * String. write only logs and emits nothing.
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

public class JSONStringListAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        Logger.d("Writing using this adapter is not supported!");
    }

    @Override
    public String read(JsonReader in) throws IOException {
        Type type = new TypeToken<List<String>>() {}.getType();
        Gson gson = new GsonBuilder().create();
        // Elements are read as Strings, and Gson's String adapter also accepts numbers and
        // booleans and turns them into strings. So [1,true] comes back as ["1","true"].
        List<String> list = gson.fromJson(in, type);
        String value = gson.toJson(list, type);
        return value;
    }
}
