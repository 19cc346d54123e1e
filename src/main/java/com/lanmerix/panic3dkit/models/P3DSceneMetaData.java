/*
 * Loads a scene description from a JSON file once, in the constructor, and exposes its values
 * through getters. The constructor reads the file, parses it into a JSONObject, and copies the
 * scalar fields and five arrays into the instance. Any I/O or JSON error propagates out of the
 * constructor, so a constructed instance holds every required key. The array getters return the
 * stored JSONArray objects themselves, so a change made by one caller is seen by later callers.
 */
package com.lanmerix.panic3dkit.models;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P3DSceneMetaData {

	private String guid, sceneName, type, sceneId;
	private int apiVersion, version;
	private JSONArray layouts,triggers,variations,features,tours;
	private String mSrcFilePath;

	public P3DSceneMetaData(String srcFilePath) throws IOException, JSONException {
		mSrcFilePath = srcFilePath;
		parseJsonFile();
	}

	private void parseJsonFile() throws IOException, JSONException {
		JSONObject obj = loadJsonObjectFromFile();
		// getString and getJSONArray throw JSONException on a missing key, and getInt also throws
		// when the value is not numeric, so every key read here is required but "version", which
		// optInt reads as 0 when missing.
		this.guid = obj.getString("guid");
		this.apiVersion = obj.getInt("api_version");
		this.version = obj.optInt("version");
		this.sceneName = obj.getString("name");
		this.sceneId = obj.getString("asset");
		this.type = obj.getString("type");

		this.layouts = obj.getJSONArray("layouts");
		this.features = obj.getJSONArray("features");
		this.triggers = obj.getJSONArray("triggers");
		this.tours = obj.getJSONArray("tours");
		this.variations = obj.getJSONArray("variations");
	}

	private JSONObject loadJsonObjectFromFile() throws IOException, JSONException {
		File file = new File(mSrcFilePath);
		FileInputStream is = new FileInputStream(file);
		int size = is.available();

		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();

		String json = new String(buffer, "UTF-8");

		// Throws JSONException when the text is not a JSON object, for example when the file holds
		// a top-level array.
		return new JSONObject(json);
	}

	public String getGuid() {
		return guid;
	}

	public int getVersion() {
		return version;
	}

	public int getApiVersion() {
		return apiVersion;
	}

	public String getSceneName() {
		return sceneName;
	}

	public String getSceneId(){
		return this.sceneId;
	}

	public String getType(){return type;}

	public JSONArray getLayouts(){return layouts;}

	public JSONArray getFeatures(){return features;}

	public JSONArray getTriggers(){return triggers;}

	public JSONArray getTours(){return tours;}

	public JSONArray getVariations(){return variations;}

}
