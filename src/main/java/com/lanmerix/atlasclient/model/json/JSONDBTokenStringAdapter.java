/*
 * Converts a JSON array of DBToken objects into its JSON text, so the field using this adapter
 * holds a String. write only logs and emits nothing.
 */
package com.lanmerix.atlasclient.model.json;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.model.database.DBToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class JSONDBTokenStringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        Logger.d("Writing using this adapter is not supported!");
    }

    @Override
    public String read(JsonReader in) throws IOException {
        Type type = new TypeToken<List<DBToken>>() {
        }.getType();
        // The Expose filter applies to DBToken's fields in both directions, so any DBToken field
        // without @Expose is dropped from the returned text even when it is present in the input.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<DBToken> list = gson.fromJson(in, type);
        String value = gson.toJson(list, type);
        return value;
    }
}
