/*
 * Registers a language switcher extension type that carries only the base-class fields: it parses
 * no params of its own and does nothing when applied.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSwitcherExtension extends VFExtension {
    public static final String TYPE = "language_switcher_extension";
    /**
     * Any params are kept by the base class but are not parsed here.
     */
    public LanguageSwitcherExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        super(extensionJson, projectTokenPath);
    }

    /**
     * Applying this extension leaves the activity unchanged.
     */
    @Override
    public void applyExtension(Activity activity) {

    }

    protected LanguageSwitcherExtension(Parcel in) {
        // The Parcel layout is just the base fields, mirroring writeToParcel.
        super(in);
    }

    public static final Parcelable.Creator<LanguageSwitcherExtension> CREATOR = new Parcelable.Creator<LanguageSwitcherExtension>() {
        @Override
        public LanguageSwitcherExtension createFromParcel(Parcel in) {
            return new LanguageSwitcherExtension(in);
        }

        @Override
        public LanguageSwitcherExtension[] newArray(int size) {
            return new LanguageSwitcherExtension[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
