/*
 * Extension that, when applied, turns on cardboard mode in the 3D kit's standard activity through
 * reflection. It holds no state beyond the base class, so parcelling carries only the base fields.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cardboard extension class
 *
 */
public class CardboardExtension extends VFExtension {

    public static final String TYPE = "cardboard_extension";

    /**
     * constructor
     *
     * @param extensionJson json of extension
     * @throws JSONException parse json exception
     */
    public CardboardExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        super(extensionJson,projectTokenPath);
        if(getParams() != null){
            // only checks that the params are valid json
            new JSONObject(getParams());
        }
    }

    @Override
    public void applyExtension(Activity activity) {
        try{
            Class activityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
            // Any other activity type is left untouched; reflection failures are printed and
            // ignored.
            if(activityClass.isInstance(activity)){
                Method setCardboardEnabled = activityClass.getDeclaredMethod("setCardboardEnabled",Boolean.TYPE);
                // Always passes true; this extension has no way to turn the mode off.
                setCardboardEnabled.invoke(activity,true);
            }

        }catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException ex){
            ex.printStackTrace();
        }
    }



    protected CardboardExtension(Parcel in) {
        // Reads only the base fields, matching writeToParcel below.
        super(in);
    }

    public static final Parcelable.Creator<CardboardExtension> CREATOR = new Parcelable.Creator<CardboardExtension>() {
        @Override
        public CardboardExtension createFromParcel(Parcel in) {
            return new CardboardExtension(in);
        }

        @Override
        public CardboardExtension[] newArray(int size) {
            return new CardboardExtension[size];
        }
    };
    /**
     * Builds an instance without JSON; only the base class's no-argument constructor runs.
     */
    public CardboardExtension(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds nothing after the base fields, so the Parcel constructor needs to read nothing
        // more.
        super.writeToParcel(parcel, i);
    }
}
