package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the feature extensions. An extension JSON object carries "extension_type", an optional
 * "sort_order" and a "params" object that each subclass parses from getParams().
 */
public abstract class VFExtension implements Parcelable {

    private String type = "";
    private int sortOrder;
    private String params;

    public VFExtension() {
    }

    /**
     * @param projectTokenPath token of the feature the extension belongs to
     */
    public VFExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        type = extensionJson.isNull("extension_type") ? "" : extensionJson.getString("extension_type");
        sortOrder = extensionJson.optInt("sort_order", 0);
        // Kept as JSON text; null when the extension has no params.
        params = extensionJson.isNull("params") ? null : extensionJson.get("params").toString();
    }

    protected VFExtension(Parcel in) {
        type = in.readString();
        sortOrder = in.readInt();
        params = in.readString();
    }

    public abstract void applyExtension(Activity activity);

    public String getType() {
        return type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these, in the order their Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(sortOrder);
        dest.writeString(params);
    }
}
