/*
 * Reads typed values out of a map of VFFeatureField objects keyed by field key, where each field
 * holds a Gson JsonArray of entries. Element getters pick the entry at an index and, when a name
 * is given, that member of the entry object. Typed getters build on getJsonElement and return the
 * caller's default when the field, index or member is missing. The org.json variants convert the
 * Gson results through VFJsonConverter. Separate static methods store and read a default language
 * code in shared preferences.
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmerix.atlasclient.model.VFFeatureField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFSeedJsonParserHelper
{
	/**
	 * Field key to field. The constructor keeps the caller's map itself, and this class only reads
	 * from it.
	 */
	private Map<String, VFFeatureField> mFields;

	/**
	 * Preference key and file name shared by setDefaultLanguage and getDefaultLanguage.
	 */
	private static String VFCMS_DEFAUlT_LANGUAGE_KEY = "VFCMS_DEFAUlT_LANGUAGE_KEY";
	private static String VFSHARED_PREFS_NAME = "VFCMSConfigurationPrefs";

	public VFSeedJsonParserHelper (Map<String, VFFeatureField> mFields)
	{
		this.mFields = mFields;
	}

	/**
	 * Returns the field's whole value array, or null for an unknown key.
	 */
	public JsonArray getGsonArray(String fieldKey, boolean inCurrentLanguage) {
		VFFeatureField field = getFieldWithKey(fieldKey);

		if (field == null) {
			return null;
		}
		else {
			return field.getValue();
		}
	}

	/**
	 * Same lookup as getGsonArray, converted to org.json; a conversion failure is printed and
	 * gives null.
	 */
	public JSONArray getJsonArray(String fieldKey, boolean inCurrentLanguage) {
		JsonArray jsonElement = getGsonArray(fieldKey, inCurrentLanguage);

		if(jsonElement != null) {
			try {
				return VFJsonConverter.convertGsonArrayToJsonArray(jsonElement);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns entry arrayIndexOfField of the field's array: the whole object when nameOfValueToGet
	 * is null, otherwise the named member. For a value [{"a":1}], (key, 0, "a") gives 1, while
	 * (key, 1, "a") and (key, 0, "b") give null. An entry that is not a JSON object makes
	 * getAsJsonObject throw.
	 */
	public JsonElement getJsonElement(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, boolean inCurrentLanguage) {
		VFFeatureField field = getFieldWithKey(fieldKey);

		if (field == null) {
			return null;
		} else if(field.getValue().size() <= arrayIndexOfField) {
			return null;
		} else {
			JsonElement jsonParser = field.getValue().get(arrayIndexOfField);

			if (nameOfValueToGet == null) {
				return jsonParser.getAsJsonObject();
			}
			return jsonParser.getAsJsonObject().get(nameOfValueToGet);
		}
	}

	/**
	 * Expects the named member to be an array. A null name, a missing member or a non-array member
	 * all give null, because every exception in the lookup is caught.
	 */
	public JsonArray getGsonArray(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, boolean inCurrentLanguage) {
		VFFeatureField field = getFieldWithKey(fieldKey);

		if (field == null) {
			return null;
		} else if(field.getValue().size() <= arrayIndexOfField) {
			return null;
		} else {
			JsonElement jsonParser = field.getValue().get(arrayIndexOfField);

			try {
				if (nameOfValueToGet != null) {
					return jsonParser.getAsJsonObject().get(nameOfValueToGet).getAsJsonArray();
				}
			} catch (Exception e) {
				return null;
			}
			return null;
		}
	}

	/**
	 * Converts the result of getJsonElement to a JSONObject; a missing element or a conversion
	 * failure gives null.
	 */
	public JSONObject getJsonObject(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, boolean inCurrentLanguage) {
		JsonElement element = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);

		if(element != null) {
			try {
				return VFJsonConverter.convertGsonElementToJsonObject(element);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	public JSONArray getJsonArray(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, boolean inCurrentLanguage) {
		JsonArray jsonArray = getGsonArray(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);

		if(jsonArray != null) {
			try {
				return VFJsonConverter.convertGsonArrayToJsonArray(jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;

		}
	}

	/**
	 * A missing key, index or member gives defaultValue. A present value is returned through
	 * getAsString, with no default if that conversion throws.
	 */
	public String getStringOrDefaultValue(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, String defaultValue, boolean inCurrentLanguage) {
		JsonElement jsonParser = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);

		if (jsonParser == null) {
			return defaultValue;
		} else {
			return jsonParser.getAsString();
		}
	}

	public int getColorOrDefaultValue(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, int defaultValue, boolean inCurrentLanguage) {
		JsonElement jsonParser = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);
		int colorInt = defaultValue;
		if (jsonParser == null) {
			return defaultValue;
		} else {
			// Color.parseColor is tried first, which accepts forms such as #RRGGBB. If it throws,
			// the text is parsed as rgba(r, g, b, a) below.
			try {
				String colorString = jsonParser.getAsString();
				colorInt = Color.parseColor(colorString);
			} catch (Exception e) {
				try {
					// positive possibilities:
					// RGBA(11, 20, 0, 1.0)
					// rgba(0,202,173,0.43)
					
					String exampleString = jsonParser.getAsString();
					if (exampleString.contains("RGBA"))
						exampleString = exampleString.replace("RGBA(","");

					if (exampleString.contains("rgba"))
						exampleString = exampleString.replace("rgba(","");

					// Both prefix spellings and the closing parenthesis are removed, then the text
					// is cut at the first three commas. For "rgba(0,202,173,0.43)" this gives r 0,
					// g 202, b 173 and alpha text 0.43.
					exampleString = exampleString.replace(")","");

					int firstComma = exampleString.indexOf(",");

					String r = exampleString.substring(0, firstComma);
					exampleString = exampleString.substring(firstComma + 1);
					firstComma = exampleString.indexOf(",");
					String g = exampleString.substring(0, firstComma);
					exampleString = exampleString.substring(firstComma + 1);
					firstComma = exampleString.indexOf(",");
					String b = exampleString.substring(0, firstComma);
					exampleString = exampleString.substring(firstComma + 1);

					String al = exampleString;

					// 0 - 255
					int red = Integer.parseInt(r.trim());
					int blue = Integer.parseInt(b.trim());
					int green = Integer.parseInt(g.trim());

					// alpha 0.0 - 1.0 mapped to 0 - 255
					int alpha = (int)(Float.parseFloat(al) * 255);

					// Alpha is scaled and truncated: 0.43 * 255 = 109.65 becomes 109, and 1.0
					// becomes 255.
					return Color.argb(alpha, red, green, blue);
				} catch (Exception e2) {

				}
			}
			// Holds the parseColor result on success. It still holds defaultValue when both
			// parsers fail, because the second exception is swallowed.
			return colorInt;
		}
	}

	public long getLongOrDefaultValue(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, long defaultValue, boolean inCurrentLanguage) {
		JsonElement jsonParser = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);
		long convertedValue = 0;

		if (jsonParser == null) {
			return defaultValue;
		} else {
			try {
				// If getAsLong throws, 0 is returned rather than defaultValue, which is used only
				// when the element is missing.
				convertedValue = jsonParser.getAsLong();
			} catch (Exception e) {
			}

			return convertedValue;
		}
	}

	public boolean getBooleanOrDefaultValue(String fieldKey, int arrayIndexOfField, String
			nameOfValueToGet, boolean defaultValue, boolean inCurrentLanguage) {
		JsonElement jsonParser = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);

		if (jsonParser == null) {
			return defaultValue;
		} else {
			// Unlike the long getter, exceptions from getAsBoolean here and getAsDouble below are
			// not caught.
			return jsonParser.getAsBoolean();
		}
	}

	public double getDoubleOrDefaultValue(String fieldKey, int arrayIndexOfField,
			String nameOfValueToGet, double defaultValue, boolean inCurrentLanguage) {
		JsonElement jsonParser = getJsonElement(fieldKey, arrayIndexOfField, nameOfValueToGet, inCurrentLanguage);

		if (jsonParser == null) {
			return defaultValue;
		} else {
			return jsonParser.getAsDouble();
		}
	}

	/**
	 * Returns one string per entry of the field's array, reading nameOfValueToGet from each and
	 * using "" where it is missing. An unknown key gives an empty list.
	 */
	public List<String> getStringListOrDefaultValue(String fieldKey, String
			nameOfValueToGet, List<String> defaultValue, boolean inCurrentLanguage) {
		List<String> listValue = new ArrayList<String>();

		int arraySize = getValueArraySize(fieldKey);

		for (int i=0; i<arraySize; i++) {

			String value = getStringOrDefaultValue(fieldKey, i, nameOfValueToGet, "", false);
			listValue.add(value);
		}

		return listValue;
	}

	/**
	 * commit() writes synchronously before returning.
	 */
	public static void setDefaultLanguage(String languageCode, Context context)
	{
		// A code stored in this private preferences file is what getDefaultLanguage later returns.
		SharedPreferences settings = context.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(VFCMS_DEFAUlT_LANGUAGE_KEY, languageCode);

		editor.commit();
	}

	public static String getDefaultLanguage (Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Returns "en" until setDefaultLanguage has stored a code.
		return prefs.getString(VFCMS_DEFAUlT_LANGUAGE_KEY, "en");
	}

	private VFFeatureField getFieldWithKey(String key) {
		VFFeatureField field = mFields.get(key);
		return field;
	}

	private boolean isFieldKeyExists(String key) {
		for (Map.Entry<String, VFFeatureField> entry : mFields.entrySet()) {
			if (entry.getKey().equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts the entries in the field's array, or returns 0 for an unknown key;
	 * getStringListOrDefaultValue uses it as its loop bound.
	 */
	public int getValueArraySize(String fieldKey) {
		VFFeatureField field = getFieldWithKey(fieldKey);

		if (field == null) {
			return 0;
		} else {
			return field.getValue().size();
		}
	}
}
